package es.zaltaren.sdk.calibration.internal;

import java.util.List;

/**
 * Keeps the latest non-empty scan. It is full when no scan with results has arrived for
 * timeoutMs since the last one or since reset, which the recorder reports as TIMEOUT.
 */
class ScanBuffer<T> {
    private final List<T> scans;
    private final long timeoutMs;
    private long lastScanMs = System.currentTimeMillis();

    ScanBuffer(List<T> scans, long timeoutMs) {
        this.scans = scans;
        this.timeoutMs = timeoutMs;
    }

    synchronized void addScans(List<T> results) {
        if (!results.isEmpty()) {
            scans.clear();
            scans.addAll(results);
            lastScanMs = System.currentTimeMillis();
        }
    }

    synchronized boolean isFull() {
        return System.currentTimeMillis() - lastScanMs >= timeoutMs;
    }

    synchronized void reset() {
        scans.clear();
        lastScanMs = System.currentTimeMillis();
    }
}
