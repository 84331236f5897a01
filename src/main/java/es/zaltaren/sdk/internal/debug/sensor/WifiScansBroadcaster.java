/*
 * Fills the generic ScanBroadcaster with Wi-Fi specifics: each platform ScanResult becomes a
 * WifiScan parcel, sent under fixed action and extra names.
 */
package es.zaltaren.sdk.internal.debug.sensor;

import android.net.wifi.ScanResult;
import android.os.Parcelable;

import es.zaltaren.sdk.internal.InternalBroadcaster;

public class WifiScansBroadcaster extends ScanBroadcaster {
    /**
     * Receivers must filter on this action and read the list from INTENT_EXTRA.
     */
    public static final String INTENT_ACTION = "es.zaltaren.sdk.internal.debug.sensor.ACTION_SCANNED_WIFIS";
    public static final String INTENT_EXTRA = "es.zaltaren.sdk.internal.debug.sensor.EXTRA_SCANNED_WIFIS";

    public WifiScansBroadcaster(InternalBroadcaster broadcaster) {
        super(broadcaster);
    }

    /**
     * obj must be a ScanResult with a non-null SSID and BSSID.
     */
    @Override
    protected final Parcelable createParcelable(long timestamp, Object obj) {
        // Any other item type makes this cast throw ClassCastException, which aborts the whole
        // send.
        ScanResult result = (ScanResult) obj;
        return WifiScan.create(timestamp, result.SSID, result.BSSID, result.level);
    }

    @Override
    protected final String getIntentAction() {
        return INTENT_ACTION;
    }

    @Override
    protected final String getIntentExtra() {
        return INTENT_EXTRA;
    }
}
