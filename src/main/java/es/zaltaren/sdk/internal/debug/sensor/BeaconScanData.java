/*
 * Holds the eight fields of a beacon reading as immutable values and implements the accessors,
 * toString, equals and hashCode over all of them. Because the constructor rejects a null uuid or
 * beaconType, equals and hashCode can call methods on those two fields without null checks.
 */
package es.zaltaren.sdk.internal.debug.sensor;

abstract class BeaconScanData extends BeaconScan {
    private final String beaconType;
    private final double distance;
    private final int major;
    private final int minor;
    private final int rssi;
    private final long timestamp;
    private final int tx;
    private final String uuid;

    /**
     * Fails fast with NullPointerException on a null uuid or beaconType; the numeric fields accept
     * any value.
     */
    BeaconScanData(long timestamp, String uuid, int major, int minor, int rssi, int tx, String beaconType, double distance) {
        this.timestamp = timestamp;
        if (uuid == null) {
            throw new NullPointerException("Null uuid");
        }
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.tx = tx;
        if (beaconType == null) {
            throw new NullPointerException("Null beaconType");
        }
        this.beaconType = beaconType;
        this.distance = distance;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public int getMajor() {
        return this.major;
    }

    @Override
    public int getMinor() {
        return this.minor;
    }

    @Override
    public int getRssi() {
        return this.rssi;
    }

    @Override
    public int getTx() {
        return this.tx;
    }

    @Override
    public String getBeaconType() {
        return this.beaconType;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }

    public String toString() {
        return "BeaconScan{timestamp=" + this.timestamp + ", uuid=" + this.uuid + ", major=" + this.major + ", minor=" + this.minor + ", rssi=" + this.rssi + ", tx=" + this.tx + ", beaconType=" + this.beaconType + ", distance=" + this.distance + "}";
    }

    /**
     * Compares against any BeaconScan through its getters, so instances of other subclasses with
     * the same field values count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BeaconScan)) {
            return false;
        }
        BeaconScan that = (BeaconScan) o;
        // Distance is compared by bit pattern, so two NaN distances are equal while 0.0 and -0.0
        // are not, which keeps equals consistent with hashCode.
        if (this.timestamp == that.getTimestamp() && this.uuid.equals(that.getUuid()) && this.major == that.getMajor() && this.minor == that.getMinor() && this.rssi == that.getRssi() && this.tx == that.getTx() && this.beaconType.equals(that.getBeaconType()) && Double.doubleToLongBits(this.distance) == Double.doubleToLongBits(that.getDistance())) {
            return true;
        }
        return false;
    }

    /**
     * Mixes each field in the same order as equals, multiplying the running value by 1000003 and
     * XORing in the next field; the long timestamp and the distance bits are each folded into an
     * int by XORing their upper 32 bits with their lower ones.
     */
    public int hashCode() {
        int h = ((((((((int) (this.timestamp ^ this.timestamp >>> 32) ^ 1000003) * 1000003 ^ this.uuid.hashCode()) * 1000003 ^ this.major) * 1000003 ^ this.minor) * 1000003 ^ this.rssi) * 1000003 ^ this.tx) * 1000003 ^ this.beaconType.hashCode()) * 1000003;
        return (int) (Double.doubleToLongBits(this.distance) >>> 32 ^ Double.doubleToLongBits(this.distance)) ^ h;
    }
}
