/*
 * Reads a width and length pair from a JSON object into a Dimensions value.
 */
package es.zaltaren.sdk.communication.geometry;

import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.location.Dimensions;

import org.json.JSONException;
import org.json.JSONObject;

public class DimensionsParsers {

    private static final String TAG = "c";

    public static final class DimensionsParser implements Parser {

        public static Dimensions parseDimensions(String json) throws JSONException {
            // Null or empty text gives null; text that is not a JSON object throws.
            if (json == null || json.isEmpty()) {
                return null;
            } else {
                JSONObject jJsonObj = new JSONObject(json);
                // Absent or non-numeric values fall back to 0, so {"width":12} yields width 12 and
                // length 0.
                double width = jJsonObj.optDouble("width", 0D);
                double length = jJsonObj.optDouble("length", 0D);
                return new Dimensions(width, length);
            }
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseDimensions(json);
        }
    }

}
