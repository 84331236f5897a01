/*
 * Collects key/value configuration entries from the "configurations" array of a status-0 response
 * into a synchronized map. For any other status the map is empty but non-null. JSON errors
 * propagate unchanged via sneakyThrow.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigResponse extends ApiResponse {
    private Map<String, String> configurations;

    public Map<String, String> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Map<String, String> configurations) {
        this.configurations = configurations;
    }

    public ConfigResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            setConfigurations(Collections.synchronizedMap(new HashMap<String, String>(0)));

            if (getStatus() == 0) {
                // No has() check here, so a status-0 response without the array throws.
                JSONArray array = jsonResponse.getJSONArray("configurations");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // put replaces earlier values, so with a duplicate key the last array entry
                    // wins: entries (a,1) then (a,2) leave a mapped to 2.
                    configurations.put(object.getString("key"), object.getString("value"));
                }
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
