/*
 * Turns one location fix into a flat record for the realtime table, carrying either an indoor part
 * or an outdoor part. fromGenericLocation reads the GenericLocation and its Location. It rounds
 * latitude and longitude with roundCoordinate and the other numbers with roundValue. It builds the
 * indoor part (cartesian bearing, x, y, building, floor) or the outdoor part (closest building,
 * snr), depending on isIndoor. The DAO in this package reads the package-private fields directly
 * when binding rows and uses the constructor when rebuilding rows. equals and hashCode cover every
 * field, including both parts, so two records match only when all stored values match.
 */
package es.zaltaren.sdk.internal.db;

import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.GenericLocation;
import es.zaltaren.sdk.utils.common.MathUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RealtimePosition {

    public static final Factory Companion = new Factory((byte) 0);
    /**
     * Filled from location.getAccuracy() passed through roundValue when built by the factory;
     * stored unchanged by the constructor.
     */
    public final double accuracy;

    /**
     * Package-private so the DAO can bind it; a null value is written as SQL NULL.
     */
    final String userEmail;

    /**
     * Groups fixes into sessions; the DAO lists distinct values newest-first and filters pages by
     * it together with userEmail.
     */
    final long sessionId;

    /**
     * Taken from location.getTime(); the DAO orders pages by it, pages backwards with it, and
     * deletes rows matching it alone.
     */
    public final long timestamp;

    final String provider;

    final String deviceId;

    /**
     * Rounded with roundCoordinate rather than roundValue, as is longitude.
     */
    public final double latitude;

    public final double longitude;

    /**
     * Not final, unlike the coordinates, yet part of equals and hashCode, so changing it changes
     * the record's hash.
     */
    public double bearingDegrees;

    double bearingRadians;

    /**
     * Holds the toString() text of the location's quality, not the quality object itself.
     */
    String quality;

    String bearingQuality;

    /**
     * Null for outdoor fixes built by the factory; hasIndoor tests exactly this field.
     */
    public final RealtimePositionIndoor indoor;

    /**
     * Null for indoor fixes built by the factory; exactly one of indoor and outdoor is set by
     * fromGenericLocation.
     */
    public final RealtimePositionOutdoor outdoor;

    /**
     * Stores every value as given, with no rounding or checks; rounding happens only in
     * fromGenericLocation, and the DAO uses this constructor to rebuild rows.
     */
    public RealtimePosition(String userEmail, long sessionId, long timestamp, String provider,
                            String deviceId, double latitude, double longitude, double accuracy,
                            double bearingDegrees, double bearingRadians, String quality,
                            String bearingQuality, RealtimePositionIndoor indoor,
                            RealtimePositionOutdoor outdoor) {
        super();
        this.userEmail = userEmail;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.provider = provider;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.bearingDegrees = bearingDegrees;
        this.bearingRadians = bearingRadians;
        this.quality = quality;
        this.bearingQuality = bearingQuality;
        this.indoor = indoor;
        this.outdoor = outdoor;
    }

    /**
     * Location, its coordinate, bearing, quality and bearing quality must all be non-null, since
     * each is dereferenced; a null one throws NullPointerException here.
     */
    public static final RealtimePosition fromGenericLocation(String userEmail, long sessionId, GenericLocation genericLocation) {
        RealtimePositionIndoor indoor;
        RealtimePositionOutdoor outdoor;
        Location location = genericLocation.getLocation();
        // Indoor locations keep cartesian data, outdoor ones the closest building
        if (genericLocation.isIndoor()) {
            // Indoor fixes keep the cartesian bearing in degrees only, rounded like the other
            // values, with no radians copy.
            double roundValue = MathUtils.roundValue(location.getCartesianBearing().degrees());
            CartesianCoordinate cartesianCoordinate = location.getCartesianCoordinate();
            double roundValue2 = MathUtils.roundValue(cartesianCoordinate.getX());
            CartesianCoordinate cartesianCoordinate2 = location.getCartesianCoordinate();
            double roundValue3 = MathUtils.roundValue(cartesianCoordinate2.getY());
            String buildingIdentifier = location.getBuildingIdentifier();
            String floorIdentifier = location.getFloorIdentifier();
            outdoor = null;
            indoor = new RealtimePositionIndoor(roundValue, roundValue2, roundValue3, buildingIdentifier, floorIdentifier);
        } else {
            // The closest building identifier may be null and is stored as is.
            String closestBuildingIdentifier = genericLocation.getClosestBuildingIdentifier();
            Float snr = genericLocation.getSnr();
            // A missing snr becomes -1.0f, so an outdoor row always has a non-null snr column. For
            // example, snr null gives RealtimePositionOutdoor(id, -1.0f), and the DAO still
            // rebuilds the outdoor part when id is null.
            if (snr == null) {
                snr = Float.valueOf(-1.0f);
            }
            outdoor = new RealtimePositionOutdoor(closestBuildingIdentifier, snr.floatValue());
            indoor = null;
        }
        // Guards the rule that a record carries an indoor or an outdoor part; the branches above
        // always set one of them, so this only fires if that changes.
        if (!(!(indoor == null && outdoor == null))) {
            throw new IllegalStateException("Both indoor and outdoor can't be null".toString());
        }
        long time = location.getTime();
        String provider = location.getProvider();
        String deviceId = location.getDeviceId();
        Coordinate coordinate = location.getCoordinate();
        double roundCoordinate = MathUtils.roundCoordinate(coordinate.getLatitude());
        Coordinate coordinate2 = location.getCoordinate();
        double roundCoordinate2 = MathUtils.roundCoordinate(coordinate2.getLongitude());
        double roundValue4 = MathUtils.roundValue(location.getAccuracy());
        // The bearing is stored twice, in degrees and in radians, each rounded separately from the
        // same location bearing.
        double roundValue5 = MathUtils.roundValue(location.getBearing().degrees());
        double roundValue6 = MathUtils.roundValue(location.getBearing().radians());
        String locationQuality = location.getQuality().toString();
        String bearingQuality = location.getBearingQuality().toString();
        return new RealtimePosition(userEmail, sessionId, time, provider, deviceId, roundCoordinate, roundCoordinate2, roundValue4, roundValue5, roundValue6, locationQuality, bearingQuality, indoor, outdoor);
    }

    /**
     * For factory-built records this equals isIndoor(); for rows read back, it is true when any
     * indoor column held a value.
     */
    public final boolean hasIndoor() {
        return this.indoor != null;
    }

    /**
     * Prints every field in declaration order, including the user's email.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RealtimePosition(userEmail=");
        sb.append(this.userEmail);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", accuracy=");
        sb.append(this.accuracy);
        sb.append(", bearingDegrees=");
        sb.append(this.bearingDegrees);
        sb.append(", bearingRadians=");
        sb.append(this.bearingRadians);
        sb.append(", quality=");
        sb.append(this.quality);
        sb.append(", bearingQuality=");
        sb.append(this.bearingQuality);
        sb.append(", indoor=");
        sb.append(this.indoor);
        sb.append(", outdoor=");
        sb.append(this.outdoor);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds the fields in constructor order with the usual multiply-by-31 chain. Each long and
     * each double's bit pattern is reduced to an int by XOR of its high and low halves. Null
     * strings and null parts count as 0. This agrees with equals, since Double.compare and
     * doubleToLongBits both treat NaN as equal to NaN and 0.0 as distinct from -0.0.
     */
    @Override
    public int hashCode() {
        String userEmail = this.userEmail;
        int outdoorHash = 0;
        int hashCode = (userEmail != null ? userEmail.hashCode() : 0) * 31;
        long sessionId = this.sessionId;
        long timestamp = this.timestamp;
        String provider = this.provider;
        int hashCode2 = (((((hashCode + ((int) (sessionId ^ (sessionId >>> 32)))) * 31) + ((int) (timestamp ^ (timestamp >>> 32)))) * 31) + (provider != null ? provider.hashCode() : 0)) * 31;
        String deviceId = this.deviceId;
        int hashCode3 = (hashCode2 + (deviceId != null ? deviceId.hashCode() : 0)) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        long doubleToLongBits3 = Double.doubleToLongBits(this.accuracy);
        long doubleToLongBits4 = Double.doubleToLongBits(this.bearingDegrees);
        long doubleToLongBits5 = Double.doubleToLongBits(this.bearingRadians);
        String quality = this.quality;
        int hashCode4 = (((((((((((hashCode3 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)))) * 31) + ((int) (doubleToLongBits5 ^ (doubleToLongBits5 >>> 32)))) * 31) + (quality != null ? quality.hashCode() : 0)) * 31;
        String bearingQuality = this.bearingQuality;
        int hashCode5 = (hashCode4 + (bearingQuality != null ? bearingQuality.hashCode() : 0)) * 31;
        RealtimePositionIndoor realtimePositionIndoor = this.indoor;
        int hashCode6 = (hashCode5 + (realtimePositionIndoor != null ? realtimePositionIndoor.hashCode() : 0)) * 31;
        RealtimePositionOutdoor realtimePositionOutdoor = this.outdoor;
        if (realtimePositionOutdoor != null) {
            outdoorHash = realtimePositionOutdoor.hashCode();
        }
        return hashCode6 + outdoorHash;
    }

    /**
     * After an identity shortcut and a type check, compares all fields. Strings and the indoor and
     * outdoor parts are compared null-safely, and doubles are compared with Double.compare rather
     * than ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RealtimePosition) {
                RealtimePosition realtimePosition = (RealtimePosition) obj;
                if (Intrinsics.areEqual((Object) this.userEmail, (Object) realtimePosition.userEmail) && this.sessionId == realtimePosition.sessionId && this.timestamp == realtimePosition.timestamp && Intrinsics.areEqual((Object) this.provider, (Object) realtimePosition.provider) && Intrinsics.areEqual((Object) this.deviceId, (Object) realtimePosition.deviceId) && Double.compare(this.latitude, realtimePosition.latitude) == 0 && Double.compare(this.longitude, realtimePosition.longitude) == 0 && Double.compare(this.accuracy, realtimePosition.accuracy) == 0 && Double.compare(this.bearingDegrees, realtimePosition.bearingDegrees) == 0 && Double.compare(this.bearingRadians, realtimePosition.bearingRadians) == 0 && Intrinsics.areEqual((Object) this.quality, (Object) realtimePosition.quality) && Intrinsics.areEqual((Object) this.bearingQuality, (Object) realtimePosition.bearingQuality) && Intrinsics.areEqual(this.indoor, realtimePosition.indoor) && Intrinsics.areEqual(this.outdoor, realtimePosition.outdoor)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(byte b) {
            this();
        }
    }
}
