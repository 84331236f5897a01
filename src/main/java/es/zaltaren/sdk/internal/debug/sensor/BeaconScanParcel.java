/*
 * Makes beacon readings Parcelable so they can be passed in intents. writeToParcel writes the
 * eight fields in a fixed order and CREATOR reads them back in that same order, so any change to
 * one side must be made on the other too.
 */
package es.zaltaren.sdk.internal.debug.sensor;

import android.os.Parcel;
import android.os.Parcelable;

final class BeaconScanParcel extends BeaconScanData {
    public static final Parcelable.Creator<BeaconScanParcel> CREATOR = new Parcelable.Creator<BeaconScanParcel>() {
        @Override
        public final BeaconScanParcel createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads happen in constructor order:
            // timestamp, uuid, major, minor, rssi, tx, beaconType, distance, matching
            // writeToParcel.
            return new BeaconScanParcel(source.readLong(), source.readString(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readString(), source.readDouble());
        }

        @Override
        public final BeaconScanParcel[] newArray(int size) {
            return new BeaconScanParcel[size];
        }
    };

    BeaconScanParcel(long timestamp, String uuid, int major, int minor, int rssi, int tx, String beaconType, double distance) {
        super(timestamp, uuid, major, minor, rssi, tx, beaconType, distance);
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTimestamp());
        dest.writeString(getUuid());
        dest.writeInt(getMajor());
        dest.writeInt(getMinor());
        dest.writeInt(getRssi());
        dest.writeInt(getTx());
        dest.writeString(getBeaconType());
        dest.writeDouble(getDistance());
    }
}
