/*
 * Extracts the fields location needs from a building JSON object: the building id and server URL.
 * When a calibration_model object is present, it also takes that model's id, update time and
 * download URL. The URL and date parsers are created once in a static initializer and shared by
 * every LocationModelParser, including the reusable INSTANCE.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.data.json.UrlParsers;
import es.zaltaren.sdk.model.location.internal.BuildingModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModelParsers {
    private static final String                 TAG                = "g";
    private static final UrlParsers.UrlParser   urlParser;
    private static final DateParsers.DateParser dateParser;

    static {
        urlParser = new UrlParsers.UrlParser();
        dateParser = new DateParsers.DateParser();
    }

    /**
     * Convert Calibration information
     */
    public static final class LocationModelParser implements Parser {
        public static final LocationModelParser INSTANCE = new LocationModelParser();

        @Override
        public final Object parse(String json) throws JSONException {
            // Null or empty text returns null instead of throwing.
            if (json == null || json.isEmpty()) {
                return null;
            }

            JSONObject parsedJsonObject = new JSONObject(json);
            BuildingModel.Builder buildingModelBuilder = new BuildingModel.Builder();
            buildingModelBuilder.identifier = JsonUtils.optString(parsedJsonObject, "id", null);
            buildingModelBuilder.serverUrl = urlParser.parseUrl(JsonUtils.optString(parsedJsonObject, "server_url", null));

            JSONObject model;
            // optJSONObject gives null for a missing key or a non-object value, so without a
            // calibration model the three calibration fields are left unset on the builder.
            if ((model = parsedJsonObject.optJSONObject("calibration_model")) != null) {
                buildingModelBuilder.calibrationId = JsonUtils.optString(model, "id", null);
                buildingModelBuilder.calibrationUpdatedAt = dateParser.parseDate(JsonUtils.optString(model, "updated_at", null));
                buildingModelBuilder.calibrationDownloadUrl = urlParser.parseUrl(JsonUtils.optString(model, "download", null));
            }

            return buildingModelBuilder.build();
        }
    }
}
