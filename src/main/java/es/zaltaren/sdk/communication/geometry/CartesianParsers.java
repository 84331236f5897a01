/*
 * Reads a planar point from a JSON object's x and y fields into a CartesianCoordinate.
 */
package es.zaltaren.sdk.communication.geometry;

import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import org.json.JSONException;
import org.json.JSONObject;

public class CartesianParsers {

    private static final String TAG = "a";

    public static final class CartesianParser implements Parser {

        public static CartesianCoordinate parseCartesian(String json) throws JSONException {
            // Null or empty text gives null; text that is not a JSON object throws.
            if (json == null || json.isEmpty()) {
                return null;
            } else {
                JSONObject jJsonObj = new JSONObject(json);
                // Missing or non-numeric fields fall back to 0, so {"x":3} yields (3, 0).
                double coordX = jJsonObj.optDouble("x", 0D);
                double coordY = jJsonObj.optDouble("y", 0D);
                return new CartesianCoordinate(coordX, coordY);
            }
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseCartesian(json);
        }
    }

}
