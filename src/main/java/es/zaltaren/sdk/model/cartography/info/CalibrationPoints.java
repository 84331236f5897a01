/*
 * Carries a floor's calibrated area from a builder into final fields. The constructor takes the
 * four identifiers, the outline list goes into the builder's public points field, and build hands
 * every value to the private constructor.
 */
package es.zaltaren.sdk.model.cartography.info;

import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.List;

/**
 * A calibrated area of a floor as the server gives it: its identifiers and its outline in the
 * building frame.
 */
public class CalibrationPoints {

    public final String calibrationId;
    public final String name;
    public final String floorId;
    public final String buildingId;
    public final List<CartesianCoordinate> coordinates;

    private CalibrationPoints(Builder builder) {
        calibrationId = builder.calibrationId;
        name = builder.name;
        floorId = builder.floorId;
        buildingId = builder.buildingId;
        // The list is assigned, not copied, so later changes to the builder's list show here; if
        // points was never set, coordinates is null.
        coordinates = builder.points;
    }

    public static final class Builder {
        private final String calibrationId;
        private final String name;
        private final String floorId;
        private final String buildingId;
        public List<CartesianCoordinate> points;

        public Builder(String calibrationId, String name, String floorId, String buildingId) {
            this.calibrationId = calibrationId;
            this.name = name;
            this.floorId = floorId;
            this.buildingId = buildingId;
        }

        public CalibrationPoints build() {
            return new CalibrationPoints(this);
        }
    }
}
