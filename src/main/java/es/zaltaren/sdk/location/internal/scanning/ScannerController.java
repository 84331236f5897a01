/*
 * Declares how scanning is driven: a caller registers a ScannerListener with startWifiScan or
 * startBleScan, each with a configuration object, and detaches it with removeListener. Each
 * configuration is a closed hierarchy. ScanFilter is either the NoFilter singleton or a
 * CustomLayoutsFilter holding extra beacon identifiers, and WifiCheck is either NoWifiCheck or a
 * CheckWifiVirtualMacSupport flag. Each base has a private constructor that the nested subclasses
 * reach through a byte-argument one, and the data subclasses compare by value.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.app.Notification;

import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.altbeacon.beacon.Identifier;

public interface ScannerController {

    void removeListener(ScannerListener listener);

    void startWifiScan(ScannerListener listener, WifiCheck wifiConfig);

    void startBleScan(ScannerListener listener, ScanFilter options);

    void startForeground(Notification notification, boolean backgroundMode);

    void stopScanning();

    abstract class ScanFilter {

        public static final class NoFilter extends ScanFilter {
            /**
             * The private constructor leaves this as the only instance, and with no equals
             * override it compares by identity.
             */
            public final static NoFilter INSTANCE = new NoFilter();
            private NoFilter() {
                super((byte) 0);
            }
        }

        public static final class CustomLayoutsFilter extends ScanFilter {
            final List<Identifier> customLayouts;
            /**
             * Rejects null, then keeps the caller's list reference cast to List<Identifier>, so
             * later changes to that list show here and in equals and hashCode.
             */
            public CustomLayoutsFilter(List<? extends Identifier> customLayouts) {
                super((byte) 0);
                Intrinsics.checkParameterIsNotNull(customLayouts, "customLayouts");
                this.customLayouts = (List<Identifier>) customLayouts;
            }
            /**
             * Equal to itself, or to another CustomLayoutsFilter whose list is equal by
             * Intrinsics.areEqual; anything else, null included, is not equal.
             */
            public final boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof CustomLayoutsFilter) {
                        CustomLayoutsFilter filter = (CustomLayoutsFilter) other;
                        if (Intrinsics.areEqual(customLayouts, filter.customLayouts)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
            public final int hashCode() {
                List<Identifier> list = customLayouts;
                // customLayouts is non-null after the constructor, so this returns the list's own
                // hash.
                return list != null ? list.hashCode() : 0;
            }
            public final String toString() {

                return "FilterCustomLayouts(customLayouts=" + customLayouts + ")";
            }
        }

        private ScanFilter() {
        }

        public ScanFilter(byte b) {
            this();
        }
    }

    /**
     * One listener type receives both BLE and Wi-Fi results, so the same object can be passed to
     * either start method.
     */
    public interface ScannerListener {

        void onScanResult(BeaconScan beaconScan);

        void onWifiScanResult(WifiScan wifiScanResult);
    }

    abstract class WifiCheck {

        public static final class NoWifiCheck extends WifiCheck {
            public final static NoWifiCheck INSTANCE = new NoWifiCheck();
            private NoWifiCheck() {
                super((byte) 0);
            }
        }

        public static final class CheckWifiVirtualMacSupport extends WifiCheck {
            final boolean isWifiVirtualMacSupportEnabled;

            public CheckWifiVirtualMacSupport(boolean isWifiVirtualMacSupportEnabled) {
                super((byte) 0);
                this.isWifiVirtualMacSupportEnabled = isWifiVirtualMacSupportEnabled;
            }
            /**
             * Equal when it is the same instance, or another CheckWifiVirtualMacSupport with the
             * same flag.
             */
            public final boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof CheckWifiVirtualMacSupport) {
                        CheckWifiVirtualMacSupport supportEnabled =
                                (CheckWifiVirtualMacSupport) other;
                        if (isWifiVirtualMacSupportEnabled == supportEnabled
                                .isWifiVirtualMacSupportEnabled) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
            public final int hashCode() {
                // Returns 1 for true and 0 for false: supportEnabled is already 0 or 1, so the
                // ternary gives it back unchanged.
                int supportEnabled = isWifiVirtualMacSupportEnabled ? 1 : 0;
                return supportEnabled != 0 ? 1 : supportEnabled;
            }
            public final String toString() {
                return "CheckWifiVirtualMacSupport(isWifiVirtualMacSupportEnabled=" +
                        isWifiVirtualMacSupportEnabled + ")";
            }
        }

        private WifiCheck() {
        }

        public WifiCheck(byte b) {
            this();
        }
    }
}
