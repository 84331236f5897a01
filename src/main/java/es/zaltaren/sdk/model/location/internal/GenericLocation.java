package es.zaltaren.sdk.model.location.internal;

import es.zaltaren.sdk.model.location.Location;

/**
 * A location with the building closest to it.
 */
public class GenericLocation {

    private final Location location;
    private final String closestBuildingIdentifier;

    public GenericLocation(Location location, String closestBuildingIdentifier) {
        this.location = location;
        this.closestBuildingIdentifier = closestBuildingIdentifier;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isIndoor() {
        return location.isIndoor();
    }

    public String getClosestBuildingIdentifier() {
        return closestBuildingIdentifier;
    }

    /** The satellite signal-to-noise ratio; a location carries none, so it is unknown (null). */
    public Float getSnr() {
        return null;
    }
}
