/*
 * Converts an outdoor point-of-interest object into a Poi. Its Point holds only the building id
 * and a geographic coordinate, with no floor or local position. Id, name and info come from flat
 * fields, and the category is a bare PoiCategory holding only category_id. The optional type
 * object is folded into the custom-field map.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.CustomFieldsParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.geometry.CoordinateParsers;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.Point;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OutdoorPoiParsers {

    private static final CoordinateParsers.CoordinateParser     locationParser      = new CoordinateParsers.CoordinateParser();
    private static       CustomFieldsParsers.CustomFieldsParser customFieldsParser  = new CustomFieldsParsers.CustomFieldsParser();

    public static final class OutdoorPoiParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {

            if (json == null || json.isEmpty()) {
                return null;
            }

            JSONObject parsedJsonObject = new JSONObject(json);

            // location is optional; when it is missing or not an object, the coordinate parser is
            // given null instead of its JSON text.
            JSONObject locationObject = parsedJsonObject.optJSONObject("location");

            // Location.
            Point location = new Point(
                    // Building id.
                    JsonUtils.optString(parsedJsonObject, "project_id", null),
                    locationParser.parseCoordinate(locationObject == null ? null : locationObject.toString())
            );

            Poi.Builder pointBuilder = new Poi.Builder(location);

            pointBuilder
                    // Id.
                    .identifier(JsonUtils.optString(parsedJsonObject, "id", null))
                    // Name.
                    .name(JsonUtils.optString(parsedJsonObject, "name", null))
                    // Info html.
                    .infoHtml(JsonUtils.optString(parsedJsonObject, "info", null));

            // Category.
            pointBuilder.category(
                    new PoiCategory.Builder()
                            .identifier(JsonUtils.optString(parsedJsonObject, "category_id", null))
                            .build()
            );

            // Custom fields.
            Map<String, String> customFields = customFieldsParser.parseCustomFields(JsonUtils.optString(parsedJsonObject, "custom_fields", null));
            // Type id and name are stored under the type_id and type_name custom-field keys and
            // replace any custom field with the same key. For example, a type {"id": 3, "name":
            // "Parking"} adds type_id=3 and type_name=Parking.
            if (!parsedJsonObject.isNull("type")) {
                JSONObject type = parsedJsonObject.getJSONObject("type");
                // -1 marks a missing or non-numeric id, so a type whose id really is -1 is skipped
                // as well.
                int type_id = type.optInt("id", -1);
                if (type_id != -1) {
                    customFields.put("type_id", String.valueOf(type_id));
                }
                String type_name = JsonUtils.optString(type, "name", null);
                if (type_name != null) {
                    customFields.put("type_name", type_name);
                }
            }
            pointBuilder.customFields(customFields);

            return pointBuilder.build();
        }
    }
}
