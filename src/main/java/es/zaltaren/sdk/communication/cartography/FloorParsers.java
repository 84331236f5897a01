/*
 * Converts floor JSON into Floor objects. FloorParser reads one floor's scalar fields, dates,
 * custom fields and optional maps block, and FloorListParser maps it over a list through
 * ListParser. The date, URL and custom-field sub-parsers are static and shared by all calls.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.CustomFieldsParsers;
import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.data.json.UrlParsers;
import es.zaltaren.sdk.model.cartography.Floor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloorParsers {

    private static final DateParsers.DateParser dateParser    = new DateParsers.DateParser();
    private static final UrlParsers.UrlParser   urlParser     = new UrlParsers.UrlParser();
    private static       CustomFieldsParsers.CustomFieldsParser customFieldsParser = new CustomFieldsParsers.CustomFieldsParser();

    public static final class FloorParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {

            // Null or empty text returns null instead of throwing.
            if (json == null || json.isEmpty()) {
                return null;
            }
            final JSONObject parsedJsonObject = new JSONObject(json);

            Floor.Builder floorBuilder = new Floor.Builder();

            // The name is trimmed, so " Ground " becomes "Ground". Following org.json defaults,
            // level falls back to 0 and level_height to NaN when absent. project_id becomes the
            // building identifier.
            floorBuilder
                    // Id.
                    .identifier(JsonUtils.optString(parsedJsonObject, "id", null))
                    .buildingIdentifier(JsonUtils.optString(parsedJsonObject, "project_id", null))
                    // Name.
                    .name(JsonUtils.getString(parsedJsonObject, "name").trim())
                    // Level.
                    .level(parsedJsonObject.optInt("level"))
                    // Altitude.
                    .altitude(parsedJsonObject.optDouble("level_height"))
                    .updatedAt(dateParser.parseDate(JsonUtils.optString(parsedJsonObject, "updated_at", null)))
                    .createdAt(dateParser.parseDate(JsonUtils.optString(parsedJsonObject, "created_at", null)));

            // Custom fields.
            floorBuilder.customFields(customFieldsParser.parseCustomFields(JsonUtils.getString(parsedJsonObject, "custom_fields")));

            // Maps.
            JSONObject mapsJsonObject = parsedJsonObject.optJSONObject("maps");
            // The maps block is optional: when it is missing or not an object, map URL and scale
            // are never set on the builder. When it is present, scale defaults to 0.
            if (mapsJsonObject != null) {
                floorBuilder
                        // Map image url.
                        .mapUrl(urlParser.parseUrl(JsonUtils.getString(mapsJsonObject, "map_url")))
                        // Scale.
                        .scale(mapsJsonObject.optDouble("scale", 0));
            }

            return floorBuilder.build();
        }
    }

    public static final class FloorListParser implements Parser {
        /**
         * Being static, this can be called without an instance, and parse simply delegates to it;
         * each call wraps a new FloorParser in a new ListParser.
         */
        public static List<Floor> parseFloors(String json) throws JSONException {
            return new ListParser<Floor>(new FloorParser()).parseList(json);
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseFloors(json);
        }

    }
}
