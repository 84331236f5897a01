/*
 * Reads rail_width from a JSON object and narrows the double to a float; a missing or non-numeric
 * value throws JSONException.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloatParsers {

    public static final class RailWidthParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {
            JSONObject jsonObject = new JSONObject(json);
            return (float) jsonObject.getDouble("rail_width");
        }
    }
}
