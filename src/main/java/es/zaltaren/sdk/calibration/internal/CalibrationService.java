/*
 * Runs calibration start and stop as commands on the IntentService worker thread. The static
 * helpers set shared LocationState flags and send an Intent carrying an int command extra, and
 * onHandleIntent drives the LocationController taken from SdkRegistry. Command 1 starts the
 * controller with a foreground notification if it is not already started; command 2 stops and
 * destroys it.
 */
package es.zaltaren.sdk.calibration.internal;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import es.zaltaren.sdk.calibration.CalibrationRequest;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.state.LocationController;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;
import es.zaltaren.sdk.location.internal.utils.NotificationHelper;

/**
 * Intent service that starts and stops the calibration scanning.
 */
public class CalibrationService extends IntentService {

  private static final String TAG = CalibrationService.class.getSimpleName();

  /**
   * Read from SdkRegistry when the service object is constructed, not when a command arrives.
   */
  private LocationController locationController = SdkRegistry.getPositioningHub();

  public CalibrationService() {
    super("CalibrationService");
  }

  private static Intent createCommandIntent(Context context, int command) {
    Intent intent = new Intent(context, CalibrationService.class);
    intent.putExtra("command", command);
    return intent;
  }

  public static void stopCalibration(Context context) {
    // Beacons are cleared on the caller's thread before the stop command is queued.
    LocationState.getInstance().clearBeacons();
    context.startService(createCommandIntent(context, 2));
  }

  public static void startCalibration(Context context, CalibrationRequest calRequest) {
    boolean isWifiRequestEnabled = calRequest.isRecordWifi();
    boolean isBleRequestEnabled = calRequest.isRecordBle();
    LocationState.getInstance();
    // The request's BLE flag feeds setFusionEnabled, and running is reset to false before the
    // start command is sent.
    LocationState.setWifiEnabled(isWifiRequestEnabled);
    LocationState.getInstance();
    LocationState.setFusionEnabled(isBleRequestEnabled);
    LocationState.getInstance();
    LocationState.setRunning(false);
    context.startService(
      createCommandIntent(context, 1));
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // A null intent or a missing extra gives 0, which matches no case, so nothing happens.
    int command = intent != null ? intent.getIntExtra("command", 0) : 0;

    switch (command) {
      // start calibration
      case 1:
        // Acting only when not STARTED means a repeated start command does not rebuild the
        // notification or restart the controller.
        if (!locationController.state.equals(LocationController.State.STARTED)) {
          locationController.stop();
          NotificationHolder.notification =
            NotificationHelper.createForegroundNotification(this);
          locationController.start();
        }
        break;

      // stop calibration
      case 2:
        // An IllegalStateException from stop or destroy is printed and swallowed; if stop throws,
        // destroy is skipped.
        try {
          locationController.stop();
          locationController.destroy();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
        break;
    }
  }
}
