package es.zaltaren.sdk.utils.common;

import android.location.Location;

import es.zaltaren.sdk.model.cartography.Building;

/**
 * Geodesic distances between buildings and device locations.
 */
public final class GeoUtils {

    /**
     * Metres from the building's center to the location; no building is infinitely far.
     */
    public static float distanceTo(Building building, Location location) {
        if (building == null) {
            return Float.MAX_VALUE;
        }
        float[] results = new float[1];
        Location.distanceBetween(building.getCenter().getLatitude(), building.getCenter().getLongitude(),
                location.getLatitude(), location.getLongitude(), results);
        return results[0];
    }
}
