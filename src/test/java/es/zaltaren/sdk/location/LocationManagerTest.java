/*
 * Drives the SDK's location manager end to end under Robolectric. One listener gathers every
 * location, status and error into a single thread-safe list. Each test requests updates, starts
 * the requested service by hand from its intent, then turns the main looper until the expected
 * events appear. Robolectric only records started services, so startedService fishes out the
 * matching intent. The tests cover the permission check and the status order of a BLE request for
 * building 1200. They also cover stopping during a delayed restart, Wi-Fi receivers left after a
 * calibration, GPS fixes that start indoor positioning, errors for unusable buildings, and
 * positions reaching the realtime endpoint.
 */
package es.zaltaren.sdk.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.calibration.CalibrationListener;
import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.calibration.CalibrationRequest;
import es.zaltaren.sdk.communication.HttpRequest;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.v1.ZaltarenService;

import java.io.InputStream;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Location updates through ZaltarenSdk.locationManager() against the dashboard stand-in: the
 * app's BLE-only request for building 1200, and the global (GPS) request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManagerTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    /**
     * A CopyOnWriteArrayList lets the SDK add events from other threads while the test thread
     * reads and streams over the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * The same listener is used for every request, so removeUpdates(listener) ends whichever
     * request it was registered with.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            events.add(location);
        }

        @Override
        public void onStatusChanged(LocationStatus status) {
            events.add(status);
        }

        @Override
        public void onError(Error error) {
            events.add(error);
        }
    };
    private Application app;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        // Automatic time is switched on before the SDK is initialised.
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        SdkTests.initSdk();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms on the looper clock, 60 s of simulated time, each with a 10
        // ms real sleep so background threads can deliver; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Drains Robolectric's queue of started-service intents until one targets the given class;
     * intents for other services are consumed and dropped. The loop polls again on every await
     * round because the service may be started later, and the one-element array carries the intent
     * out of the lambda.
     */
    private Intent startedService(Class<?> serviceClass) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowApp.getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(serviceClass.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The app's request (NavigationService): BLE only, beacons of the building's UUID, foreground. */
    private LocationRequest appRequest(String buildingId) {
        // The foreground notification is built on the "navigation" channel, so the channel is
        // created before the notification.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel("navigation", "Navigation", NotificationManager.IMPORTANCE_LOW));
        return new LocationRequest.Builder().useWifi(false).useBle(true).useGps(false)
                .addBeaconFilter(new BeaconFilter.Builder().uuid("f7826da6-4fa2-4e98-8024-bc5b71e0893e").build())
                .buildingIdentifier(buildingId)
                .motionMode(LocationRequest.MotionMode.BY_FOOT)
                .useForegroundService(true)
                .foregroundServiceNotification(new Notification.Builder(app, "navigation").build())
                .build();
    }

    @Test
    public void theAppsBleRequestNeedsPermissionThenRunsThePositioningServiceUntilRemoved() throws Exception {
        LocationManager manager = ZaltarenSdk.locationManager();

        // Without location permission the request fails at once: the first event is an error with
        // code 8001 and the manager does not run.
        manager.requestLocationUpdates(appRequest("1200"), listener);
        assertEquals(8001, ((Error) events.get(0)).getCode());
        assertFalse(manager.isRunning());

        events.clear();
        // A model left by an earlier test in this JVM would skip the download.
        FileUtils.deleteRecursively(SdkRegistry.getCredentials().modelFile("1200"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.requestLocationUpdates(appRequest("1200"), listener);
        // The request arrives at the positioning service as a parcelable extra; reading the
        // building id back shows that it survived the trip.
        Intent serviceIntent = startedService(ZaltarenService.class);
        LocationRequest started = serviceIntent.getParcelableExtra(ZaltarenService.EXTRA_LOCATION_REQUEST);
        assertEquals("1200", started.getBuildingIdentifier());
        assertTrue(manager.isRunning());

        // Robolectric does not run started services on its own, so the service is created from the
        // captured intent and sent a single start command.
        Robolectric.buildService(ZaltarenService.class, serviceIntent).create().startCommand(0, 1);
        // The service goes on only while the system lists it as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ZaltarenService.class);
        running.process = app.getPackageName();
        // The shadow ActivityManager now lists exactly this one service in the app's process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        await(() -> events.contains(LocationStatus.STARTING_POSITIONING));
        // Statuses up to STARTING_POSITIONING must arrive in this order; the model deleted above
        // forces the download and processing steps into the list.
        assertEquals(List.of(LocationStatus.STARTING, LocationStatus.PREPARING_POSITIONING_MODEL,
                        LocationStatus.START_DOWNLOADING_POSITIONING_MODEL, LocationStatus.PROCESSING_POSITIONING_MODEL,
                        LocationStatus.STARTING_POSITIONING),
                events.subList(0, events.indexOf(LocationStatus.STARTING_POSITIONING) + 1));

        // isRunning is false immediately after removeUpdates, without idling the looper.
        manager.removeUpdates(listener);
        assertFalse(manager.isRunning());
    }

    @Test
    public void removingUpdatesWhileAChangedRequestWaitsToStartLeavesPositioningStopped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = ZaltarenSdk.locationManager();
        manager.requestLocationUpdates(appRequest("1200"), listener);
        // One idle of the main looper is enough for the first request to leave the manager
        // running.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isRunning());

        // A changed request restarts positioning 500 ms later; removing updates meanwhile stops it.
        manager.requestLocationUpdates(new LocationRequest.Builder(appRequest("1200")).interval(2000).build(), listener);
        manager.removeUpdates(listener);
        // One second covers the 500 ms restart delay, so a restart that ran despite the removal
        // would show up as isRunning being true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(manager.isRunning());
    }

    @Test
    public void aCalibrationWithoutWifiStartedWhilePositioningLeavesNoWifiScanningOnceUpdatesAreRemoved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = ZaltarenSdk.locationManager();
        // This request turns Wi-Fi on, so positioning registers a receiver for scan results, which
        // the await below waits for.
        manager.requestLocationUpdates(new LocationRequest.Builder(appRequest("1200")).useWifi(true).build(), listener);
        ServiceController<ZaltarenService> service = Robolectric.buildService(ZaltarenService.class,
                startedService(ZaltarenService.class)).create().startCommand(0, 1);
        Intent wifiResults = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        await(() -> shadowOf(app).hasReceiverForIntent(wifiResults));

        // A calibration of floor 1201 that records no Wi-Fi, started while positioning runs.
        Building building = SdkTests.await((Handler<Collection<Building>> h) -> ZaltarenSdk.communicationManager()
                .fetchBuildings(h)).stream().filter(b -> b.getIdentifier().equals("1200")).findFirst().get();
        Floor floor = SdkTests.await((Handler<Collection<Floor>> h) -> ZaltarenSdk.communicationManager()
                .fetchFloorsFromBuilding(building, h)).stream().filter(f -> f.getIdentifier().equals("1201")).findFirst().get();
        CalibrationManager calibration = ZaltarenSdk.calibrationManager();
        // The calibration starts at the building centre with a listener that ignores every
        // callback; only its effect on the Wi-Fi receiver is checked.
        calibration.start(new CalibrationRequest.Builder(building, floor).recordWifi(false).build(), building.getCenter(),
                new CalibrationListener() {
                    public void onError(CalibrationManager.Code code) { }
                    public void onSpeedUpdate(float speed) { }
                    public void onDistanceCalibratedUpdate(float distance) { }
                    public void onPedometerSpeedUpdate(float speed) { }
                    public void onWifiScanned(int count) { }
                    public void onBleScanned(int count) { }
                });

        manager.removeUpdates(listener);
        service.destroy();
        // Once updates are removed and the service is destroyed, no scan-results receiver may
        // remain, even though the calibration, which records no Wi-Fi, is still active.
        assertFalse(shadowOf(app).hasReceiverForIntent(wifiResults));
        // The calibration is cancelled and pending downloads drained only after the check.
        calibration.cancel();
        SdkTests.drainDownloads();
    }

    @Test
    public void aGlobalRequestTurnsGpsFixesIntoLocationsAndDetectsTheBuildingNearby() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = ZaltarenSdk.locationManager();
        // A GPS-only request that names no building starts the location service, not the
        // positioning service.
        manager.requestLocationUpdates(new LocationRequest.Builder().useGps(true).build(), listener);
        Robolectric.buildService(ZaltarenLocationService.class, startedService(ZaltarenLocationService.class))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // A fix 15 m from the centre of building 1200.
        android.location.LocationManager platform =
                (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92513);
        fix.setLongitude(32.75505);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is delivered through the shadow of the platform LocationManager to the location
        // service started above.
        shadowOf(platform).simulateLocation(fix);

        await(() -> events.stream().anyMatch(e -> e instanceof Location));
        Location location = (Location) events.stream().filter(e -> e instanceof Location).findFirst().get();
        // The first Location event is the fix converted to an outdoor location, with latitude and
        // longitude equal to within 1e-6.
        assertTrue(location.isOutdoor());
        assertEquals(39.92513, location.getCoordinate().getLatitude(), 1e-6);
        assertEquals(32.75505, location.getCoordinate().getLongitude(), 1e-6);

        // Within 100 m of 1200: indoor positioning starts in that building.
        LocationRequest indoor = startedService(ZaltarenService.class)
                .getParcelableExtra(ZaltarenService.EXTRA_LOCATION_REQUEST);
        assertNotNull(indoor);
        assertEquals("1200", indoor.getBuildingIdentifier());

        manager.removeUpdates(listener);
        assertFalse(manager.isRunning());
    }

    @Test
    public void anUnknownBuildingOrOneWithoutAPositioningModelEndsInItsError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = ZaltarenSdk.locationManager();

        manager.requestLocationUpdates(appRequest("9999"), listener);
        // The last event is read, since status events can arrive before the error.
        await(() -> events.get(events.size() - 1) instanceof Error);
        // Building 9999 ends in error code 8006 and leaves the manager stopped.
        assertEquals(8006, ((Error) events.get(events.size() - 1)).getCode());
        assertFalse(manager.isRunning());

        // 1300 exists but has no calibration, so no model to position with.
        manager.requestLocationUpdates(appRequest("1300"), listener);
        // events is not cleared between the two requests, so until new events arrive the last
        // element is still the 9999 error; the size condition keeps the wait going until the 1300
        // request has added its own events.
        await(() -> events.get(events.size() - 1) instanceof Error && events.size() > 3);
        // Building 1300 ends in error code 8003 and also leaves the manager stopped.
        assertEquals(8003, ((Error) events.get(events.size() - 1)).getCode());
        assertFalse(manager.isRunning());
    }

    @Test
    public void ownPositionsReachTheRealtimeStandInAndLeaveTheDatabase() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = ZaltarenSdk.locationManager();
        // The GPS request keeps the manager running while a position is injected directly below.
        manager.requestLocationUpdates(new LocationRequest.Builder().useGps(true).build(), listener);

        // A position of this device on floor 1202, as the positioning service hands it on.
        SdkRegistry.getSensorSource().onLocationUpdate(new Location.Builder(System.currentTimeMillis(),
                "ZALTAREN_PROVIDER", new Point("1200", "1202", new Coordinate(39.9251, 32.7551),
                new CartesianCoordinate(20, 30)), 2f)
                .deviceId("4343").bearing(Angle.fromDegrees(0))
                .cartesianBearing(Angle.fromDegrees(90), Angle.fromDegrees(0)).build());

        // The realtime endpoint is polled until it reports floor 1202, and the x of 20 is checked
        // afterwards.
        await(() -> realtimePositions().contains("\"floor_id\":\"1202\""));
        assertTrue(realtimePositions().contains("\"x\":20"));
        // The wait then goes on until no session ids remain in the local realtime table.
        await(() -> storedSessions().isEmpty());
        manager.removeUpdates(listener);
    }

    /** The stand-in's last position of each device in building 1200. */
    private String realtimePositions() {
        // A relative path sent through the SDK's own HTTP executor; the handler's value is either
        // a body stream or something else.
        Object answer = SdkTests.await((Handler<Object> h) -> ZaltarenSdk.communicationManager().getHttpRequestExecutor()
                .execute(app, new HttpRequest.Builder().method("GET").url("api/v1/realtime/building/1200").callback(h).build()));
        // A stream is read whole using the \A delimiter. Any other answer, such as an Error,
        // becomes its string form, so the contains checks fail and the caller's await keeps
        // polling.
        return answer instanceof InputStream ? new Scanner((InputStream) answer, "UTF-8").useDelimiter("\\A").next()
                : String.valueOf(answer);
    }

    /** Session ids still in the realtime table (Room refuses the main thread). */
    private static List<Long> storedSessions() {
        try {
            // The query runs on a new single-thread executor and get() blocks until the result is
            // ready; any failure is rethrown as an AssertionError.
            return Executors.newSingleThreadExecutor()
                    .submit(() -> SdkRegistry.getLocationDatabase().getSessionIds()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
