/*
 * Reads a geographic point from a JSON object's lat and lng fields into a Coordinate.
 */
package es.zaltaren.sdk.communication.geometry;

import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.location.Coordinate;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinateParsers {

    private static final String TAG = "b";

    public static final class CoordinateParser implements Parser {

        public static Coordinate parseCoordinate(String json) throws JSONException {
            // Null or empty text gives null; invalid JSON throws JSONException.
            if (json == null || json.isEmpty()) {
                return null;
            } else {
                JSONObject jJsonObj = new JSONObject(json);
                // Missing or non-numeric values default to 0, so {"lat":40.4} yields (40.4, 0).
                double lat = jJsonObj.optDouble("lat", 0D);
                double lng = jJsonObj.optDouble("lng", 0D);
                return new Coordinate(lat, lng);
            }
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseCoordinate(json);
        }
    }

}
