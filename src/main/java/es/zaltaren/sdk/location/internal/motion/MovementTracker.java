package es.zaltaren.sdk.location.internal.motion;

import android.os.Handler;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.scanning.SensorHolder;
import es.zaltaren.sdk.location.internal.state.LocationController;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.settings.NotificationHolder;
import es.zaltaren.sdk.location.internal.utils.PositionBuffer;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.v1.provider.ServerDispatcher;

/**
 * This class is used by MotionController in order to set fixed coordinates when standing still,
 * until moved is detected, then all normal sensor modules are restarted.
 */
public class MovementTracker implements MotionTracker {

    private static final String TAG = "d";

    private State state;
    private Runnable updateTask;
    private es.zaltaren.sdk.model.location.Location lastStillLocation;

    private LocationController locationSource;
    private ServerDispatcher locationProvider;

    private LogFileManager sink;

    /**
     * Bound to the Looper of the constructing thread, so the update task runs there.
     */
    private Handler handler = new Handler();

    private PositionBuffer positionBuffer;

    private long startTime;

    private Building building;

    private enum State {
        STILL,
        MOVEMENT
    }

    public MovementTracker(final LocationController locationSource, final ServerDispatcher locationProvider, LogFileManager sink, PositionBuffer positionBuffer, Building building, long startTime) {
        this.locationSource = locationSource;
        this.locationProvider = locationProvider;
        this.sink = sink;
        this.positionBuffer = positionBuffer;
        this.building = building;
        state = State.MOVEMENT;
        this.startTime = startTime;
    }

    /**
     * Start broadcasting a position. It uses the locationProvider to deliver the last position
     * when Zaltaren has been computing them.
     *
     * @param location to send to our clients
     */
    private synchronized void scheduleUpdates(final es.zaltaren.sdk.model.location.Location location) {
        // Removing the previous task keeps at most one repeating loop alive.
        if (updateTask != null) {
            handler.removeCallbacks(updateTask);
        }
        // The interval is read once; later request changes do not affect a running loop.
        final int interval = locationProvider.request.getInterval();
        updateTask = new Runnable() {
            @Override
            public void run() {
                // We update the timestamp of the location by substituting the stored one
                es.zaltaren.sdk.model.location.Location timedLocation = new es.zaltaren.sdk.model.location.Location.Builder(location)
                        .timestamp(System.currentTimeMillis())
                        .build();
                // Update this location in the sensor source to ensure buffered requests get this position.
                SdkRegistry.getSensorSource().onLocationUpdate(timedLocation);
                // Listeners get the stored location with its original timestamp. Only the sensor
                // source gets the copy with the current time.
                locationProvider.broadcastLocation(location);
                handler.postDelayed(updateTask, interval);
            }
        };
        handler.postDelayed(updateTask, interval);
    }

    private synchronized void cancelUpdates() {
        if (updateTask != null) {
            handler.removeCallbacks(updateTask);
            updateTask = null;
        }
    }

    @Override
    public final void enterStill() {
        // Repeated still events are ignored.
        if (state.equals(State.STILL)) {
            return;
        }

        // Don't let the tracker go still if we don't have a position
        if (locationProvider.lastLocation == null) {
            return;
        }

        // Fix the state
        state = State.STILL;

        // Get last location and fix it
        es.zaltaren.sdk.model.location.Location location = locationProvider.lastLocation;
        // Copies the last location, keeping its bearing but marking its quality as LOW.
        lastStillLocation = new es.zaltaren.sdk.model.location.Location.Builder(location)
                .cartesianBearing(location.getCartesianBearing(), location.getCartesianBearing(),
                        es.zaltaren.sdk.model.location.Location.Quality.LOW)
                .build();

        // Use a hard stop instead of a pause.
        locationProvider.stop(true);

        // Disable regular position updates
        LocationController controller = locationSource;
        // Modules are torn down only from STARTED. SAVING marks that this tracker paused them, and
        // exitStill restores them only from SAVING.
        if (controller.state.equals(LocationController.State.STARTED)) {
            controller.scheduler.stopScanning();
            controller.fusion.pause();
            controller.gpsProvider.stopUpdates();
            SensorHolder registry = controller.sensorRegistry;
            if (registry.magnetometer != null) {
                registry.sensorManager.unregisterListener(registry.collector, registry.magnetometer);
            }
            if (registry.accelerometer != null) {
                registry.sensorManager.unregisterListener(registry.collector, registry.accelerometer);
            }
            if (registry.lightSensor != null) {
                registry.sensorManager.unregisterListener(registry.collector, registry.lightSensor);
            }
            if (registry.pressureSensor != null) {
                registry.sensorManager.unregisterListener(registry.collector, registry.pressureSensor);
            }
            controller.state = LocationController.State.SAVING;
        }
        scheduleUpdates(lastStillLocation);

        // Reduce sensor measurements when STILL
        if (locationProvider.request.getRealtimeUpdateInterval().getInterval() < LocationRequest.RealtimeUpdateInterval.SLOW.getInterval()) {
            SdkRegistry.getSensorSource().setUpdateInterval(LocationRequest.RealtimeUpdateInterval.SLOW);
        }

        // Log
        sink.onMessage(PositionBuffer.stillnessEvent(building, true, startTime));
    }

    @Override
    public final void exitStill() {
        // Ignored unless currently still.
        if (state.equals(State.MOVEMENT)) {
            return;
        }

        // Fix the state
        state = State.MOVEMENT;

        // Stop broadcasting the fixed position
        cancelUpdates();

        // Restore the requested sensor update interval
        SdkRegistry.getSensorSource().setUpdateInterval(locationProvider.request.getRealtimeUpdateInterval());

        // Resume the regular sensor modules
        LocationController controller = locationSource;
        if (controller.state.equals(LocationController.State.SAVING)) {
            controller.scheduler.startForeground(NotificationHolder.notification, LocationState.isScanning());
            controller.fusion.start();
            controller.gpsProvider.startUpdates();
            SensorHolder registry = controller.sensorRegistry;
            if (registry.magnetometer != null) {
                // Sampling periods are in microseconds: 100000 is 100 ms, 5000 is 5 ms and 200000
                // is 200 ms. The value 3 is SensorManager.SENSOR_DELAY_NORMAL.
                registry.sensorManager.registerListener(registry.collector, registry.magnetometer, 100000);
            }
            if (registry.accelerometer != null) {
                registry.sensorManager.registerListener(registry.collector, registry.accelerometer, 5000);
            }
            if (registry.lightSensor != null) {
                registry.sensorManager.registerListener(registry.collector, registry.lightSensor, 3);
            }
            if (registry.pressureSensor != null) {
                registry.sensorManager.registerListener(registry.collector, registry.pressureSensor, 200000);
            }
            controller.state = LocationController.State.STARTED;
        }
        // Seed the active server with the last still location
        locationProvider.activeServer.setLocation(lastStillLocation);

        // Restart the provider with the current request
        locationProvider.start(locationProvider.request, true);

        // Log
        sink.onMessage(PositionBuffer.stillnessEvent(building, false, startTime));
    }

    @Override
    public final void cancel() {
        // Only stops the fixed broadcasts; state stays STILL and modules stay paused until
        // exitStill.
        cancelUpdates();
    }
}
