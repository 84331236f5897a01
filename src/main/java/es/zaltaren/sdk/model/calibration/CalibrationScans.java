package es.zaltaren.sdk.model.calibration;

import java.util.Date;

/**
 * One calibration's scans of a floor as the server lists them: its identifier, type, state and
 * when it was recorded.
 */
public class CalibrationScans {

    public final String identifier;
    public final String floorIdentifier;
    public final ScansType type;
    public final String state;
    public final Date createdAt;

    public CalibrationScans(String identifier, String floorIdentifier, ScansType type, String state,
                            Date createdAt) {
        this.identifier = identifier;
        this.floorIdentifier = floorIdentifier;
        this.type = type;
        this.state = state;
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "CalibrationScans{identifier='" + identifier + "', floorIdentifier='" + floorIdentifier
                + "', type=" + type + ", state='" + state + "', createdAt=" + createdAt + '}';
    }
}
