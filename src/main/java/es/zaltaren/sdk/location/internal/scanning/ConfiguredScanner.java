/*
 * Wraps UnifiedScanner and checks LocationState before passing calls on. BLE and Wi-Fi
 * registrations are dropped when fusion or Wi-Fi is disabled. When location is not running, a
 * start first brings the sensors up through startForeground with the shared notification, and
 * removing a listener stops them again. stopScanning and startForeground pass straight through.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.app.Notification;

import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;

/**
 * This class allows callers to run the scanning sensors configured with the source
 * values from the {@link LocationState}. It also knows when some sensors are disabled
 * and avoids running them.
 */
public final class ConfiguredScanner implements ScannerController {
    private final UnifiedScanner unifiedScanner;
    private final LocationState sensorConfigurator;

    public ConfiguredScanner(UnifiedScanner unifiedScanner, LocationState sensorConfigurator) {
        this.unifiedScanner = unifiedScanner;
        this.sensorConfigurator = sensorConfigurator;
    }

    private static boolean isSensorDisabled() {
        return !LocationState.isRunning();
    }

    @Override
    public void stopScanning() {
        unifiedScanner.stopScanning();
    }

    @Override
    public void startForeground(Notification notification, boolean forceForegroundBeaconScan) {
        unifiedScanner.startForeground(notification, forceForegroundBeaconScan);
    }

    @Override
    public void removeListener(ScannerListener scannerListener) {
        unifiedScanner.removeListener(scannerListener);
        // When location is not running, scanning is stopped after the listener is removed.
        if (isSensorDisabled()) {
            unifiedScanner.stopScanning();
        }
    }

    @Override
    public void startBleScan(ScannerListener scannerListener, ScanFilter listenerConfigurationBle) {
        // With fusion disabled the method returns before anything runs, so the listener is never
        // registered and gets no BLE results.
        final boolean fusionEnabled = LocationState.isFusionEnabled();
        if (!fusionEnabled) {
            return;
        }
        // UnifiedScanner.startForeground returns at once if it has already started, so calling it
        // on every registration is harmless; isScanning is passed as the force flag.
        if (isSensorDisabled()) {
            startForeground(NotificationHolder.notification, LocationState.isScanning());
        }
        unifiedScanner.startBleScan(scannerListener, listenerConfigurationBle);
    }

    @Override
    public void startWifiScan(ScannerListener scannerListener, WifiCheck listenerConfigurationWifi) {
        final boolean wifiEnabled = LocationState.isWifiEnabled();
        if (!wifiEnabled) {
            return;
        }

        // Same start sequence as the BLE path, but gated on Wi-Fi instead of fusion.
        if (isSensorDisabled()) {
            startForeground(NotificationHolder.notification, LocationState.isScanning());
        }

        unifiedScanner.startWifiScan(scannerListener, listenerConfigurationWifi);
    }
}
