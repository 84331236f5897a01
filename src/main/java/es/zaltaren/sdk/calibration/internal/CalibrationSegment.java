/*
 * Holds what was recorded between two consecutive positions given to the recorder: the raw scan
 * and sensor samples that arrived while the segment was open, plus its start and end times and
 * positions. The recorder fills these fields directly and reads them back to compute speed,
 * distance and report counts.
 */
package es.zaltaren.sdk.calibration.internal;

import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.ArrayList;

final class CalibrationSegment {

    /**
     * Holds all of the CalibrationSegment data
     */
    final ArrayList<WifiScan> wifiScans = new ArrayList<>();
    final ArrayList<BeaconScan> beaconScans = new ArrayList<>();
    final ArrayList<MagnetometerSample> magnetometerSamples = new ArrayList<>();
    final ArrayList<AccelerometerSample> accelerometerSamples = new ArrayList<>();
    final ArrayList<ImuReading> imuReadings = new ArrayList<>();
    final ArrayList<TimedReading> timedReadings = new ArrayList<>();
    /**
     * Times are in milliseconds from System.currentTimeMillis. They stay 0 until the recorder
     * opens or closes the segment.
     */
    long startTimeMs = 0;
    long endTimeMs = 0;
    /**
     * startPosition stays null until the recorder opens the segment. endPosition is (0, 0) until
     * the next position closes the segment, which is why reports leave the still-open last segment
     * out of the distance.
     */
    CartesianCoordinate startPosition;
    CartesianCoordinate endPosition = new CartesianCoordinate(0, 0);

}
