/*
 * Predicate for Kotlin's removeAll in UnifiedScanner.removeListener: given a WifiScanRequest, it
 * returns Boolean true when that request's listener equals the captured one, so every matching
 * Wi-Fi request is removed.
 */
package es.zaltaren.sdk.location.internal.scanning;

import es.zaltaren.sdk.location.internal.scanning.ScannerController.ScannerListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WifiListenerMatcher extends Lambda implements Function1 {
    final ScannerListener scannerListener;

    WifiListenerMatcher(ScannerListener scannerListener) {
        super(1);
        this.scannerListener = scannerListener;
    }

    @Override
    public final Object invoke(Object obj) {
        WifiScanRequest wifiScanRequest = (WifiScanRequest) obj;
        return Intrinsics.areEqual(wifiScanRequest.scannerListener, scannerListener);
    }
}
