/*
 * Checks that a camera is present and then asks ARCore to install itself or confirm it is
 * installed, reporting the outcome through a Callback. The install request and every callback call
 * run inside the lambda passed to SensorAvailability.isCameraAvailable, so results arrive wherever
 * that check delivers its answer.
 */
package es.zaltaren.sdk.location.internal.utils;

import android.app.Activity;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreInstaller {

    private final Activity activity;

    public ArCoreInstaller(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
        void onInstallRequested();

        void onSuccess();

        void onError(String errorMessage);
    }

    /**
     * A status of INSTALLED leads to onSuccess and INSTALL_REQUESTED leads to onInstallRequested.
     * Any other status returns without calling the callback. Each caught exception is mapped to a
     * message and ends in exactly one onError call.
     */
    public void install(Callback callback) {
        SensorAvailability.isCameraAvailable(activity, (cameraAvailable) -> {
            if (cameraAvailable) {
                String errorMessage = "Failed to install ARCore";
                try {
                    // Passing true lets ARCore show its install prompt to the user instead of only
                    // reporting the current state.
                    switch (ArCoreApk.getInstance().requestInstall(activity, true)) {
                        case INSTALL_REQUESTED:
                            callback.onInstallRequested();
                            return;
                        case INSTALLED:
                            callback.onSuccess();
                            return;
                        default:
                            return;
                    }
                } catch (UnavailableUserDeclinedInstallationException e) {
                    errorMessage = "Please install ARCore from Google Play";
                } catch (UnavailableDeviceNotCompatibleException e) {
                    errorMessage = "This device does not support ARCore";
                } catch (Exception e) {
                    errorMessage = "Failed to install ARCore";
                }
                callback.onError(errorMessage);
            } else {
                // Without a camera, the same message as for an incompatible device is reported.
                callback.onError("This device does not support ARCore");
                return;
            }
        });

    }
}
