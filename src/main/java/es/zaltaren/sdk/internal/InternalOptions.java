/*
 * Holds string options in a key/value map and reads them back as typed settings. Callers store raw
 * strings under the KEY_ constants, and nothing is checked at that point. Each getter parses its
 * own key on every call and falls back to a default when the key is missing or its value is not
 * recognised.
 */
package es.zaltaren.sdk.internal;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalOptions {

    /**
     * Determines how the building selection should take place.
     */
    public static final String KEY_BUILDING_DETECTOR_MODE = "KEY_BUILDING_DETECTOR_MODE";

    public static final String KEY_POSITIONING_ADDRESS = "KEY_POSITIONING_ADDRESS";
    public static final String VALUE_BUILDING_DETECTOR_MODE_SCANS = "VALUE_BUILDING_DETECTOR_MODE_SCANS";
    public static final String VALUE_BUILDING_DETECTOR_MODE_GPS = "VALUE_BUILDING_DETECTOR_MODE_GPS";

    // Always prioritize INDOOR over GPS location provider. Default: false.
    public static final String KEY_PRIORITIZE_INDOOR_OVER_GPS =
            "KEY_PRIORITIZE_INDOOR_OVER_GPS";

    /**
     * Volatile data, as a JSON object, that is kept in memory while the SDK is running.
     */
    public static final String KEY_REALTIME_VOLATILE_DATA = "KEY_REALTIME_VOLATILE_DATA";

    public static final String KEY_SAVE_DEBUG_LOGS = "KEY_SAVE_DEBUG_LOGS";

    /**
     * Package-visible and unsynchronized; since getters parse on each read, a later put takes
     * effect on the next getter call.
     */
    Map<String, String> values = new HashMap<>();

    public @NonNull BuildingDetectorMode getBuildingSelectorMode() {

        final String mode = values.get(KEY_BUILDING_DETECTOR_MODE);

        // A missing key, the GPS value or any unrecognised string all give GPS; only the exact
        // VALUE_BUILDING_DETECTOR_MODE_SCANS string selects SCANS.
        if (mode == null) return BuildingDetectorMode.GPS;

        switch (mode) {
            case VALUE_BUILDING_DETECTOR_MODE_GPS:
                return BuildingDetectorMode.GPS;
            case VALUE_BUILDING_DETECTOR_MODE_SCANS:
                return BuildingDetectorMode.SCANS;
        }

        return BuildingDetectorMode.GPS;

    }

    public String getPositioningAddress() {

        return "";

    }

    public boolean hasToPrioritizeIndoorOverGps() {

        if (values.get(KEY_PRIORITIZE_INDOOR_OVER_GPS) == null) return false;

        // parseBoolean accepts "true" in any case; anything else, e.g. "yes" or "1", gives false.
        return Boolean.parseBoolean(values.get(KEY_PRIORITIZE_INDOOR_OVER_GPS));
    }

    /**
     * Values that are kept in memory while the SDK is running.
     * @return A map with key/value strings.
     */
    public Map<String, String> realtimeVolatileData() {
        // The stored value must be a JSON object; e.g. {"a":"1","b":2} yields a→"1" and b→"2",
        // since getString coerces non-string values. Malformed JSON returns an empty map, never a
        // partial one.
        try {
            String volatileData = values.get(KEY_REALTIME_VOLATILE_DATA);
            if (volatileData == null) {
                return Collections.emptyMap();
            }
            JSONObject json = new JSONObject(volatileData);
            final Map<String, String> map = new HashMap<>();

            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.getString(key));
            }

            return map;
        } catch (JSONException jsonException) {
            return Collections.emptyMap();
        }
    }

    public boolean saveDebugLogs() {
        // A missing key gives false, because parseBoolean treats null as false.
        return Boolean.parseBoolean(values.get(KEY_SAVE_DEBUG_LOGS));
    }


    public enum BuildingDetectorMode {GPS, SCANS}
}
