package es.zaltaren.sdk.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Activity used to request {@code WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE}, a setting
 * introduced in the API 18. It just asks for it and exits once a result arrives.
 *
 * Ensure this activity appears in the manifest before use.
 */
public class RequestWifiScanAlwaysAvailableActivity extends Activity {

    /**
     * It will keep this value {@code true} while the activity is alive, and turn it
     * {@code false} when it finished.
     */
    private static boolean wifiScanRequested = false;

    /**
     * @return {@code true} iff the {@code Intent} requesting the setting has been started on the
     * device and no result has been received yet.
     */
    public static boolean isWifiScanRequested() {
        return wifiScanRequested;
    }

    /**
     * Any result, accepted or declined, clears the flag and closes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked.
        wifiScanRequested = false;
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the request starts, so isWifiScanRequested is true while the
        // system dialog is shown. It is static, so it is shared by all instances.
        wifiScanRequested = true;
        // Request code 1 is never compared in onActivityResult.
        startActivityForResult(
                new Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE), 1);
    }
}
