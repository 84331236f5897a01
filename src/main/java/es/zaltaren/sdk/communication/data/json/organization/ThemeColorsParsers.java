/*
 * Reads a flat JSON object of colour values into a ThemeColors, turning each present value into a
 * '#'-prefixed string and each absent one into null.
 */
package es.zaltaren.sdk.communication.data.json.organization;

import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.organization.ThemeColors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeColorsParsers {

    public static final class ThemeColorsParser implements Parser {

        public static ThemeColors parseColors(String json) throws JSONException {
            JSONObject jsonColors = new JSONObject(json);
            // Arguments are positional, so this key order must match the ThemeColors constructor:
            // primary, secondary, success, warning, danger, info, default.
            return new ThemeColors(readColor(jsonColors,
                    "primary"),
                    readColor(jsonColors, "secondary"),
                    readColor(jsonColors, "success"),
                    readColor(jsonColors, "warning"),
                    readColor(jsonColors, "danger"),
                    readColor(jsonColors, "info"),
                    readColor(jsonColors, "default"));
        }

        private static String readColor(JSONObject jsonColors, String aColor) {
            // optString returns "" for a missing key, which the check below maps to null.
            String color = jsonColors.optString(aColor);
            if (color.isEmpty()) {
                return null;
            }
            // Values are stored without the hash sign, e.g. "1e88e5" becomes "#1e88e5".
            return "#" + color;
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseColors(json);
        }
    }

}
