/*
 * Stateless helpers that each read one device setting straight from the platform services on every
 * call, with nothing cached; DeviceStateMonitor calls them for its periodic and change-driven
 * reports.
 */
package es.zaltaren.sdk.internal.device;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Reads the state of the device features that positioning depends on.
 */
public final class DeviceState {

    private DeviceState() {
    }

    public static boolean isInDozeMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The version check short-circuits, so isDeviceIdleMode, which exists only from Android M,
        // is never called on older devices, and those report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager.isDeviceIdleMode();
    }

    public static boolean isPowerSaveModeEnabled(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }

    public static boolean isAirplaneModeEnabled(Context context) {
        // A missing setting reads as the default 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Whether Wi-Fi scans may run with the Wi-Fi radio off.
     */
    public static boolean isWifiScanningEnabled(Context context) {
        return getWifiManager(context).isScanAlwaysAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        // A Wi-Fi network that is still connecting, or a connected mobile network, gives false.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The BSSID of the Wi-Fi network the device is connected to, or "" when it is not.
     */
    public static String getConnectedBssid(Context context) {
        // The BSSID is read only while Wi-Fi is connected; when it is not, or when the platform
        // returns null, the result is "".
        String bssid = isWifiConnected(context) ? getWifiManager(context).getConnectionInfo().getBSSID() : null;
        return bssid != null ? bssid : "";
    }

    /**
     * The type name of the active network ("WIFI", "MOBILE", ...), or "NONE" when there is none or it has no name.
     */
    public static String getActiveNetworkName(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnected() && network.getTypeName() != null ? network.getTypeName() : "NONE";
    }

    public static ProviderType getActiveLocationProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both providers on gives HIGH_ACCURACY; otherwise GPS alone gives SENSORS_ONLY, network
        // alone gives BATTERY_SAVING, and neither gives OFF.
        if (gps && network) {
            return ProviderType.HIGH_ACCURACY;
        }
        return gps ? ProviderType.SENSORS_ONLY : network ? ProviderType.BATTERY_SAVING : ProviderType.OFF;
    }

    public static String getWifiStateName(int wifiState) {
        // Any value outside the four listed states, WIFI_STATE_UNKNOWN included, maps to
        // "UNKNOWN".
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                return "DISABLING";
            case WifiManager.WIFI_STATE_DISABLED:
                return "DISABLED";
            case WifiManager.WIFI_STATE_ENABLING:
                return "ENABLING";
            case WifiManager.WIFI_STATE_ENABLED:
                return "ENABLED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Package-private so DeviceStateMonitor can share it; using the application context keeps the
     * WifiManager from holding on to a short-lived Activity context.
     */
    static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; each caller checks for that.
        return connectivityManager.getActiveNetworkInfo();
    }
}
