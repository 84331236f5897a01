package es.zaltaren.sdk.location.internal.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks which sensors the device has.
 */
public final class SensorAvailability {

    public interface Callback {
        void onResult(boolean available);
    }

    private SensorAvailability() {
    }

    /**
     * Answers whether the device has any camera.
     */
    public static void isCameraAvailable(Activity activity, Callback callback) {
        callback.onResult(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
    }
}
