/*
 * Holds a start/end time pair and a string map, and can copy that map into a JSON object as a
 * nested "volatile" object.
 */
package es.zaltaren.sdk.communication.geometry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VolatileParams {

    public final long startTime;
    public final long endTime;
    /**
     * Stored as passed in; writeVolatile reads it at call time, so later changes to the map show
     * up in the output.
     */
    private final Map<String, String> volatileData;

    public VolatileParams(long startTime, long endTime, Map<String, String> volatileData) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.volatileData = volatileData;
    }

    // Adds the entries under "volatile", only when there are any
    public final void writeVolatile(JSONObject json) throws JSONException {
        if (volatileData.isEmpty()) return;
        // Entries are copied one by one; a null value leaves its key out, since JSONObject.put
        // removes the mapping for null.
        JSONObject volatileJson = new JSONObject();
        for (Map.Entry<String, String> entry : volatileData.entrySet()) {
            volatileJson.put(entry.getKey(), entry.getValue());
        }
        // Replaces any existing "volatile" entry in the target object.
        json.put("volatile", volatileJson);
    }
}
