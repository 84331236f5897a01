/*
 * Turns a building JSON object into a ListedBuilding by reading its flat fields through JsonUtils
 * and handing each nested value to a shared static sub-parser. The nested values are picture URLs,
 * dimensions, location, dates and custom fields. BuildingParser offers both the generic Parser
 * entry point and a static parseBuilding that other parsers call directly. The sub-parser fields
 * are created once at class load and reused by every call.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.CustomFieldsParsers;
import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.data.json.UrlParsers;
import es.zaltaren.sdk.communication.geometry.CoordinateParsers;
import es.zaltaren.sdk.communication.geometry.DimensionsParsers;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuildingParsers {

    /**
     * Shared by all parse calls; each sub-parser is given the raw text of one nested field, or the
     * null fallback when that field is absent.
     */
    private static DateParsers.BuildingDateParser        dateParser         = new DateParsers.BuildingDateParser();
    private static UrlParsers.UrlParser                  urlParser          = new UrlParsers.UrlParser();
    private static CustomFieldsParsers.CustomFieldsParser customFieldsParser = new CustomFieldsParsers.CustomFieldsParser();
    private static DimensionsParsers.DimensionsParser    dimensionsParser   = new DimensionsParsers.DimensionsParser();
    private static CoordinateParsers.CoordinateParser    locationParser     = new CoordinateParsers.CoordinateParser();

    public static final class BuildingParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {

            // Delegates to the static method, so callers that hold a Parser and callers that use
            // parseBuilding directly get the same ListedBuilding.
            return parseBuilding(json);
        }

        public static ListedBuilding parseBuilding(String json) throws JSONException {
            // Null or empty input returns null instead of throwing a JSONException, so callers
            // must be ready for a null building.
            if (json == null || json.isEmpty()) {
                return null;
            }

            JSONObject parsedJsonObject = new JSONObject(json);

            ListedBuilding.Builder buildingBuilder = new ListedBuilding.Builder();

            // A building is enabled only when server_url holds a non-empty string; with the
            // empty-string fallback, a missing key reads as disabled.
            buildingBuilder.enabled = !JsonUtils.optString(parsedJsonObject, "server_url", "").isEmpty();
            // Rotation is read in radians and defaults to 0 when absent, so a value of 1.5708
            // becomes roughly a quarter turn. The description key is stored as the address, and
            // dimensions and location are parsed again from their own JSON text.
            buildingBuilder
                    // Building id.
                    .setIdentifier(JsonUtils.optString(parsedJsonObject, "id", null))
                    // User building id.
                    .setUserIdentifier(JsonUtils.optString(parsedJsonObject, "user_id", null))
                    // Name.
                    .setName(JsonUtils.optString(parsedJsonObject, "name", null))
                    // Address.
                    .setAddress(JsonUtils.optString(parsedJsonObject, "description", null))
                    // URL of the building picture.
                    .setPictureUrl(urlParser.parseUrl(JsonUtils.optString(parsedJsonObject, "picture_url", null)))
                    // Building picture thumbnail.
                    .setPictureThumbUrl(urlParser.parseUrl(JsonUtils.optString(parsedJsonObject, "picture_thumb_url", null)))
                    // Rotation.
                    .setRotation(Angle.fromRadians(parsedJsonObject.optDouble("rotation", 0)))
                    // Info.
                    .setInfoHtml(JsonUtils.optString(parsedJsonObject, "info", null))
                    // Dimensions.
                    .setDimensions(dimensionsParser.parseDimensions(JsonUtils.optString(parsedJsonObject, "dimensions", null)))
                    // Center.
                    .setCenter(locationParser.parseCoordinate(JsonUtils.optString(parsedJsonObject, "location", null)))
                    .setUpdatedAt(dateParser.parseDate(JsonUtils.optString(parsedJsonObject, "updated_at", null)))
                    .setCreatedAt(dateParser.parseDate(JsonUtils.optString(parsedJsonObject, "created_at", null)));

            // Custom fields.
            buildingBuilder.setCustomFields(customFieldsParser.parseCustomFields(JsonUtils.getString(parsedJsonObject, "custom_fields")));

            return buildingBuilder.build();
        }
    }
}
