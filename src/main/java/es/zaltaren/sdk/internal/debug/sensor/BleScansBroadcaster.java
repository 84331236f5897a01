package es.zaltaren.sdk.internal.debug.sensor;

import android.os.Parcelable;

import es.zaltaren.sdk.internal.InternalBroadcaster;

import org.altbeacon.beacon.Beacon;

public class BleScansBroadcaster extends ScanBroadcaster {
    public static final String INTENT_ACTION = "es.zaltaren.sdk.internal.debug.sensor.ACTION_SCANNED_BEACONS";
    public static final String INTENT_EXTRA = "es.zaltaren.sdk.internal.debug.sensor.EXTRA_SCANNED_BEACONS";

    public BleScansBroadcaster(InternalBroadcaster broadcaster) {
        super(broadcaster);
    }

    /**
     * obj must be a Beacon, otherwise the cast throws ClassCastException. The beacon type is turned
     * into text so the non-null type check in BeaconScanData always passes.
     */
    @Override
    protected final Parcelable createParcelable(long timestamp, Object obj) {
        Beacon beacon = (Beacon) obj;
        return BeaconScan.create(timestamp, beacon.getId1().toString(), beacon.getId2().toInt(), beacon.getId3().toInt(), beacon.getRssi(), beacon.getTxPower(), String.valueOf(beacon.getBeaconTypeCode()), beacon.getDistance());
    }

    /**
     * Receivers must filter on this exact action and read INTENT_EXTRA.
     */
    @Override
    protected final String getIntentAction() {
        return INTENT_ACTION;
    }

    @Override
    protected final String getIntentExtra() {
        return INTENT_EXTRA;
    }
}
