/*
 * Carries the list of locations that one real-time poll produces, built through Builder.
 */
package es.zaltaren.sdk.model.realtime;

import es.zaltaren.sdk.model.location.Location;

import java.util.Collections;
import java.util.List;

/**
 * The last known locations of the other devices in a building.
 */
public class RealTimeData {

    private final List<Location> locations;

    private RealTimeData(Builder builder) {
        // The list is stored and returned as given, without a copy. It is empty when locations()
        // is never called, so getLocations() only returns null if null was passed in.
        locations = builder.locations;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public static final class Builder {
        private List<Location> locations = Collections.emptyList();

        public Builder locations(List<Location> locations) {
            this.locations = locations;
            return this;
        }

        public RealTimeData build() {
            return new RealTimeData(this);
        }
    }
}
