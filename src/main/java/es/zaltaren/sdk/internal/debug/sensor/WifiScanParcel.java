/*
 * Makes Wi-Fi readings Parcelable for passing in intents. Fields are written and read in the same
 * fixed order, so the two sides must change together.
 */
package es.zaltaren.sdk.internal.debug.sensor;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiScanParcel extends WifiScanData {
    public static final Parcelable.Creator<WifiScanParcel> CREATOR = new Parcelable.Creator<WifiScanParcel>() {
        @Override
        public final WifiScanParcel createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, giving timestamp, ssid, bssid, level, the
            // order writeToParcel uses.
            return new WifiScanParcel(source.readLong(), source.readString(), source.readString(), source.readInt());
        }

        @Override
        public final WifiScanParcel[] newArray(int size) {
            return new WifiScanParcel[size];
        }
    };

    WifiScanParcel(long timestamp, String ssid, String bssid, int level) {
        super(timestamp, ssid, bssid, level);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTimestamp());
        dest.writeString(getSsid());
        dest.writeString(getBssid());
        dest.writeInt(getLevel());
    }
}
