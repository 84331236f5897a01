/*
 * Summary of a calibration recording whose fields are all final. The counts constructor leaves
 * error null, and the error constructor sets every count to zero. A failed report therefore reads
 * as zero distance and zero results, so readers should check error before trusting any number.
 */
package es.zaltaren.sdk.model.calibration;

import es.zaltaren.sdk.calibration.CalibrationManager;

/**
 * The summary of a calibration recording: how far was walked and what was scanned, or, when the
 * recording is not usable, why.
 */
public class CalibrationReport {

    /** Null for a usable recording. */
    public final CalibrationManager.Code error;
    public final float distance;
    public final int segments;
    public final int wifiResults;
    public final int beaconResults;
    public final int uniqueBssids;
    public final int uniqueBeacons;

    public CalibrationReport(float distance, int segments, int wifiResults, int beaconResults,
                             int uniqueBssids, int uniqueBeacons) {
        this.error = null;
        this.distance = distance;
        this.segments = segments;
        this.wifiResults = wifiResults;
        this.beaconResults = beaconResults;
        this.uniqueBssids = uniqueBssids;
        this.uniqueBeacons = uniqueBeacons;
    }

    public CalibrationReport(CalibrationManager.Code error) {
        // Only the error is kept; each count is fixed at zero because a report built this way
        // describes no usable recording.
        this.error = error;
        this.distance = 0;
        this.segments = 0;
        this.wifiResults = 0;
        this.beaconResults = 0;
        this.uniqueBssids = 0;
        this.uniqueBeacons = 0;
    }

    @Override
    public String toString() {
        // Prints every field, error included. A usable report shows error=null, and a failed one
        // shows its code followed by zeros.
        return "CalibrationReport{error=" + error + ", distance=" + distance + ", segments=" + segments
                + ", wifiResults=" + wifiResults + ", beaconResults=" + beaconResults
                + ", uniqueBssids=" + uniqueBssids + ", uniqueBeacons=" + uniqueBeacons + '}';
    }
}
