/*
 * Robolectric tests of the hospital presence service, run against a DashboardServer on port 18080
 * and a HospitalServer on port 18081, both started once per class. The sign-in comes from
 * IndoorNavigationTest and adds a medrics.key preference, and each test ends by draining the SDK.
 * Geofence broadcasts are handed straight to HospitalGeofenceBroadcastReceiver; the start and stop
 * intents it sends are then fed into NavigationService by hand. Simulated indoor fixes then
 * produce notifications. Notification buttons are exercised by inflating the notification's own
 * layout, clicking a button and passing the broadcast that results to NavigationActionReceiver. A
 * final test covers MedricsService registering geofences through PendingIntents.
 */
package tr.gov.dalrolix.sehirhastaneleri.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import es.zaltaren.sdk.ZaltarenSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.DashboardServer;
import standin.HospitalServer;
import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.fragments.navigation.IndoorNavigationTest;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.receivers.HospitalGeofenceBroadcastReceiver;
import tr.gov.dalrolix.sehirhastaneleri.receivers.NavigationActionReceiver;

/** The hospital presence service for the hospital stand-in's hospital 1 (= dashboard building 1200). */
@RunWith(RobolectricTestRunner.class)
public class NavigationServiceTest {

    private static DashboardServer dashboard;
    private static HospitalServer hospital;

    @BeforeClass
    public static void startServers() {
        dashboard = DashboardServer.start(18080);
        hospital = HospitalServer.start(18081);
    }

    @AfterClass
    public static void stopServers() {
        dashboard.stop();
        hospital.stop();
    }

    /**
     * Records the page of each MainPageEvent posted while it is registered on EventBus.
     */
    public static class Pages {
        final List<MainPageEvent.MainPages> opened = new ArrayList<>();

        @Subscribe
        public void on(MainPageEvent event) {
            opened.add(event.getPage());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void signedIn() throws Exception {
        IndoorNavigationTest.signIn(app);
        AppPreferences.put("medrics.key", "mk-7f3a9c21");
    }

    @After
    public void drain() throws Exception {
        IndoorNavigationTest.drainSdk();
    }

    private Intent geofence(boolean entering) {
        // The data URI carries building 1200, and the extra says whether the device is entering or
        // leaving the area.
        return new Intent(app, HospitalGeofenceBroadcastReceiver.class).setData(Uri.parse("geofence:1200"))
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering);
    }

    /** Taps a button of the notification's own layout and hands its broadcast to the receiver. */
    private Intent tap(Notification notification, int button) {
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so a real
        // button can be clicked.
        View layout = notification.contentView.apply(app, new FrameLayout(app));
        layout.findViewById(button).performClick();
        // The click only records a broadcast; the newest one is passed to the receiver by hand,
        // and the receiver's started activity is returned.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new NavigationActionReceiver().onReceive(app, sent.get(sent.size() - 1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void geofenceEntryStartsTheServiceWhoseFixNotifiesTodaysAppointmentAndANearEvent() throws Exception {
        IndoorNavigationTest.SimulatedLocations locations = new IndoorNavigationTest.SimulatedLocations();
        ZaltarenSdk.setSimulatedLocationManager(locations);
        // On entry, the receiver is expected to start NavigationService with the START command.
        new HospitalGeofenceBroadcastReceiver().onReceive(app, geofence(true));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(EServiceCommand.START.ordinal(), start.getIntExtra("command", -1));
        // startId 1; the exit command later uses startId 2.
        ServiceController<NavigationService> service = Robolectric.buildService(NavigationService.class, start).create().startCommand(0, 1);
        await(() -> locations.listener != null);

        locations.at("1202", 30, 30);
        // The fix at (30,30) gives no cafeteria notification, while the one at (30,38) just after
        // does.
        assertNull(shadowOf(notifications).getNotification(11200));
        locations.at("1202", 30, 38);
        assertEquals("Our cafeteria is open", shadowOf(notifications).getNotification(11200).extras.get(Notification.EXTRA_TITLE));
        // The appointment notification is awaited because it arrives after the cafeteria one, not
        // within the same idle.
        await(() -> shadowOf(notifications).getNotification(21200) != null);
        Notification appointment = shadowOf(notifications).getNotification(21200);
        assertEquals("Welcome to City Hospital Block A", appointment.extras.get(Notification.EXTRA_TITLE));

        // The navigate button opens NavigationActivity with the same extras that
        // IndoorNavigationTest.open builds.
        Intent navigation = tap(appointment, R.id.button_navigate);
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals("1200", navigation.getStringExtra("buildingIdentifier"));
        assertEquals("1211", navigation.getStringExtra("poiIdentifier"));
        assertEquals(39.925, navigation.getDoubleExtra("buildingLat", 0), 1e-6);
        assertEquals(32.755, navigation.getDoubleExtra("buildingLon", 0), 1e-6);
        Pages pages = new Pages();
        // Registered only around the check-in tap, so only that tap's page events are recorded.
        EventBus.getDefault().register(pages);
        Intent main = tap(appointment, R.id.button_checkin);
        EventBus.getDefault().unregister(pages);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("subscriber"));
        assertEquals("[NEXTAPPOINTMENTCARD]", pages.opened.toString());

        // On exit, the receiver sends another service command; feeding it in makes the service
        // stop itself and remove its location updates.
        new HospitalGeofenceBroadcastReceiver().onReceive(app, geofence(false));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(locations.listener);
    }

    @Test
    public void aServiceDestroyedWhilePositioningStopsThePositioning() throws Exception {
        IndoorNavigationTest.SimulatedLocations locations = new IndoorNavigationTest.SimulatedLocations();
        ZaltarenSdk.setSimulatedLocationManager(locations);
        // The building is put into preferences directly, which stands in for the geofence and
        // activity steps that would otherwise store it.
        AppPreferences.put("hawkBuildingId", "1200");
        Intent start = new Intent(app, NavigationService.class).putExtra("command", EServiceCommand.START.ordinal());
        ServiceController<NavigationService> service = Robolectric.buildService(NavigationService.class, start).create().startCommand(0, 1);
        await(() -> locations.listener != null);
        // Destroying the service alone, with no exit command, must still remove the location
        // listener.
        service.destroy();
        assertNull(locations.listener);
    }

    @Test
    public void medricsServicePutsAGeofenceOnEachHospitalWithABuilding() throws Exception {
        Robolectric.buildService(MedricsService.class).create().get().onHandleWork(new Intent());
        Intent receiver = new Intent(app, HospitalGeofenceBroadcastReceiver.class);
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so a non-null result
        // shows that MedricsService registered one. The match uses the request code
        // ("1200".hashCode()) and the intent's data.
        await(() -> PendingIntent.getBroadcast(app, "1200".hashCode(), receiver.setData(Uri.parse("geofence:1200")),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE) != null);
        // No PendingIntent exists for id 0.
        assertNull(PendingIntent.getBroadcast(app, "0".hashCode(), receiver.setData(Uri.parse("geofence:0")),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
    }
}
