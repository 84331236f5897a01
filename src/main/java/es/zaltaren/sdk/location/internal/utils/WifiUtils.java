package es.zaltaren.sdk.location.internal.utils;

/**
 * Wi-Fi helpers.
 */
public final class WifiUtils {

    private WifiUtils() {
    }

    /**
     * True for a channel frequency (MHz) in the 5 GHz band, e.g. 5180; false for 2412.
     */
    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
