package es.zaltaren.sdk.internal.debug.sensor;

import android.os.Parcelable;

/**
 * Immutable Wi-Fi reading that can cross process boundaries in an Intent.
 */
public abstract class WifiScan implements Parcelable {
    public abstract long getTimestamp();

    public abstract String getSsid();

    public abstract String getBssid();

    public abstract int getLevel();

    public static WifiScan create(long timestamp, String ssid, String bssid, int level) {
        return new WifiScanParcel(timestamp, ssid, bssid, level);
    }
}
