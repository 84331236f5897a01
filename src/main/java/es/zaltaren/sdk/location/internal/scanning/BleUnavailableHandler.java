/*
 * Restart callback that UnifiedScanner hands to the BeaconScanner it builds; when that scanner
 * calls onRestart, it broadcasts LocationStatus.BLE_NOT_AVAILABLE through LocationBroadcaster.
 */
package es.zaltaren.sdk.location.internal.scanning;

import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.internal.scanning.BeaconScanner.RestartCallback;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;

final class BleUnavailableHandler implements RestartCallback {

    /**
     * Holds no state, so one shared instance serves every scanner.
     */
    public static final BleUnavailableHandler INSTANCE = new BleUnavailableHandler();

    @Override
    public void onRestart() {
        LocationBroadcaster.broadcastStatus(LocationStatus.BLE_NOT_AVAILABLE);
        UnifiedScanner.getTag();
    }
}
