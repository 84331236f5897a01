/*
 * Records one calibration session. Each position passed to addPosition closes the current segment
 * and opens a new one, and the observer callbacks attach sensor and scan samples to the newest
 * segment while recording is true. Every accepted sample is also appended as a Reading to a
 * Sensors batch whose header is written in the constructor. The Wi-Fi and beacon callbacks always
 * feed the scan buffers, the listener and the de-duplicated marker and tag lists, even when not
 * recording. buildReport and isReportReady turn the collected segments into either totals or a
 * failure code.
 */
package es.zaltaren.sdk.calibration.internal;

import android.net.wifi.ScanResult;
import android.os.Build;

import es.zaltaren.sdk.calibration.CalibrationListener;
import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.calibration.CalibrationRequest;
import es.zaltaren.sdk.internal.IdentifierKt;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;
import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.VectorBatch;
import es.zaltaren.sdk.location.internal.state.data.WifiBatch;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.utils.WifiUtils;
import es.zaltaren.sdk.model.calibration.CalibrationReport;
import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.utils.common.GeometryUtils;
import es.zaltaren.sdk.v1.proto.ProtoMessages;
import es.zaltaren.sdk.v1.sensor.Sensors;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CalibrationRecorder implements LocationStateHolder.Observer {

    private final String tag = CalibrationRecorder.class.getSimpleName();
    private final long calibrationId;
    final LocalCalibration calibration;
    // Boolean to tell if the recorder is doing it's job
    boolean recording;
    //calibration list
    final List<CalibrationSegment> segments;
    //total calibrated distance
    float totalDistance;
    /**
     * Set to segments.size() after each addPosition, and initially to the size of the list passed
     * in. buildReport counts with this value rather than the live list size.
     */
    int segmentCount;
    /**
     * This must be set before addPosition or any Wi-Fi or beacon callback runs, because those
     * throw a RuntimeException when it is null. onMotion checks it only while recording.
     */
    CalibrationListener listener;
    private boolean recordGyroscope;
    private boolean recordAccelerometer;
    /**
     * Both buffers receive every scan. When both report full, addPosition resets them and reports
     * TIMEOUT, and buildReport then reports TIMEOUT as its first failure reason.
     */
    ScanBuffer<org.altbeacon.beacon.Beacon> beaconBuffer;
    ScanBuffer<ScanResult> wifiBuffer;
    CalibrationManager calibrationManager;

    private CalibrationRequest request;
    /**
     * Zero means no pedometer speed window has started yet. The first recorded onMotion call
     * starts one.
     */
    long lastSpeedUpdateMs;
    /**
     * Motion accumulated in the current one-second pedometer window, reset to zero each time a
     * speed is reported.
     */
    float distanceSinceUpdate;
    CartesianCoordinate lastPosition;
    Sensors.Batch.BatchBuilder batchBuilder;
    /**
     * These hold the unique beacon tags and Wi-Fi markers seen over the whole session, whether or
     * not recording is on.
     */
    VectorBatch tagBatch;
    WifiBatch markerBatch;

    CalibrationRecorder(long calibrationId, List<CalibrationSegment> initialSegments, String deviceId, CalibrationRequest request,
                        ScanBuffer<org.altbeacon.beacon.Beacon> beaconBuffer,
                        ScanBuffer<ScanResult> wifiBuffer,
                        CalibrationManager manager) {

        this.calibrationId = calibrationId;
        // The list is kept by reference, not copied, so segments the caller already holds count
        // toward reports and continue to grow here.
        this.segments = initialSegments;
        this.segmentCount = initialSegments.size();
        // Colons are removed and letters upper-cased, so "aa:bb:cc" becomes "AABBCC". This form is
        // used both in LocalCalibration and in the batch header.
        deviceId = deviceId.replace(":", "").toUpperCase();

        // The floor identifier must be numeric, because Integer.valueOf throws
        // NumberFormatException otherwise.
        LocalCalibration localCalibration = new LocalCalibration(deviceId, request.getBuilding().getIdentifier(),
                Integer.valueOf(request.getFloor().getIdentifier()), new Date(), calibrationId);
        this.calibration = localCalibration;

        this.beaconBuffer = beaconBuffer;
        this.wifiBuffer = wifiBuffer;

        recordAccelerometer = request.isRecordAcc();
        recordGyroscope = request.isRecordGyro();
        calibrationManager = manager;
        this.request = request;
        tagBatch = new VectorBatch();
        markerBatch = new WifiBatch();

        // The building identifier is parsed with Long.parseLong into the batch timestamp, so a
        // non-numeric building identifier throws here. The floor identifier becomes the name, and
        // the building's width and height are stored as gain and offset.
        batchBuilder = Sensors.Batch.newBuilder()
                .setTimestamp(Long.parseLong(request.getBuilding().getIdentifier()))
                .setName(request.getFloor().getIdentifier())
                .setStartTime(System.currentTimeMillis())
                .setGain((float) request.getBuilding().getDimensions().getWidth())
                .setOffset((float) request.getBuilding().getDimensions().getHeight());

        // This must run after batchBuilder is assigned, because writeHeader sets the Location
        // header on it.
        writeHeader(deviceId, request.getBeaconFilters(), recordAccelerometer);
    }

    /**
     * Fills the Location header with the calibration and device ids, an OS description, a fixed
     * SDK version string, the fusion, Wi-Fi and SNR flags read from LocationState at this moment,
     * and one StringValue per beacon filter UUID.
     */
    private void writeHeader(String deviceId, List<BeaconFilter> beaconFilters, boolean recordAccelerometer) {
        Sensors.Location.LocationBuilder locationHeader = Sensors.Location.newBuilder()
                .setCalibrationId(calibrationId)
                .setDeviceId(deviceId)
                .setOsVersion("Android " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT)
                .setSdkVersion("Android 2.39.0 (build 20190627_152835)")
                .setFusionEnabled(LocationState.getInstance().isFusionEnabled())
                .setWifiEnabled(LocationState.getInstance().isWifiEnabled())
                .setRecordAccelerometer(recordAccelerometer);

        for (BeaconFilter beaconFilter : beaconFilters) {
            locationHeader.addBeaconFilters(
                    ProtoMessages.StringValue.newBuilder()
                            .setValue(beaconFilter.getUuid())
                            .build()
            );
        }

        locationHeader.setOverrideSnr(LocationState.getInstance().isOverrideSnr());
        batchBuilder.setLocation(locationHeader.build());
    }

    private void checkListener() {
        if (listener == null) {
            throw new RuntimeException("CalibrationListener is null");
        }
    }

    /**
     * Returns false and does nothing while not recording. Otherwise it closes the open segment at
     * this position, writes a ground-truth reading, opens a new segment starting here, and reports
     * the speed and running distance of the segment just closed.
     */
    boolean addPosition(CartesianCoordinate position) {
        if (recording) {
            if (calibrationManager == null) {
                throw new RuntimeException("CalibrationManager is null");
            }
            checkListener();
            // A timeout does not stop recording: the buffers are emptied, the listener is told,
            // and the position is still recorded.
            boolean beaconsAreFull = beaconBuffer.isFull();
            boolean wifisAreFull = wifiBuffer.isFull();
            if (beaconsAreFull && wifisAreFull) {
                beaconBuffer.reset();
                wifiBuffer.reset();
                listener.onError(CalibrationManager.Code.TIMEOUT);
            }
            // Inverse position due to coordinate change of reference system
            double floorHeight = request.getBuilding().getDimensions().getHeight();
            // The Y axis is flipped against the floor height. For example, with a height of 50 and
            // y = 12, the stored y is 38.
            CartesianCoordinate inversePosition = new CartesianCoordinate(position.getX(), floorHeight - position.getY());
            long time = System.currentTimeMillis();
            // The last segment is the one opened by the previous call. It ends at this position
            // and time, so segments are back to back.
            if (!segments.isEmpty()) {
                CalibrationSegment calibrationSegment = segments.get(segments.size() - 1);
                calibrationSegment.endPosition = inversePosition;
                calibrationSegment.endTimeMs = time;
            }
            // The ground-truth entry uses the flipped coordinates, matching the positions stored
            // in the segments.
            Sensors.Reading.ReadingBuilder tagReading =
                    Sensors.Reading.newBuilder()
                            .setTimestamp(System.currentTimeMillis())
                            .setGt(Sensors.Pair.newBuilder()
                                    .setX(
                                            ((float) inversePosition.getX()))
                                    .setY(((float) inversePosition.getY())
                                    )
                            );

            batchBuilder.addEntries(tagReading.build());
            CalibrationSegment calibrationSegment = new CalibrationSegment();
            calibrationSegment.startTimeMs = time;
            calibrationSegment.startPosition = inversePosition;
            segments.add(calibrationSegment);
            segmentCount = segments.size();

            // With two or more segments, the second-to-last one has just been closed. For example,
            // 6 m covered between timestamps 4000 ms apart gives a speed of 1.5.
            if (segments.size() > 1) {
                CalibrationSegment lastSegmentRecorded = segments.get(segments.size() - 2);
                double currentSegmentDistance = GeometryUtils.distance(
                        lastSegmentRecorded.startPosition,
                        lastSegmentRecorded.endPosition
                );
                double currentSegmentTimeTaken = (lastSegmentRecorded.endTimeMs - lastSegmentRecorded.startTimeMs) / 1000.;
                listener.onSpeedUpdate((float) (currentSegmentDistance / currentSegmentTimeTaken));

                // totalDistance grows only here, as segments close. buildReport computes its own
                // distance from the segments.
                totalDistance += currentSegmentDistance;
                listener.onDistanceCalibratedUpdate(totalDistance);
            }

            return true;
        }

        return false;
    }

    private boolean buffersFull() {
        return beaconBuffer.isFull() && wifiBuffer.isFull();
    }

    private boolean hasEnoughSegments() {
        return segments.size() >= 2;
    }

    /**
     * Returns true when no Wi-Fi scan and no beacon scan in any segment has at least one result,
     * which includes an empty segment list. Each inner loop stops at the first non-empty scan of
     * its kind.
     */
    private static boolean hasNoScans(List<CalibrationSegment> segments) {
        boolean hasBeaconScans = false;
        boolean hasWifiScans = false;
        for (CalibrationSegment segment : segments) {
            if (!hasWifiScans) {
                for (WifiScan wifiScan : segment.wifiScans) {
                    if (wifiScan.getResults().size() > 0) {
                        hasWifiScans = true;
                        break;
                    }
                }
            }
            if (!hasBeaconScans) {
                for (BeaconScan beaconScan : segment.beaconScans) {
                    if (beaconScan.getBeacons().size() > 0) {
                        hasBeaconScans = true;
                        break;
                    }
                }
            }
        }
        return !(hasWifiScans || hasBeaconScans);
    }

    /**
     * Counts results in the segments with index below upToSegment, including repeats of the same
     * network across scans.
     */
    private int countWifiResults(int upToSegment) {
        int result = 0;
        for (int i = 0; i < upToSegment; i++) {
            for (WifiScan wifiScan : segments.get(i).wifiScans) {
                result += wifiScan.getResults().size();
            }
        }
        return result;
    }

    /**
     * The same BSSID seen in several scans or segments counts once.
     */
    private int countUniqueBssids(int upToSegment) {
        Set<String> result = new HashSet<>();
        for (int i = 0; i < upToSegment; i++) {
            for (WifiScan wifiScan : segments.get(i).wifiScans) {
                for (ScanResult scanResult : wifiScan.getResults()) {
                    result.add(scanResult.BSSID);
                }
            }
        }
        return result.size();
    }

    private int countBeaconResults(int upToSegment) {
        int result = 0;
        for (int i = 0; i < upToSegment; i++) {
            for (BeaconScan beaconScan : segments.get(i).beaconScans) {
                result += beaconScan.getBeacons().size();
            }
        }
        return result;
    }

    /**
     * Beacons are deduplicated by the identifier from IdentifierKt.combineIdentifier.
     */
    private int countUniqueBeacons(int upToSegment) {
        Set<Long> result = new HashSet<>();
        for (int i = 0; i < upToSegment; i++) {
            for (BeaconScan beaconScan : segments.get(i).beaconScans) {
                for (org.altbeacon.beacon.Beacon beacon : beaconScan.getBeacons()) {
                    result.add((long) IdentifierKt.combineIdentifier(beacon));
                }
            }
        }
        return result.size();
    }

    /**
     * When ready, returns totals over all segmentCount segments. Otherwise it returns a report
     * carrying only a failure code.
     */
    final CalibrationReport buildReport() {
        if (isReportReady()) {
            float distance = 0;
            // The last segment is skipped because it is still open. Its end position is either the
            // (0, 0) default or the point where the next segment starts.
            for (int i = 0; i < segmentCount - 1; i++) {
                CalibrationSegment currentSegment = segments.get(i);
                distance += GeometryUtils.distance(currentSegment.startPosition, currentSegment.endPosition);
            }
            return new CalibrationReport(
                    distance,
                    segmentCount,
                    countWifiResults(segmentCount),
                    countBeaconResults(segmentCount),
                    countUniqueBssids(segmentCount),
                    countUniqueBeacons(segmentCount)
            );
        } else {
            // Checks run in a fixed order, so the first matching reason wins. For example, one
            // segment with both buffers full gives TIMEOUT, not NOT_ENOUGH_SCANS, even after
            // recording has stopped.
            CalibrationManager.Code code;
            if (buffersFull()) {
                code = CalibrationManager.Code.TIMEOUT;
            } else if (hasNoScans(segments)) {
                code = CalibrationManager.Code.EMPTY_SCAN;
            } else if (!hasEnoughSegments()) {
                code = CalibrationManager.Code.NOT_ENOUGH_SCANS;
            } else {
                code = CalibrationManager.Code.UNKNOWN;
            }

            return new CalibrationReport(code);
        }
    }

    /**
     * Ready means at least two segments, at least one non-empty scan, and, while still recording,
     * buffers that are not both full. Once recording stops, full buffers no longer block the
     * report.
     */
    final boolean isReportReady() {
        return hasEnoughSegments()
                && !hasNoScans(segments)
                && (!recording || !buffersFull());
    }

    // Listener methods

    @Override
    public final void onAccelerometer(AccelerometerSample sample) {
        // Accelerometer samples are kept only when the request asked for them.
        if (recordAccelerometer) {
            if (!segments.isEmpty() && recording) {
                segments.get(segments.size() - 1).accelerometerSamples.add(sample);
                Sensors.Reading readings = sample.toProto();
                batchBuilder.addEntries(readings);
            }
        }
    }

    // Orientation
    @Override
    public final void onMagnetometer(MagnetometerSample sample) {
        // Magnetometer samples are not gated by a request flag, only by recording and an open
        // segment.
        if (!segments.isEmpty() && recording) {
            segments.get(segments.size() - 1).magnetometerSamples.add(sample);
            Sensors.Reading magnetometer = sample.toProto();
            batchBuilder.addEntries(magnetometer);
        }
    }

    /**
     * Pose updates are ignored; nothing is stored or written.
     */
    @Override
    public final void onGyroscope(VisualOdometryPose orientationSample) {

    }

    /**
     * Holds gyroX from the previous onMotion call. It is updated on every call, even when not
     * recording.
     */
    private float lastGyroX;

    @Override
    public final void onMotion(ImuSample motion) {
        float gyroX = motion.gyroX;
        float accelX = motion.accelX;
        float accelY = motion.accelY;
        float accelZ = motion.accelZ;

        long timestamp = System.currentTimeMillis();
        if (!segments.isEmpty() && recording) {
            checkListener();
            // The entry stores the previous call's gyroX together with the three acceleration
            // values of this sample.
            Sensors.Reading gyro =
                    Sensors.Reading.newBuilder()
                            .setTimestamp(timestamp)
                            .setInertial(Sensors.Gyroscope.newBuilder()
                                    .setX(
                                            lastGyroX)
                                    .setY(accelX)
                                    .setZ(accelY)
                                    .setW(accelZ)
                            )
                            .build();
            batchBuilder.addEntries(gyro);
            long elapsedTime = timestamp - lastSpeedUpdateMs;
            // accelX and accelY are treated as a 2D point for the distance accumulation below.
            CartesianCoordinate currentPosition = new CartesianCoordinate(accelX, accelY);

            // Once at least 1000 ms have passed since the window started, this reports accumulated
            // motion per second and starts a new window. For example, 2.5 over 1250 ms gives 2.0.
            // On the reporting call, this sample's movement is not added.
            if (lastSpeedUpdateMs != 0 && elapsedTime >= 1000) {
                listener.onPedometerSpeedUpdate((float) (distanceSinceUpdate / (elapsedTime / 1000.0)));
                lastSpeedUpdateMs = timestamp;
                distanceSinceUpdate = 0;
            } else if (lastSpeedUpdateMs == 0) {
                lastSpeedUpdateMs = timestamp;
            } else {
                // Each call inside the window adds the distance from the previous point, weighted
                // by the previous gyroX.
                distanceSinceUpdate += lastGyroX * currentPosition.distanceTo(lastPosition);
            }
            lastPosition = currentPosition;
        }
        lastGyroX = gyroX;
    }

    @Override
    public final void onProximity(TimedReading proximityReading) {
        // Each reading is stored in the open segment and written as a barometer entry whose
        // heading is the reading's value.
        if (!segments.isEmpty() && recording) {
            segments.get(segments.size() - 1).timedReadings.add(proximityReading);
            Sensors.Reading heading = Sensors.Reading.newBuilder()
                    .setTimestamp(proximityReading.timestamp)
                    .setBarometer(
                            Sensors.Heading.newBuilder()
                                    .setHeading(proximityReading.value)
                                    .build()
                    )
                    .build();
            batchBuilder.addEntries(heading);
        }
    }

    @Override
    public final void onBarometer(ImuReading light) {
        // These readings are kept only when the request's gyroscope flag is set.
        if (recordGyroscope) {
            if (!segments.isEmpty() && recording) {
                segments.get(segments.size() - 1).imuReadings.add(light);
                // values must have at least three elements, which are written as X, Y and Z.
                Sensors.Reading gyro =
                        Sensors.Reading.newBuilder()
                                .setTimestamp(light.timestamp)
                                .setAccEvent(Sensors.Acceleration.newBuilder()
                                        .setX(light.values[0])
                                        .setY(light.values[1])
                                        .setZ(light.values[2])
                                )
                                .build();
                batchBuilder.addEntries(gyro);
            }
        }
    }

    @Override
    public final void onActivity(WifiScan wifiScanSample) {
        // The listener is checked before the recording check, so a missing listener throws even
        // when not recording.
        checkListener();
        if (!segments.isEmpty() && recording) {
            segments.get(segments.size() - 1).wifiScans.add(wifiScanSample);
            Sensors.Reading wifi = wifiScanSample.toProto();
            batchBuilder.addEntries(wifi);
        }
        WifiBatch wifiBatch = markerBatch;
        // Add new readings.
        for (ScanResult scanResult : wifiScanSample.getResults()) {
            // The BSSID with its colons removed is parsed as base 16. For example,
            // "00:11:22:33:44:55" becomes 0x001122334455, and that value is stored in the marker's
            // timestamp field.
            long identifier = Long.parseLong(
                    scanResult.BSSID.replace(":", ""), 16
            );
            String label = scanResult.SSID;
            Sensors.Marker marker = Sensors.Marker.newBuilder()
                    .setTimestamp(identifier)
                    .setEnabled(
                            WifiUtils.is5GHz(scanResult.frequency)
                    )
                    .setLabel(label)
                    .build();
            // A marker is added only if the list has no equal marker yet, so the same network seen
            // again is not duplicated.
            if (!wifiBatch.items.contains(marker)) {
                wifiBatch.items.add(marker);
            }
        }
        // Every scan feeds the buffer and the listener, whether or not recording is on.
        wifiBuffer.addScans(wifiScanSample.getResults());
        listener.onWifiScanned(wifiScanSample.getResults().size());
    }

    @Override
    public final void onStep(BeaconScan beaconScanSample) {
        // As in onActivity, a missing listener throws before the recording check.
        checkListener();
        if (!segments.isEmpty() && recording) {
            segments.get(segments.size() - 1).beaconScans.add(beaconScanSample);
            Sensors.Reading beacon = beaconScanSample.toProto();
            batchBuilder.addEntries(beacon);
        }

        VectorBatch vectorBatch = tagBatch;
        // Add new readings.
        for (org.altbeacon.beacon.Beacon beacon : beaconScanSample.getBeacons()) {

            // Tags are keyed by the combined beacon identifier, with the first identifier's text
            // as the label. An equal tag is added only once.
            long identifier = IdentifierKt.combineIdentifier(beacon);
            String label = beacon.getId1().toString();
            Sensors.Tag tag = Sensors.Tag.newBuilder()
                    .setId(identifier)
                    .setValue(label)
                    .build();
            if (!vectorBatch.items.contains(tag)) {
                vectorBatch.items.add(tag);
            }
        }

        // The buffer receives a new list holding the same beacons, not the scan's own list.
        beaconBuffer.addScans(new ArrayList<>(beaconScanSample.getBeacons()));
        listener.onBleScanned(beaconScanSample.getBeacons().size());
    }
}
