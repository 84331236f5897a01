/*
 * Periodic Wi-Fi trigger: it reposts itself on the scanner's handler before each scan, so scans
 * repeat until stop clears the handler.
 */
package es.zaltaren.sdk.location.internal.scanning;

final class ScanRunnable implements Runnable {
    final WifiScanner scanner;

    ScanRunnable(WifiScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        scanner.handler.postDelayed(this, scanner.scanIntervalMs);
        scanner.startScanning();
    }
}
