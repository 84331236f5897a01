/*
 * Holds one Wi-Fi reading, timestamp, ssid, bssid and signal level, as immutable values with
 * accessors, toString, equals and hashCode over all four. The constructor rejects a null ssid or
 * bssid, which lets equals and hashCode use them without null checks.
 */
package es.zaltaren.sdk.internal.debug.sensor;

abstract class WifiScanData extends WifiScan {
    private final String bssid;
    private final int level;
    private final String ssid;
    private final long timestamp;

    WifiScanData(long timestamp, String ssid, String bssid, int level) {
        this.timestamp = timestamp;
        if (ssid == null) {
            throw new NullPointerException("Null ssid");
        }
        this.ssid = ssid;
        if (bssid == null) {
            throw new NullPointerException("Null bssid");
        }
        this.bssid = bssid;
        this.level = level;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getSsid() {
        return this.ssid;
    }

    @Override
    public String getBssid() {
        return this.bssid;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    public String toString() {
        return "WifiScan{timestamp=" + this.timestamp + ", ssid=" + this.ssid + ", bssid=" + this.bssid + ", level=" + this.level + "}";
    }

    /**
     * Accepts any WifiScan and compares through getters, so other subclasses with equal fields
     * match.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WifiScan)) {
            return false;
        }
        WifiScan that = (WifiScan) o;
        if (this.timestamp == that.getTimestamp() && this.ssid.equals(that.getSsid()) && this.bssid.equals(that.getBssid()) && this.level == that.getLevel()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The timestamp is folded to an int by XORing its upper and lower halves, then ssid and
        // bssid are each mixed in with the multiplier 1000003; level is XORed in last,
        // unmultiplied.
        int h = ((((int) (this.timestamp ^ this.timestamp >>> 32) ^ 1000003) * 1000003 ^ this.ssid.hashCode()) * 1000003 ^ this.bssid.hashCode()) * 1000003;
        return this.level ^ h;
    }
}
