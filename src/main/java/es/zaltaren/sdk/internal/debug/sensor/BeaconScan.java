/*
 * Declares the read-only shape of one beacon reading and a factory, create(), that returns the
 * Parcelable implementation, so callers never name the concrete class.
 */
package es.zaltaren.sdk.internal.debug.sensor;

import android.os.Parcelable;

public abstract class BeaconScan implements Parcelable {
    public abstract String getBeaconType();

    public abstract double getDistance();

    public abstract int getMajor();

    public abstract int getMinor();

    public abstract int getRssi();

    /**
     * Packs major and minor into one number as major * 10000 + minor, for example major 3 and
     * minor 25 give 30025.
     */
    public long getId() {
        return (long) ((getMajor() * 10000) + getMinor());
    }

    public abstract long getTimestamp();

    public abstract int getTx();

    public abstract String getUuid();

    public static BeaconScan create(long timestamp, String uuid, int major, int minor, int rssi, int power, String beaconType, double distance) {
        return new BeaconScanParcel(timestamp, uuid, major, minor, rssi, power, beaconType, distance);
    }
}
