/*
 * Owns one BeaconScanner and one WifiScanner, built at creation, and fans their results out to
 * registered listeners. Registering a listener only records a request. The sensors run from
 * startForeground, which starts them once with this object's two callbacks, until stopScanning
 * resets that guard. Each incoming scan goes through dispatchBle or dispatchWifi, which give each
 * request the data filtered or BSSID-rewritten by that request's setting. The request lists and
 * both dispatch methods share the instance lock.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.app.Notification;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Parcel;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.debug.sensor.BleScansBroadcaster;
import es.zaltaren.sdk.internal.debug.sensor.WifiScansBroadcaster;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.scanning.BeaconScanner.ScanListener;
import es.zaltaren.sdk.location.internal.scanning.WifiScanner.ScanResultListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.altbeacon.beacon.Beacon;

/**
 * This is the class responsible to unify where the instructions to run the sensors come from.
 */
public class UnifiedScanner implements ScannerController {

    public static final Companion Companion = new Companion();

    private final BeaconScanner bleScanner;
    private final WifiScanner wifiScanner;
    /**
     * Guard for startForeground; it is set there and cleared only by stopScanning.
     */
    private boolean started;

    /**
     * Requests are kept in registration order with no duplicate check, so a listener added twice
     * receives each scan twice until removeListener drops both.
     */
    private final List<BleScanRequest> bleListeners = new ArrayList<>();
    private final List<WifiScanRequest> wifiListeners = new ArrayList<>();

    private static final String TAG = UnifiedScanner.class.getSimpleName();

    public static UnifiedScanner create(Context context) {
        return new UnifiedScanner(context);
    }

    /**
     * Builds both scanners but starts neither; each one gets a broadcaster wrapping
     * SdkRegistry.getBroadcaster().
     */
    private UnifiedScanner(Context context) {
        wifiScanner = new WifiScanner(context, LocationState.getInstance(),
                new WifiScansBroadcaster(SdkRegistry.getBroadcaster()));
        bleScanner = new BeaconScanner(context, new BleScansBroadcaster(SdkRegistry.getBroadcaster()),
                BleUnavailableHandler.INSTANCE);
    }

    @Override
    public void stopScanning() {
        // The Wi-Fi scanner is always stopped, whatever LocationState says now, and does nothing if
        // it was not started. BLE ranging is stopped only while fusion is enabled; the BLE scanner
        // is always destroyed, since startForeground binds or foregrounds it in every case.
        started = false;

        LocationState.getInstance();
        wifiScanner.stop();

        boolean fusionEnabled = LocationState.isFusionEnabled();
        if (fusionEnabled) {
            bleScanner.stop();
        }
        bleScanner.destroy();
    }

    @Override
    public void startForeground(Notification notification, boolean forceBeaconFallbackBkg) {
        // While started, a second call is ignored, even one with a different notification or force
        // flag, until stopScanning runs.
        if (started) {
            return;
        }
        started = true;
        // With a notification the beacon service runs in the foreground; with null it is only
        // bound.
        if (notification != null) {
            bleScanner.startForeground(notification);
        } else {
            bleScanner.bindBeaconService();
        }
        LocationState.getInstance();
        boolean wifiEnabled = LocationState.isWifiEnabled();
        if (wifiEnabled) {
            wifiScanner.start(wifiCallback);
        }

        // Wi-Fi and BLE start independently, each by its own LocationState flag;
        // forceBeaconFallbackBkg only reaches the BLE scanner.
        boolean fusionEnabled = LocationState.isFusionEnabled();
        if (fusionEnabled) {
            bleScanner.start(bleCallback, forceBeaconFallbackBkg);
        }
    }

    @Override
    public synchronized void removeListener(ScannerListener scannerListener) {
        // Drops every request of this listener from both lists; a listener that was never
        // registered leaves them unchanged.
        kotlin.collections.CollectionsKt.removeAll(bleListeners, new BleListenerMatcher(scannerListener));
        kotlin.collections.CollectionsKt.removeAll(wifiListeners, new WifiListenerMatcher(scannerListener));
    }

    @Override
    public synchronized void startBleScan(ScannerListener scannerListener, ScanFilter listenerConfigurationBle) {
        // No sensor is started here; results flow only after startForeground.
        BleScanRequest bleScanRequest = new BleScanRequest(scannerListener, listenerConfigurationBle);
        bleListeners.add(bleScanRequest);
    }

    @Override
    public synchronized void startWifiScan(ScannerListener scannerListener, WifiCheck listenerConfigurationWifi) {
        WifiScanRequest wifiScanRequest = new WifiScanRequest(scannerListener, listenerConfigurationWifi);
        wifiListeners.add(wifiScanRequest);
    }

    /**
     * Runs under the instance lock, so registrations wait until every listener has been called.
     * Listeners must not add or remove requests from inside onScanResult, since the list is being
     * iterated.
     */
    private synchronized void dispatchBle(BeaconScan bleData) {
        for (BleScanRequest bleScanRequest : bleListeners) {
            // Reset for each request, so one listener's filter never changes what the next one
            // receives.
            BeaconScan toSend = bleData;
            ScanFilter scanFilter = bleScanRequest.beaconScannerCustomLayoutFilter;
            if (scanFilter instanceof ScanFilter.NoFilter) {
                // no filtering, send the data as received
            } else if (scanFilter instanceof ScanFilter.CustomLayoutsFilter) {
                // Builds a new BeaconScan with the original timestamp, holding only the beacons
                // that BeaconScanner.filterBeacons keeps for this request's custom layouts.
                List<Beacon> beacons = BeaconScanner.filterBeacons(bleData.getBeacons(), ((ScanFilter.CustomLayoutsFilter) bleScanRequest.beaconScannerCustomLayoutFilter).customLayouts);
                toSend = new BeaconScan(bleData.getTimestamp(), beacons);
            } else {
                // Any other ScanFilter subtype throws, and later requests miss this scan.
                throw new NoWhenBranchMatchedException();
            }
            bleScanRequest.scannerListener.onScanResult(toSend);
        }
    }

    private synchronized void dispatchWifi(WifiScan wifiData) {
        for (WifiScanRequest wifiConfig : wifiListeners) {
            WifiScan toSend = wifiData;
            WifiCheck baseWifiConfig = wifiConfig.wifiConfig;
            // NoWifiCheck, and the virtual-MAC check with its flag off, both pass the shared
            // WifiScan on unchanged.
            if (baseWifiConfig instanceof WifiCheck.NoWifiCheck) {
                // do nothing
            } else {
                if (!(baseWifiConfig instanceof WifiCheck.CheckWifiVirtualMacSupport)) {
                    // Any other WifiCheck subtype throws, and later requests miss this scan.
                    throw new NoWhenBranchMatchedException();
                }
                // fixBssids rewrites the BSSIDs of the ScanResult objects it is given, so it gets
                // copies; the new WifiScan keeps the original timestamp.
                if (((WifiCheck.CheckWifiVirtualMacSupport) wifiConfig.wifiConfig).isWifiVirtualMacSupportEnabled) {
                    List<ScanResult> fixedResults = WifiScanner.fixBssids(copyResults(wifiData.getResults()));
                    toSend = new WifiScan(wifiData.getTimestamp(), fixedResults);
                }
            }
            wifiConfig.scannerListener.onWifiScanResult(toSend);
        }
    }

    /**
     * Deep-copies each result by writing it to a Parcel and reading it back; an empty list gives
     * an empty list.
     */
    private static List<ScanResult> copyResults(List<ScanResult> results) {
        List<ScanResult> copies = new ArrayList<>(results.size());
        for (ScanResult result : results) {
            Parcel parcel = Parcel.obtain();
            try {
                result.writeToParcel(parcel, 0);
                // Rewinds to the start so createFromParcel reads what was just written.
                parcel.setDataPosition(0);
                copies.add(ScanResult.CREATOR.createFromParcel(parcel));
            } finally {
                // Returns the parcel to the pool even when the copy throws.
                parcel.recycle();
            }
        }
        return copies;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Passed to bleScanner.start in startForeground; each beacon scan goes to dispatchBle.
     */
    private final ScanListener bleCallback = new ScanListener() {
        @Override
        public void onScanResult(BeaconScan bleData) {
            dispatchBle(bleData);
        }
    };

    /**
     * Passed to wifiScanner.start; each Wi-Fi scan goes to dispatchWifi.
     */
    private final ScanResultListener wifiCallback = new ScanResultListener() {
        @Override
        public void onScanResults(WifiScan wifiData) {
            dispatchWifi(wifiData);
        }
    };

}
