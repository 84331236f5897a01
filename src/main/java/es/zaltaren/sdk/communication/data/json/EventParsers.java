/*
 * Turns server JSON into event occurrences, building events and lists of building events. The date
 * parser and the custom-field parser are shared statics. EventListParser plugs ZaltarenEventParser
 * into ListParser, so a list parse runs the element parser once per array element.
 */
package es.zaltaren.sdk.communication.data.json;

import es.zaltaren.sdk.model.geofencing.EventOccurrence;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class EventParsers {

    private static final DateParsers.DateParser dateParser = new DateParsers.DateParser();
    private static final CustomFieldsParsers.CustomFieldsParser customFieldsParser =
            new CustomFieldsParsers.CustomFieldsParser();

    /**
     * An event occurrence as the server records it: {"id", "event_id", "encoded_macaddr",
     * "clicked_at", "conversion_at"}.
     */
    public static final class EventParser implements Parser<EventOccurrence> {
        @Override
        public EventOccurrence parse(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            // "id", "event_id" and "encoded_macaddr" are required and throw JSONException when
            // missing. Either timestamp is null when it is absent, JSON null or not in the server
            // format.
            return new EventOccurrence(
                    object.getString("id"),
                    object.getLong("event_id"),
                    object.getLong("encoded_macaddr"),
                    dateParser.parseDate(JsonUtils.optString(object, "clicked_at", null)),
                    dateParser.parseDate(JsonUtils.optString(object, "conversion_at", null)));
        }
    }

    /**
     * An event of a building: {"id", "floor_id", "x", "y", "radius", "html", "custom_fields"}.
     */
    public static final class ZaltarenEventParser implements Parser<ZaltarenEvent> {
        @Override
        public ZaltarenEvent parse(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            // The identifiers and the geometry are required. "html" falls back to "".
            // "custom_fields" may be a nested object or its text; JsonUtils turns either into JSON
            // text, and the result is an empty map when the field is missing.
            return new ZaltarenEvent(
                    object.getLong("id"),
                    object.getLong("floor_id"),
                    object.getDouble("x"),
                    object.getDouble("y"),
                    object.getDouble("radius"),
                    JsonUtils.optString(object, "html", ""),
                    customFieldsParser.parseCustomFields(JsonUtils.optString(object, "custom_fields", null)));
        }
    }

    /** A list of events; null or empty input gives null. */
    public static final class EventListParser extends ListParser<ZaltarenEvent> {
        public EventListParser() {
            super(new ZaltarenEventParser());
        }

        /**
         * Null or empty input gives null, not an empty list.
         */
        public List<ZaltarenEvent> parseEvents(String json) throws JSONException {
            return parseList(json);
        }
    }
}
