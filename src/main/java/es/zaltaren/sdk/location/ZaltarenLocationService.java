/*
 * A background service that builds and drives one HybridLocationManager per start request. start()
 * packs the LocationRequest into the intent. onStartCommand stops any earlier manager, wires a new
 * one, picks how buildings are detected, starts the GPS tracker, marks the state INITIALIZING and
 * requests the building list. Callbacks from the manager become local broadcasts. onDestroy
 * unregisters the command receiver, stops the manager and removes the foreground notification.
 */
package es.zaltaren.sdk.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import es.zaltaren.sdk.internal.InternalOptions;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.detection.BuildingsCallback;
import es.zaltaren.sdk.location.internal.detection.GpsCallback;
import es.zaltaren.sdk.location.internal.detection.GpsState;
import es.zaltaren.sdk.location.internal.detection.HmmEnvironmentClassifier;
import es.zaltaren.sdk.location.internal.detection.HybridLocationManager;
import es.zaltaren.sdk.location.internal.f.buildings.BuildingList;
import es.zaltaren.sdk.location.internal.f.buildings.BuildingUpdater;
import es.zaltaren.sdk.location.internal.f.errors.GpsDisabledException;
import es.zaltaren.sdk.location.internal.f.errors.PermissionDeniedException;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.common.ForegroundKeeper;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.ZaltarenError;

/**
 * Runs the global (outdoor and hybrid) positioning: a {@link HybridLocationManager} follows the
 * GPS, finds the building the user is in and starts indoor positioning there. Its states,
 * locations and errors go out as "taskExecuted" local broadcasts (command 1, 2 and 3), which
 * GpsLocationProvider relays to the caller's listener.
 */
public class ZaltarenLocationService extends Service implements GpsCallback {

    /**
     * The key under which start() stores the LocationRequest; onStartCommand stops the service for
     * intents without it.
     */
    private static final String EXTRA_LOCATION_REQUEST = "es.zaltaren.sdk.location.EXTRA_LOCATION_REQUEST";

    private HybridLocationManager manager;
    private CommandReceiver commandReceiver;

    public static void start(Context context, LocationRequest request) {
        Intent intent = new Intent(context, ZaltarenLocationService.class);
        intent.putExtra(EXTRA_LOCATION_REQUEST, request);
        if (request.useForegroundService()) {
            // startForegroundService expects the service to go to the foreground shortly after
            // starting; the matching step is the showForeground call in onStartCommand, made only
            // when NotificationHolder holds a notification.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        // Stopping leads to onDestroy, which stops the manager.
        context.stopService(new Intent(context, ZaltarenLocationService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands and local
        // broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        commandReceiver = new CommandReceiver(this);
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver,
                new IntentFilter("fromActivityToServiceCommIntent"));
    }

    /**
     * Each start command replaces the running manager with one for the new request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a request stops the service instead of positioning with nothing.
        if (intent == null || !intent.hasExtra(EXTRA_LOCATION_REQUEST)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        LocationRequest request = intent.getParcelableExtra(EXTRA_LOCATION_REQUEST);
        if (request.useForegroundService() && NotificationHolder.notification != null) {
            new ForegroundKeeper(this).showForeground(NotificationHolder.notification);
        }
        // The previous manager is stopped before the field is replaced, so only one manager runs
        // at a time and the old one is not left running where nothing can reach it.
        if (manager != null) {
            manager.stop();
        }
        // The manager is configured by writing its fields, and all of them are set here before its
        // GPS tracker is started below.
        manager = new HybridLocationManager();
        manager.context = this;
        manager.request = request;
        manager.listener = this;
        manager.classifier = new HmmEnvironmentClassifier();
        manager.prioritizeIndoor = HybridLocationManager.hasToPrioritizeIndoor();
        manager.startTimestamp = System.currentTimeMillis();
        // The building is found either from the scans matched against the downloaded models, or
        // as the nearest one to the GPS fix.
        if (HybridLocationManager.getBuildingSelectorMode() == InternalOptions.BuildingDetectorMode.SCANS) {
            // Exactly one of scanBuildingDetector and buildingIndex is set; in list mode
            // scanBuildingDetector stays null, which the check before start() relies on.
            manager.scanBuildingDetector = BuildingUpdater.create(SdkRegistry.getPositioningHub().scheduler, manager.logger);
        } else {
            manager.buildingIndex = new BuildingList();
        }
        try {
            // On either failure a critical error is broadcast and the method returns early, so the
            // state never becomes INITIALIZING and no building fetch is made.
            manager.gpsTracker.start(this);
        } catch (PermissionDeniedException e) {
            onError(criticalError(ZaltarenError.MISSING_FINE_LOCATION_PERMISSION, "ACCESS_FINE_LOCATION is required to use GPS"));
            return START_NOT_STICKY;
        } catch (GpsDisabledException e) {
            onError(criticalError(ZaltarenError.LOCALIZATION_IS_OFF, "GPS is disabled"));
            return START_NOT_STICKY;
        }
        manager.changeState(GpsState.INITIALIZING);
        // Buildings are fetched with empty request options, and the result goes to a
        // BuildingsCallback built around this manager.
        SdkRegistry.getClient().fetchBuildings(RequestOptions.EMPTY, new BuildingsCallback(manager));
        if (manager.scanBuildingDetector != null) {
            manager.scanBuildingDetector.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        if (manager != null) {
            manager.stop();
            manager = null;
        }
        // true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Builds a CRITICAL error, with its type stored as the enum's name string, plus the given id
     * and readable name.
     */
    private static ZaltarenError criticalError(int errorId, String name) {
        ZaltarenError error = new ZaltarenError();
        error.type = ZaltarenError.ErrorType.CRITICAL.name();
        error.name = name;
        error.errorId = errorId;
        return error;
    }

    private void sendCommand(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStateChanged(GpsState state) {
        // The state travels as its ordinal, so receivers must map it back with the same GpsState
        // order; reordering the enum changes what each number means.
        sendCommand(new Intent("taskExecuted").putExtra("command", 1).putExtra("status", state.ordinal()));
    }

    @Override
    public void onLocation(Location location) {
        sendCommand(new Intent("taskExecuted").putExtra("command", 2).putExtra("location", location));
    }

    @Override
    public void onError(ZaltarenError error) {
        sendCommand(new Intent("taskExecuted").putExtra("command", 3).putExtra("error", error));
    }

    /**
     * A static nested class that holds an explicit reference to the service instead of an implicit
     * outer instance.
     */
    static final class CommandReceiver extends BroadcastReceiver {
        final ZaltarenLocationService service;

        CommandReceiver(ZaltarenLocationService service) {
            super();
            this.service =  service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "command" extra gives 0, which matches no case.
            int command = intent.getIntExtra("command", 0);
            // Only 1 and 3 are matched, and neither takes any action. Every other value is ignored.
            switch (command){
                case 1:{
                    // command received, no further action
                    break;
                }
                case 3:{
                    // command received, no further action
                    break;
                }
            }
        }
    }
}
