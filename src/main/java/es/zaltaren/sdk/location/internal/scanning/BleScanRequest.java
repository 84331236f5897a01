/*
 * Immutable pairing of the listener that receives BLE results and the ScanFilter that goes with
 * the request; both are required.
 */
package es.zaltaren.sdk.location.internal.scanning;

import kotlin.jvm.internal.Intrinsics;

public final class BleScanRequest {

    /**
     * Companion holds no state; its byte argument is ignored and only leads to the private
     * no-argument constructor.
     */
    public static final CompanionFactory Companion = new CompanionFactory((byte) 0);
    private static final String TAG;
    final ScannerController.ScannerListener scannerListener;
    final ScannerController.ScanFilter beaconScannerCustomLayoutFilter;

    static {
        // TAG is the class's simple name, checked non-null before it is assigned.
        String simpleName = BleScanRequest.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "ListenerWithConfiguratio\u2026le::class.java.simpleName");
        TAG = simpleName;
    }

    public BleScanRequest(ScannerController.ScannerListener scannerListener, ScannerController.ScanFilter listenerConfigurationBle) {
        // Each null argument throws at once, naming the parameter, before any field is set.
        Intrinsics.checkParameterIsNotNull(scannerListener, "scannerListener");
        Intrinsics.checkParameterIsNotNull(listenerConfigurationBle, "listenerConfigurationBle");
        this.scannerListener = scannerListener;
        beaconScannerCustomLayoutFilter = listenerConfigurationBle;
    }

    public static final class CompanionFactory {
        private CompanionFactory() {
        }

        public CompanionFactory(byte b) {
            this();
        }
    }
}
