/*
 * Pairs the listener that receives Wi-Fi results with the WifiCheck for that scan; both are
 * required.
 */
package es.zaltaren.sdk.location.internal.scanning;

import kotlin.jvm.internal.Intrinsics;

public final class WifiScanRequest {

    final ScannerController.ScannerListener scannerListener;
    final ScannerController.WifiCheck wifiConfig;

    public WifiScanRequest(ScannerController.ScannerListener scannerListener, ScannerController.WifiCheck listenerConfigurationWifi) {
        // A null argument throws at once, naming the parameter, before any field is set.
        Intrinsics.checkParameterIsNotNull(scannerListener, "scannerListener");
        Intrinsics.checkParameterIsNotNull(listenerConfigurationWifi, "listenerConfigurationWifi");
        this.scannerListener = scannerListener;
        wifiConfig = listenerConfigurationWifi;
    }
}
