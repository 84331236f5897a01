/*
 * Turns the latest sensor readings held by LocationStateHolder into ZaltarenMessage protobufs for
 * the device whose mac is given at construction. On each non-reset call, encode reads every
 * reading source. It attaches most of them only when their timestamp differs from the one kept in
 * the matching last*Time field, so calling again after a single update does not resend it.
 * toCoarseLocation and toGnssSatellites build sub-messages for encode, and newBaseMessage stamps
 * each message with device, wall-clock time, building and session. coordinateConverter,
 * buildingInfo and both seen-MAC lists are public fields that must be assigned before encoding,
 * since they are dereferenced without checks.
 */
package es.zaltaren.sdk.location.internal.proto;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;

import es.zaltaren.sdk.internal.IdentifierKt;
import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.GnssSatellitesData;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.utils.WifiUtils;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.groundtruth.GroundTruthEvent;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.proto.ProtoMessages.EnvironmentSample;
import es.zaltaren.sdk.v1.proto.ProtoMessages.EnvironmentType;
import es.zaltaren.sdk.v1.proto.ProtoMessages.MotionSample;
import es.zaltaren.sdk.v1.proto.ProtoMessages.MotionVector;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SampleBatch;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SampleBatch.SampleBatchBuilder;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorFrame;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorFrame.SensorFrameBuilder;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorReading;
import es.zaltaren.sdk.v1.proto.ProtoMessages.SensorReading.SensorReadingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ZaltarenMessage protobufs from the latest readings in LocationStateHolder. The last*Time
 * fields make sure each timestamped reading goes out once, not on every call.
 */
public final class SensorMessageEncoder {
    /**
     * Device identifier that newBaseMessage copies into every outgoing message.
     */
    final long mac;
    /**
     * Per-source timestamp of the last reading sent. Each starts at 0, and encode compares the
     * current reading's timestamp with it to decide whether to attach that source.
     */
    private long lastCompassTime = 0;
    private long lastBleTime = 0;
    private long lastGnssSatTime = 0;
    private long lastCoarseTime = 0;
    private long lastGnssTime = 0;
    private long lastOdometryTime = 0;
    private long lastBarometerTime = 0;
    /**
     * When true, the next encode sends only a reset and clears the flag. That call reads no sensor
     * state and changes no last*Time field, so pending readings go out on the following call.
     */
    private boolean resetPending;
    public CoordinateConverter coordinateConverter;
    public BuildingInfo buildingInfo;
    /**
     * MACs whose descriptive fields were already sent (SSID and band for Wi-Fi, the beacon's first
     * identifier for BLE). Later readings of the same MAC carry only mac and RSSI.
     */
    public List<Long> seenWifiMacs;
    public List<Long> seenBleMacs;
    /**
     * Session start copied into each message; it stays 0 until assigned.
     */
    public long sessionTimestamp = 0;

    public SensorMessageEncoder(long mac) {
        this.mac = mac;
    }

    /**
     * Each satellite becomes a MotionSample: prn goes into motionMode, snr into magnitude and
     * usedInFix into moving. The summary values go into the EnvironmentSample as humidity
     * (probabilityOutdoor), pressure (averageSnr) and temperature (snrThreshold). The batch
     * timestamp is read from lastGnssSatTime rather than from the argument, so encode must update
     * that field before calling this.
     */
    private SampleBatchBuilder toGnssSatellites(GnssSatellitesData gnssSatellitesData) {
        List arrayList = new ArrayList();
        for (SatelliteInfo gpsSatellite : gnssSatellitesData.satellites) {
            arrayList.add(MotionSample.newBuilder().setMotionMode((int) gpsSatellite.prn).setMagnitude(gpsSatellite.snr).setMoving(gpsSatellite.usedInFix).build());
        }
        // Any environment other than INDOOR or OUTDOOR is sent as UNKNOWN_ENVIRONMENT.
        EnvironmentType environmentType = EnvironmentType.UNKNOWN_ENVIRONMENT;
        switch (gnssSatellitesData.environment) {
            case INDOOR:
                environmentType = EnvironmentType.INDOOR;
                break;
            case OUTDOOR:
                environmentType = EnvironmentType.OUTDOOR;
                break;
        }
        return SampleBatch.newBuilder().addAllSamples(arrayList).setTimestamp(this.lastGnssSatTime)
                .setEnvironmentSample(EnvironmentSample.newBuilder().setHumidity(gnssSatellitesData.probabilityOutdoor).setPressure(gnssSatellitesData.averageSnr).setTemperature(gnssSatellitesData.snrThreshold).setEnvironment(environmentType));
    }

    /**
     * Used by encode for both the reference location and the GNSS location. The raw fix goes into
     * the SensorReading, and the building-local position and heading go into the MotionVector.
     */
    private SensorFrameBuilder toCoarseLocation(Location location) {
        Coordinate coordinate = new Coordinate(location.getLatitude(), location.getLongitude());
        CartesianCoordinate toCartesianCoordinate = this.coordinateConverter.toCartesianCoordinate(coordinate);
        // Flips the Y axis against the building height: with height 100 and a converted y of 30,
        // the frame carries y = 70.
        toCartesianCoordinate = new CartesianCoordinate(toCartesianCoordinate.getX(), this.buildingInfo.getBuilding().getDimensions().getHeight() - toCartesianCoordinate.getY());
        Angle fromDegrees = Angle.fromDegrees(location.getBearing());
        Angle rotation = this.buildingInfo.getBuilding().getRotation();
        // Computes 90 − bearing − rotation and folds it into [0, 360). The added 360 is needed
        // because Java's % keeps the sign of a negative operand. Example: bearing 350 and rotation
        // 20 give −280; −280 % 360 stays −280; adding 360 gives 80; 80 % 360 is 80.
        fromDegrees = Angle.fromDegrees((double) (((((90.0d + (-fromDegrees.degrees() - rotation.degrees())) % 360.0d) + 360.0d) % 360.0d)));
        // valueD carries the raw device bearing, while the building-relative heading computed
        // above goes only into the motion vector.
        SensorReadingBuilder doubleValue = SensorReading.newBuilder().setValueA((float) location.getLatitude()).setValueB((float) location.getLongitude()).setValueC(location.getAccuracy()).setValueD(location.getBearing()).setValueF(location.getSpeed()).setDoubleValue(location.getAltitude()).setTimestampNanos(location.getTime());
        // The bearing, speed and vertical accuracy getters exist only from API 26, so on older
        // devices valueE, valueG and valueI stay unset.
        if (Build.VERSION.SDK_INT >= 26) {
            doubleValue.setValueE(location.getBearingAccuracyDegrees()).setValueG(location.getSpeedAccuracyMetersPerSecond()).setValueI(location.getVerticalAccuracyMeters());
        }
        // The motion vector's z holds the converted heading in radians, not a height.
        return SensorFrame.newBuilder().setReading(doubleValue)
                .setMotionVector(MotionVector.newBuilder().setX((float) toCartesianCoordinate.getX()).setY((float) toCartesianCoordinate.getY()).setZ((float) fromDegrees.radians()));
    }

    /**
     * The building identifier is parsed as an int, so a non-numeric identifier throws
     * NumberFormatException, and buildingInfo must be set beforehand.
     */
    public final Messages.ZaltarenMessage.Builder newBaseMessage() {
        Messages.ZaltarenMessage.Builder timestampSession = Messages.ZaltarenMessage.newBuilder().setMac(this.mac).setTimestamp(System.currentTimeMillis()).setBuildingId(Integer.parseInt(this.buildingInfo.getBuilding().getIdentifier())).setTimestampSession(this.sessionTimestamp);
        return timestampSession;
    }

    /**
     * The floor identifier must parse as a long. yawConf records whether the location has a
     * Cartesian bearing, but yaw is written from getCartesianBearing in every case.
     */
    public final Messages.ZaltarenMessage encodeInit(es.zaltaren.sdk.model.location.Location location) {
        return newBaseMessage().setInit(Messages.InitPositioned.newBuilder().setX((float) location.getCartesianCoordinate().getX()).setY((float) location.getCartesianCoordinate().getY()).setFloor(Long.parseLong(location.getFloorIdentifier())).setRadius(location.getAccuracy()).setYawConf(location.hasCartesianBearing()).setYaw((float) location.getCartesianBearing().radians())).build();
    }

    /**
     * Produces either a reset-only message or one carrying a Set of whichever readings are new. A
     * null groundTruthEvent simply leaves ground truth out.
     */
    public final Messages.ZaltarenMessage encode(GroundTruthEvent groundTruthEvent) {
        Messages.ZaltarenMessage.Builder newBaseMessage;
        if (this.resetPending) {
            this.resetPending = false;
            newBaseMessage = newBaseMessage().setReset(Messages.Reset.newBuilder());
        } else {
            boolean hasNewCompass;
            ImuSample motionData = LocationStateHolder.getInstance().getMotionData();
            WifiScan activityData = LocationStateHolder.getInstance().getActivityData();
            List list = null;
            List arrayList = new ArrayList();
            // At most 90 Wi-Fi results are encoded; any further results in the scan are dropped.
            for (ScanResult scanResult : activityData.getResults()) {
                if (arrayList.size() >= 90) {
                    break;
                }
                // The BSSID with colons removed is read as a hex number. For example,
                // 00:11:22:33:44:55 becomes 0x001122334455 = 73588229205. A malformed BSSID throws
                // NumberFormatException.
                long parseLong = Long.parseLong(scanResult.BSSID.replace(":", ""), 16);
                // RSSI in dBm is negative, so its absolute value is sent: −70 becomes 70.
                Messages.RadioReading.Builder rssi = Messages.RadioReading.newBuilder().setMac(parseLong).setRssi(Math.abs(scanResult.level));
                if (!this.seenWifiMacs.contains(Long.valueOf(parseLong))) {
                    rssi.setSsid(scanResult.SSID);
                    rssi.setIs5GHz(WifiUtils.is5GHz(scanResult.frequency));
                    this.seenWifiMacs.add(Long.valueOf(parseLong));
                }
                arrayList.add(rssi.build());
            }
            BeaconScan stepData = LocationStateHolder.getInstance().getStepData();
            // The beacon scan is encoded only when strictly newer than the last one sent.
            // Otherwise list stays null and no BLE set is attached. The same 90-reading cap
            // applies.
            if (this.lastBleTime < stepData.getTimestamp()) {
                list = new ArrayList();
                for (org.altbeacon.beacon.Beacon beacon : stepData.getBeacons()) {
                    if (list.size() >= 90) {
                        break;
                    }
                    long combineIdentifier = IdentifierKt.combineIdentifier(beacon);
                    Messages.RadioReading.Builder radioReading = Messages.RadioReading.newBuilder().setMac(combineIdentifier).setRssi(Math.abs(beacon.getRssi()));
                    if (!this.seenBleMacs.contains(Long.valueOf(combineIdentifier))) {
                        radioReading.setLayout(beacon.getId1().toString());
                        this.seenBleMacs.add(Long.valueOf(combineIdentifier));
                    }
                    list.add(radioReading.build());
                }
                this.lastBleTime = stepData.getTimestamp();
            }
            Messages.Set.Builder newBuilder = Messages.Set.newBuilder();
            // A pedometer reading is attached on every call. The ImuSample's accelX, accelY,
            // accelZ and gyroX fill x, y, yaw and motionProb.
            newBuilder.setPedometer(Messages.PedometerReading.newBuilder().setX(motionData.accelX).setY(motionData.accelY).setYaw(motionData.accelZ).setMotionProb(motionData.gyroX));
            // The Wi-Fi set is attached whenever the scan timestamp is nonzero. No last-time field
            // applies here, so one scan is included on every call until it is replaced.
            if (activityData.getTimestamp() != 0) {
                newBuilder.setWifi(Messages.RadioReadingSet.newBuilder().setTimestamp(activityData.getTimestamp()).addAllReadings(arrayList));
            }
            if (list != null) {
                newBuilder.setBle(Messages.RadioReadingSet.newBuilder().setTimestamp(stepData.getTimestamp()).addAllReadings(list));
            }
            // A compass reading is sent only when the sample is marked moving and its timestamp is
            // newer than the last one sent. The angle is taken from gyroY.
            if (!motionData.moving) {
                hasNewCompass = false;
            } else if (this.lastCompassTime < motionData.timestamp) {
                hasNewCompass = true;
            } else {
                hasNewCompass = false;
            }
            if (hasNewCompass) {
                newBuilder.setCompass(Messages.CompassReading.newBuilder().setAngle(motionData.gyroY));
                this.lastCompassTime = motionData.timestamp;
            }
            Location referenceLocation = LocationStateHolder.getInstance().getReferenceLocation();
            // The != test, unlike a < test, also sends a fix whose time is older than the last
            // one.
            if (referenceLocation.getTime() != this.lastCoarseTime) {
                this.lastCoarseTime = referenceLocation.getTime();
                newBuilder.setCoarseLocation(toCoarseLocation(referenceLocation));
            }
            Location location = LocationStateHolder.getInstance().getLocation();
            // The GNSS fix is tracked separately from the reference fix, so both can appear in the
            // same message.
            if (location.getTime() != this.lastGnssTime) {
                this.lastGnssTime = location.getTime();
                newBuilder.setGnssLocation(toCoarseLocation(location));
            }
            GnssSatellitesData locationInfo = LocationStateHolder.getInstance().getLocationInfo();
            // An empty satellite list is never sent. lastGnssSatTime is updated before
            // toGnssSatellites because that method stamps the batch with the field.
            if (!locationInfo.satellites.isEmpty() && this.lastGnssSatTime != locationInfo.timestamp) {
                this.lastGnssSatTime = locationInfo.timestamp;
                newBuilder.setGnssSatellites(toGnssSatellites(locationInfo));
            }
            VisualOdometryPose orientation = LocationStateHolder.getInstance().getOrientation();
            // Poses whose status is not TRACKING are skipped and do not update lastOdometryTime.
            if (orientation.status == VisualOdometryPose.TrackingStatus.TRACKING && orientation.timestamp != this.lastOdometryTime) {
                newBuilder.setVisualOdometry(Messages.VisualOdometryReading.newBuilder().setTimestamp(orientation.timestamp).setCameraPose(MotionVector.newBuilder().setX(orientation.x).setY(orientation.y).setW(orientation.w).setZ(orientation.z)));
                this.lastOdometryTime = orientation.timestamp;
            }
            TimedReading proximityData = LocationStateHolder.getInstance().getProximityData();
            // The barometer pressure is taken from the proximity data's value and is sent whenever
            // its timestamp changes.
            if (proximityData.timestamp != this.lastBarometerTime) {
                newBuilder.setBarometer(Messages.BarometerReading.newBuilder().setPressure(proximityData.value));
                this.lastBarometerTime = proximityData.timestamp;
            }
            Messages.ZaltarenMessage.Builder newBaseMessage2 = newBaseMessage();
            // Ground truth is set on the message itself, not inside the Set.
            if (groundTruthEvent != null) {
                newBaseMessage2.setGt(Messages.GroundTruth.newBuilder().setX(groundTruthEvent.getX()).setY(groundTruthEvent.getY()).setFloorID(groundTruthEvent.getFloorId()).build());
            }
            newBaseMessage2.setSet(newBuilder);
            newBaseMessage = newBaseMessage2;
        }
        return newBaseMessage.build();
    }
}
