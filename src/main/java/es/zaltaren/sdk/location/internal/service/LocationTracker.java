/*
 * Starts and stops the positioning service for one building. requestLocation checks permissions
 * and provider state, then stops any running service and pending start. It then posts a start task
 * that fetches cartography info, derives beacon filters and fetches the building model. If the
 * building is calibrated, that task starts ZaltarenService and registers receivers forwarding pose
 * and status broadcasts to the listener. startTimestamp is shared by all these steps: it marks the
 * tracker as running and lets late asynchronous callbacks tell whether they belong to the current
 * start.
 */
package es.zaltaren.sdk.location.internal.service;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.util.BuildingCustomFieldsUtils;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.internal.LocationErrors;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.common.BeaconUtils;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.ZaltarenService;

import java.util.List;

import org.altbeacon.beacon.Identifier;

/**
 * Starts and stops positioning through {@link ZaltarenService}.
 */
public class LocationTracker {

    private static final String TAG = "b";
    final ApiClient apiClient;
    final LocationState sensorController;
    final Context context;
    /**
     * Receivers for the current start. They are replaced on each successful start and cleared by
     * unregisterReceivers.
     */
    PoseReceiver poseReceiver;
    StatusReceiver errorReceiver;
    /**
     * 0 when stopped; otherwise the wall-clock time at which the current start task ran. Callbacks
     * capture that value and drop their result once the field differs. Example: a start at 1000
     * followed by a restart at 2000 makes the first start's late response see 2000 and return.
     */
    long startTimestamp;
    /**
     * The pending start runnable. It is removed before a new one is posted and in stop, so only
     * the newest request can run.
     */
    private Runnable startTask;
    private Handler handler;

    public LocationTracker(@NonNull Context context, @NonNull ApiClient apiClient,
                           @NonNull LocationState locationState) {
        this.context = context;
        this.apiClient = apiClient;
        this.sensorController = locationState;
        // Handler() binds to the Looper of the constructing thread, so the tracker must be created
        // on a thread with a Looper, and start tasks run on that thread.
        handler = new Handler();
    }

    /**
     * Builds a new request from the given one plus the beacon filters read from the building's
     * custom fields.
     */
    static LocationRequest applyBeaconFilters(
            IndoorBuildingInfo indoorBuildingInfo,
            LocationRequest locationRequest) {
        LocationRequest.Builder builder = new LocationRequest.Builder(
                locationRequest);
        builder.addBeaconFilters(BuildingCustomFieldsUtils.getBeaconFiltersFromCustomFields(
                indoorBuildingInfo.getBuilding()));
        return builder.build();
    }

    /**
     * Checks if a fine location permission has been granted.
     *
     * @return true if the fine location permission has been granted, false otherwise.
     */
    private boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks whether the GPS or network location provider is enabled; always true below Android M.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Any exception from the provider queries is treated as location being disabled.
            try {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nulls both fields after unregistering, so a later call finds no old receiver to reuse.
     */
    final void unregisterReceivers() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(poseReceiver);
        broadcastManager.unregisterReceiver(errorReceiver);
        poseReceiver = null;
        errorReceiver = null;
    }

    /**
     * Stops positioning.
     */
    public final synchronized void stop() {
        // The pending task is removed before the running check, so a delayed start that has not
        // run yet is cancelled even while startTimestamp is still 0.
        handler.removeCallbacks(startTask);
        if (startTimestamp == 0) return;
        // Zeroing startTimestamp makes any in-flight fetch callback of this start drop its result.
        startTimestamp = 0;
        sensorController.clearBeacons();
        unregisterReceivers();
        ZaltarenService.stop(context);
    }

    /**
     * Starts positioning.
     *
     * @param locationRequest the location request.
     * @param listener        listener where location changes will be notified.
     */
    public final synchronized void start(@NonNull LocationRequest locationRequest,
                                         @NonNull LocationListener listener, boolean delayStart,
                                         long beaconScanPeriodMillis) {
        // start keeps the service alive by always passing keepAlive as true.
        requestLocation(locationRequest, listener, delayStart, beaconScanPeriodMillis, true);
    }

    /**
     * The checks run in order, and each failure reports one error and returns before STARTING is
     * sent. GPS requests need fine permission, every request needs coarse or fine permission, and
     * from Android M a GPS or network provider must be enabled.
     */
    public final synchronized void requestLocation(
            @NonNull LocationRequest locationRequest,
            @NonNull LocationListener listener, boolean delayStart,
            long beaconScanPeriodMillis, boolean keepAlive) {

        if (locationRequest.useGps() && !hasFineLocationPermission()) {
            listener.onError(LocationErrors.gpsPermissionRequired());
            return;
        }

        boolean hasLocationPermission =
                ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED ||
                        hasFineLocationPermission();
        if (!hasLocationPermission) {
            listener.onError(LocationErrors.missingLocationPermission());
            return;
        }
        if (!isLocationEnabled()) {
            listener.onError(LocationErrors.locationDisabled());
            return;
        }

        listener.onStatusChanged(LocationStatus.STARTING);

        // A ZaltarenService left running is stopped even if this tracker did not start it.
        boolean alreadyRunning = ForegroundKeeper.isServiceRunning(context, ZaltarenService.class);
        if (alreadyRunning) {
            ZaltarenService.stop(context);
        }

        // Cancels a start task that has not run and stops a start that has, so at most one start
        // is active.
        handler.removeCallbacks(startTask);
        if (startTimestamp != 0) {
            stop();
        }
        startTask = new Runnable() {
            @Override
            public final synchronized void run() {
                // run is synchronized on the Runnable, not on the tracker. The chained assignment
                // gives startTimestamp and the captured currentTime the same value, which each
                // callback below compares against.
                final long currentTime = LocationTracker.this.startTimestamp =
                        System.currentTimeMillis();

                apiClient.fetchCartographyBuildingInfo(
                        locationRequest.getBuildingIdentifier(),
                        null,
                        new es.zaltaren.sdk.utils.Handler<IndoorBuildingInfo>() {
                            @Override
                            public void onSuccess(
                                    final IndoorBuildingInfo indoorBuildingInfo) {
                                final LocationRequest
                                        filteredLocationRequest =
                                        applyBeaconFilters(
                                                indoorBuildingInfo,
                                                locationRequest);

                                // The beacon identifiers derived from the building's filters are
                                // handed to sensorController before the model fetch.
                                List<Identifier> beacons = BeaconUtils.toBeaconIdentifiers(
                                        filteredLocationRequest.getBeaconFilters());
                                sensorController.beacons = beacons;

                                // A building custom field decides whether the SNR override is
                                // enabled.
                                LocationState.setOverrideSnr(
                                        BuildingCustomFieldsUtils.isWifiVirtualMacSupportEnabled(
                                                indoorBuildingInfo.getBuilding()));

                                listener.onStatusChanged(LocationStatus.PREPARING_POSITIONING_MODEL);
                                // This fetch uses RequestOptions.cacheFirst, unlike the
                                // cartography fetch, which passes null options.
                                apiClient.fetchBuildingInfo(filteredLocationRequest.getBuildingIdentifier(),
                                        RequestOptions.cacheFirst(),
                                        new es.zaltaren.sdk.utils.Handler<BuildingModel>() {
                                            @Override
                                            public void onSuccess(
                                                    final BuildingModel buildingModel) {
                                                // this here is the anonymous Handler, so the lock is
                                                // not the tracker's monitor.
                                                synchronized (this) {
                                                    if (startTimestamp == currentTime) {
                                                        // An empty calibration URL means the building is not
                                                        // calibrated. startTimestamp is reset so isRunning
                                                        // reports false, and the service is not started.
                                                        if (URL.EMPTY.equals(
                                                                buildingModel.calibrationDownloadUrl)) {
                                                            startTimestamp = 0;
                                                            listener.onError(
                                                                    LocationErrors.buildingNotCalibrated());
                                                        } else {
                                                            ZaltarenService.start(
                                                                    context,
                                                                    filteredLocationRequest,
                                                                    buildingModel,
                                                                    beaconScanPeriodMillis,
                                                                    keepAlive);
                                                            // Old receivers are dropped first so a previous
                                                            // start's listener stops receiving broadcasts.
                                                            unregisterReceivers();
                                                            poseReceiver =
                                                                    new PoseReceiver(
                                                                            listener);
                                                            errorReceiver =
                                                                    new StatusReceiver(
                                                                            listener);
                                                            LocalBroadcastManager broadcastManager =
                                                                    LocalBroadcastManager.getInstance(
                                                                            context);
                                                            broadcastManager.registerReceiver(poseReceiver,
                                                                    new IntentFilter(
                                                                            "ZALTAREN_POSE"));
                                                            broadcastManager.registerReceiver(errorReceiver,
                                                                    new IntentFilter(
                                                                            "es.zaltaren.sdk.utils.error.ACTION_SENSOR_ERROR"));
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(
                                                    es.zaltaren.sdk.error.Error error) {
                                                // Ignores a failure from a superseded start.
                                                // Otherwise it marks the tracker stopped and maps a
                                                // 404 to buildingNotFound and other codes to
                                                // buildingModelError.
                                                if (startTimestamp != currentTime) return;
                                                startTimestamp = 0;
                                                if (error.getCode() == 404) {
                                                    listener.onError(
                                                            LocationErrors.buildingNotFound());
                                                } else {
                                                    listener.onError(
                                                            LocationErrors.buildingModelError(
                                                                    error));
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(es.zaltaren.sdk.error.Error error) {
                                // Same handling as the model-fetch failure, applied to the
                                // cartography fetch.
                                if (startTimestamp != currentTime) return;
                                startTimestamp = 0;
                                if (error.getCode() == 404) {
                                    listener.onError(
                                            LocationErrors.buildingNotFound());
                                } else {
                                    listener.onError(LocationErrors.buildingModelError(error));
                                }
                            }
                        }
                );
            }
        };
        // A delayed start waits 500 ms before the start task runs.
        handler.postDelayed(startTask, delayStart ? 500 : 0);
    }

    /**
     * Returns whether this location tracker has been started.
     *
     * @return true if location tracker has been started.
     */
    public final synchronized boolean isRunning() {
        // True from the moment the start task runs, before the service is started, until stop or a
        // failed or uncalibrated start resets it.
        return startTimestamp > 0;
    }
}
