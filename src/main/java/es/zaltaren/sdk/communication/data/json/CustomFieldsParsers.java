package es.zaltaren.sdk.communication.data.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CustomFieldsParsers {

    public static final class CustomFieldsParser {
        /**
         * A JSON object of custom fields as a modifiable map of texts; null or empty input gives an
         * empty map.
         */
        public Map<String, String> parseCustomFields(String json) throws JSONException {
            Map<String, String> fields = new HashMap<>();
            if (json == null || json.isEmpty()) {
                return fields;
            }
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, JsonUtils.optString(object, key, null));
            }
            return fields;
        }
    }
}
