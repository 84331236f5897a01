package es.zaltaren.sdk.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DeviceUtils {

    private static Long cachedDeviceId = null;
    /**
     * Pattern is day-month-year-hour-minute-second, 24-hour clock; parseDate expects the same
     * layout, and values round-trip only to the second.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");

    public static long getDeviceId(@Nullable Context context) {
        // A zero id is stored but never reused, so a failed lookup is retried on the next call.
        if (cachedDeviceId != null && cachedDeviceId != 0) {
            return cachedDeviceId;
        }
        long deviceId = 0;
        if (context != null) {
            // The mac address is only read before 6.x, and it requires touching wifi networks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (manager != null) {
                    WifiInfo wifiInfo = manager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String macAddress = null;
                        if (manager.isWifiEnabled()) {
                            macAddress = wifiInfo.getMacAddress();
                        } else {
                            // If wifi is disabled, we enable it temporarily and collect the macAddress.
                            manager.setWifiEnabled(true);
                            WifiInfo enabledInfo = manager.getConnectionInfo();
                            macAddress = enabledInfo != null ? enabledInfo.getMacAddress() : null;
                            manager.setWifiEnabled(false);
                        }
                        // Both null and empty fall back to ANDROID_ID, which itself yields 0 when
                        // missing or not hexadecimal.
                        if (macAddress == null || macAddress.isEmpty()) {
                            // Alternatively, if the mac is null, we use the ANDROID_ID.
                            deviceId = getAndroidIdAsLong(context);
                        } else {
                            // A six-byte MAC such as "AA:BB:CC:DD:EE:FF" becomes 12 hex digits, 48
                            // bits, so it fits in a long: 0xAABBCCDDEEFF.
                            deviceId = Long.parseLong(macAddress.replace(":", ""), 16);
                        }
                    } else {
                        deviceId = getAndroidIdAsLong(context);
                    }
                } else {
                    // Alternatively, if there is no wifi manager, we use the ANDROID_ID.
                    deviceId = getAndroidIdAsLong(context);
                }
            } else {
                deviceId = getAndroidIdAsLong(context);
            }
        }
        DeviceUtils.cachedDeviceId = deviceId;
        return deviceId;
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static Date parseDate(@NonNull String date) throws ParseException {
        return dateFormat.parse(date);
    }

    public static boolean isNetworkConnected(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Equal sizes plus every key of bundle1 matching in bundle2 means both hold the same keys. A
     * key mapped to null matches only a key in bundle2 also mapped to null.
     */
    public static boolean bundlesEqual(Bundle bundle1, Bundle bundle2) {
        if (bundle1 == bundle2) {
            return true;
        }
        if (bundle1 == null || bundle2 == null) {
            return false;
        }
        // bundle1 != null && bundle2 != null
        if (bundle1.size() != bundle2.size())
            return false;

        for (String key : bundle1.keySet()) {
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);
            if (value1 instanceof Bundle && value2 instanceof Bundle) {
                if (!DeviceUtils.bundlesEqual((Bundle) value1, (Bundle) value2)) {
                    return false;
                }
            } else if (value1 == null) {
                if ((value2 != null) || !bundle2.containsKey(key))
                    return false;
            } else if (!value1.equals(value2))
                return false;
        }
        return true;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return DeviceUtils.isNetworkConnected(connectivityManager);
    }

    public static String sha1(String extId) {
        // Any failure, including an unavailable algorithm, returns extId unchanged, so the result
        // is either a 40-character hash or the input itself.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(extId.getBytes("UTF-8"));
            byte[] sha1hash = md.digest();
            String sha1Id = "";
            for (int i = 0; i < sha1hash.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // each byte keeps its leading zero: 0x0a gives "10a", then "0a".
                sha1Id += Integer.toString((sha1hash[i] & 0xff) + 0x100, 16).substring(1);
            }
            return sha1Id;
        } catch (Exception e) {
        }
        return extId; // Falls back to the original string.
    }

    /**
     * Returns the hexadecimal value android id represents as long.
     */
    private static long getAndroidIdAsLong(@NonNull final Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return parseHexId(androidId);
    }

    /**
     * Tries to read a string of an hexadecimal number and turns it to a long 5-byte id (40-bit).
     *
     * @param hexId hexadecimal id, may be null.
     * @return the long representation: 40-bit long id. Returns 0 when not possible to process id.
     */
    static private long parseHexId(@Nullable final String hexId) {
        // If android id is null, it returns device id 0.
        if (hexId == null || hexId.isEmpty()) {
            return 0;
        }
        try {
            // 1. We drop the first char, so the rest of the hexadecimal number fits in a long.
            // 2. We keep only the last 10 hexadecimal digits (40 bits), a long of 5-byte length.
            String androidIdClean = hexId.length() > 1 ? hexId.substring(1, hexId.length()) : hexId;
            return (Long.parseLong(androidIdClean, 16) & 0xFFFFFFFFFFL);
        } catch (NumberFormatException e) {
            // When android id is not a valid hexadecimal number.
            return 0;
        }
    }
}
