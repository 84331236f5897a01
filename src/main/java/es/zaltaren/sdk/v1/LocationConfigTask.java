/*
 * Applies a LocationRequest's settings to the shared LocationState on a background thread. It
 * stops the LocationController first, copies each request flag into a LocationState setter or
 * field, and then starts the controller again, so settings change while updates are paused. The
 * task ignores its params and its doInBackground returns null, so callers learn that it has
 * finished only through onPostExecute.
 */
package es.zaltaren.sdk.v1;

import android.os.AsyncTask;

import es.zaltaren.sdk.internal.InternalOptions;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.OutdoorLocationOptions;
import es.zaltaren.sdk.location.internal.state.LocationController;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;

/**
 * Raw AsyncTask: params and result carry no data for this task.
 */
class LocationConfigTask extends AsyncTask {
    /**
     * Instance that receives the outdoor options; the other settings go through static members of
     * LocationState.
     */
    private final LocationState sensorsConfig;
    private final LocationController positioningManager;
    private final LocationRequest locationRequest;
    private final ForegroundKeeper logger;

    LocationConfigTask(LocationRequest locationRequest,
                       LocationController positioningManager, ForegroundKeeper logger,
                       LocationState sensorsConfig) {
        this.locationRequest = locationRequest;
        this.positioningManager = positioningManager;
        this.logger = logger;
        this.sensorsConfig = sensorsConfig;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        //Pause positioning manager updates while the configuration is applied.
        positioningManager.stop();
        //Copy the configuration options of the LocationRequest
        LocationState.setWifiEnabled(locationRequest.useWifi());
        LocationState.setFusionEnabled(locationRequest.useBle());
        LocationState.setScanning(locationRequest.autoEnableBleDuringPositioning());
        LocationState.setMotionMode(locationRequest.getMotionMode());
        // A local copy of the field is used so the options assignment below targets the instance
        // given to the constructor.
        LocationState sensorsConfig = this.sensorsConfig;
        boolean useGps = locationRequest.useGps();
        OutdoorLocationOptions outdoorLocationOptions = locationRequest.getOutdoorLocationOptions();
        // The GPS flag goes to the static outdoorActive field, while the outdoor options are set
        // on the instance.
        LocationState.outdoorActive = useGps;
        sensorsConfig.options = outdoorLocationOptions;
        LocationState.setGpsEnabled(locationRequest.useCompass());
        LocationState.setSensorsEnabled(locationRequest.useGyro());
        LocationState.setBeaconsEnabled(locationRequest.useBarometer());
        // The building selector mode comes from the global SDK options, not from the request.
        InternalOptions.BuildingDetectorMode buildingSelectorMode = SdkRegistry.getOptions().getBuildingSelectorMode();
        // Running is true only when global location is requested and the selector mode is SCANS;
        // useGlobalLocation true with any other mode gives false.
        LocationState.setRunning(locationRequest.useGlobalLocation()
                && buildingSelectorMode == InternalOptions.BuildingDetectorMode.SCANS);

        //Resume positioning manager updates
        positioningManager.start();

        return null;
    }
}
