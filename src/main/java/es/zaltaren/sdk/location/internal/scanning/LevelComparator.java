/*
 * Orders Wi-Fi ScanResults by level, descending; WifiScanner sorts the results it delivers with
 * it.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class LevelComparator implements Comparator {
    final WifiScanner scanner;

    LevelComparator(WifiScanner scanner) {
        this.scanner = scanner;
    }

    // strongest signal first
    @Override
    public final int compare(Object obj, Object obj2) {
        ScanResult scanResult = (ScanResult) obj;
        Integer valueOf = scanResult.level;
        // The arguments are swapped: comparing -40 with -70 gives (-70).compareTo(-40), which is
        // negative, so -40 sorts first.
        return Integer.valueOf(((ScanResult) obj2).level).compareTo(valueOf);
    }
}
