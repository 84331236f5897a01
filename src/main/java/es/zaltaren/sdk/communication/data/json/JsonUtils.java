package es.zaltaren.sdk.communication.data.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values as text. Nested objects and arrays come back as their JSON text.
 */
public final class JsonUtils {

    /** The fallback when the key is missing or JSON null. */
    public static String optString(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.opt(key).toString();
    }

    /** "" when the key is missing or JSON null. */
    public static String optString(JSONObject json, String key) {
        return optString(json, key, "");
    }

    /** The value as text; a missing key throws. */
    public static String getString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }
}
