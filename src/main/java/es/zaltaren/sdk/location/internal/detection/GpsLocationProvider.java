/*
 * Turns a start request into a delayed, asynchronous launch of ZaltarenLocationService and maps
 * the service's local broadcasts onto a LocationListener. start() only records a timestamp and
 * posts a runnable. That runnable checks that no positioning service is running, stores a callback
 * in the shared GpsServiceHelper, starts the service, schedules the session id message and
 * registers the broadcast receiver. The helper's receiver then decodes each broadcast and calls
 * the stored callback, which converts GpsState values and ZaltarenError ids into listener calls.
 */
package es.zaltaren.sdk.location.internal.detection;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.ZaltarenLocationService;
import es.zaltaren.sdk.location.internal.LocationErrors;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;
import es.zaltaren.sdk.v1.ZaltarenError;
import es.zaltaren.sdk.v1.ZaltarenService;

/**
 * Starts ZaltarenLocationService and relays its broadcasts to a LocationListener, translating states
 * and error ids. A nonzero startedAt means a start is pending or has run.
 */
public class GpsLocationProvider {
    private static final String TAG = "d";
    private final GpsServiceHelper helper;
    private long startedAt;
    /**
     * Built with the no-argument Handler constructor, so it posts onto the looper of the thread
     * that called create(), and that thread must have a looper.
     */
    private Handler handler;
    /**
     * Kept so stop() can remove a start that has not run yet; each start() replaces it.
     */
    private Runnable startRunnable;

    private GpsLocationProvider(GpsServiceHelper helper) {
        this.helper = helper;
        this.handler = new Handler();
    }

    public static GpsLocationProvider create(Context context) {
        GpsServiceHelper helper = new GpsServiceHelper();
        helper.context = context;
        helper.broadcastManager = LocalBroadcastManager.getInstance(context);
        return new GpsLocationProvider(helper);
    }

    public final synchronized void start(
            final LocationRequest locationRequest,
            final LocationListener listener,
            final boolean lowPower,
            final long sessionId
    ) {
        // Set before the runnable is posted, so isStarted() reports true during the lowPower
        // delay.
        startedAt = System.currentTimeMillis();
        startRunnable = new Runnable() {
            @Override
            public final synchronized void run() {
                GpsCallback gpsCallback = new GpsCallback() {
                    @Override
                    public final void onStateChanged(GpsState state) {
                        // Only three states reach the listener; STOPPED, whether sent by stop() or
                        // by the service, produces no listener call.
                        switch (state) {
                            case INITIALIZING:
                                listener.onStatusChanged(LocationStatus.CALCULATING);
                                break;
                            case STARTED:
                                listener.onStatusChanged(LocationStatus.STARTING);
                                break;
                            case NO_OUTDOOR_LOCATION:
                                listener.onStatusChanged(LocationStatus.GLOBAL_LOCATION_NOT_FOUND);
                                break;
                        }
                    }

                    @Override
                    public final void onLocation(Location location) {
                        Location outdoor = new Location.Builder(location).build();
                        listener.onLocationChanged(outdoor);
                    }

                    @Override
                    public final void onError(ZaltarenError error) {
                        // Every error clears startedAt, even one whose id is not mapped below, so
                        // isStarted() then depends only on whether the service is running.
                        startedAt = 0L;
                        // An SDK Error parcelled under "error" in the extras takes priority over
                        // the errorId mapping; otherwise ids outside the listed ones produce no
                        // listener call.
                        es.zaltaren.sdk.error.Error err =
                                error.extras.getParcelable("error");
                        if (err != null) {
                            listener.onError(err);
                        } else if (error.errorId == ZaltarenError.SERVICE_ALREADY_RUNNING_ERROR) {
                            listener.onError(LocationErrors.alreadyRunning());
                        } else if (error.errorId == ZaltarenError.INTERNET_NOT_AVAILABLE) {
                            listener.onError(ErrorFactory.connectionError());
                        } else if (error.errorId == ZaltarenError.MISSING_LOCATION_PERMISSION) {
                            listener.onError(LocationErrors.missingLocationPermission());
                        } else if (error.errorId == ZaltarenError.MISSING_FINE_LOCATION_PERMISSION) {
                            listener.onError(LocationErrors.gpsPermissionRequired());
                        } else if (error.errorId == ZaltarenError.LOCALIZATION_IS_OFF) {
                            listener.onError(LocationErrors.locationDisabled());
                        } else if (error.errorId == ZaltarenError.USER_WITHOUT_BUILDINGS) {
                            listener.onError(LocationErrors.noBuildings());
                        } else if (error.errorId == ZaltarenError.INVALID_PARAMETERS) {
                            listener.onError(LocationErrors.buildingNotFound());
                        }
                    }
                };
                GpsServiceHelper gpsHelper = helper;
                if (gpsHelper.context != null) {
                    // Only one positioning service may run at a time
                    if (gpsHelper.isRunning()
                            || ForegroundKeeper.isServiceRunning(gpsHelper.context, ZaltarenService.class)) {
                        // This error goes straight to gpsCallback, not through the helper, so it
                        // reaches the listener as LocationErrors.alreadyRunning() unless its
                        // extras carry an SDK Error.
                        ZaltarenError alreadyRunning = new ZaltarenError();
                        alreadyRunning.type = ZaltarenError.ErrorType.CRITICAL.name();
                        alreadyRunning.name = "A Positioning service is already running on background or in other app";
                        alreadyRunning.errorId = ZaltarenError.SERVICE_ALREADY_RUNNING_ERROR;
                        gpsCallback.onError(alreadyRunning);
                        return;
                    }
                    // The helper's receiver and stop() both use this stored callback, so each
                    // start replaces the listener that later broadcasts go to.
                    gpsHelper.callback = new GpsServiceHelper.ForwardingCallback(gpsHelper, gpsCallback);
                    if (!gpsHelper.isRunning()) {
                        ZaltarenLocationService.start(gpsHelper.context, locationRequest);
                    }
                    // The session id goes out 500 ms after the start request, through a Handler on
                    // the looper of the thread running this runnable.
                    new Handler().postDelayed(new GpsServiceHelper.SessionIdSender(gpsHelper, sessionId), 500L);
                    // Broadcasts with action "taskExecuted" are decoded by the helper's receiver
                    // and forwarded to the stored callback.
                    gpsHelper.broadcastManager.registerReceiver(gpsHelper.receiver, new IntentFilter("taskExecuted"));
                }
            }
        };
        // With lowPower the launch waits 500 ms; otherwise it is still posted, so the service is
        // never started inside start() itself.
        handler.postDelayed(startRunnable, lowPower ? 500 : 0);
    }

    /**
     * True from start() until an error or stop() clears startedAt, and also whenever
     * ZaltarenLocationService is running, whoever started it.
     */
    public final synchronized boolean isStarted() {
        return startedAt > 0 || helper.isRunning();
    }

    /**
     * Removing the pending runnable means a start still waiting in its delay never launches the
     * service after stop().
     */
    public final synchronized void stop() {
        startedAt = 0;
        this.handler.removeCallbacks(startRunnable);
        GpsServiceHelper gpsHelper = this.helper;
        ZaltarenLocationService.stop(gpsHelper.context);
        LocalBroadcastManager.getInstance(gpsHelper.context).unregisterReceiver(gpsHelper.receiver);
        if (gpsHelper.callback != null) {
            gpsHelper.callback.onStateChanged(GpsState.STOPPED);
        }
    }
}
