/*
 * Robolectric tests drive NavigationActivity against a DashboardServer started once per class on
 * port 18080, checking drawn routes, panel texts, search results and dialogs for building 1200. In
 * each test, @Before signs in, then the test calls open(), which sets the controller and map
 * fields the helpers read; @After tears the activity down and then drains the SDK.
 * SimulatedLocations replaces the SDK's location manager, so a test can push indoor fixes and
 * assert right after each one. signIn, drainSdk and SimulatedLocations are public static because
 * NavigationServiceTest reuses them.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.directions.DirectionsManagerTest;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.Handler;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.DashboardServer;
import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.Screens;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.services.NavigationService;

/**
 * NavigationActivity for the dashboard stand-in's building 1200 (floors 1201, 1202; Cardiology 1211
 * on 1202 at (10,40); stairs at (30,10), elevator at (60,20)), in English.
 */
@RunWith(RobolectricTestRunner.class)
public class IndoorNavigationTest {

    private static DashboardServer dashboard;

    @BeforeClass
    public static void startDashboard() {
        // The port must match the localhost:18080 icon URL that drainSdk requests.
        dashboard = DashboardServer.start(18080);
    }

    @AfterClass
    public static void stopDashboard() {
        dashboard.stop();
    }

    /** A signed-in subscriber, as the login leaves it, with the SDK's API key. */
    public static void signIn(Application app) throws Exception {
        // EventBus hands sticky events to each subscriber as it registers, so events left by an
        // earlier test would otherwise reach this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        ZaltarenSdk.configuration().setApiKey("app@sehirhastaneleri.test", "sh-sdk-key-01");
        // Both location permissions are granted up front, so the code under test finds them
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreferences.put("subscriber", new Subscriber(new JSONObject("{\"id\":101,\"language\":\"EN\",\"accountState\":\"ACTIVE\"}")));
    }

    /**
     * The SDK's queues outlive a test: a last request on each, answered after all before it, leaves
     * none of this test's downloads in flight.
     */
    public static void drainSdk() throws Exception {
        // Success and failure both count as an answer, so the wait below ends once both requests
        // have returned, whatever their outcome.
        final AtomicInteger answers = new AtomicInteger();
        Handler handler = new Handler() {
            public void onSuccess(Object value) {
                answers.incrementAndGet();
            }

            public void onFailure(Error error) {
                answers.incrementAndGet();
            }
        };
        // One request goes on the icon queue and one on the buildings queue. Each is answered only
        // after the work queued before it, so two answers mean both queues are empty.
        ZaltarenSdk.communicationManager().fetchPoiCategoryIconNormal(new PoiCategory.Builder().identifier("10")
                .unselectedIcon(new URL("http://localhost:18080/images/icons/10_normal.png")).build(), handler);
        ZaltarenSdk.communicationManager().fetchBuildings(handler);
        await(() -> answers.get() == 2);
        // This resets the SDK to no simulated manager, so a SimulatedLocations set by one test
        // does not carry over into the next.
        ZaltarenSdk.setSimulatedLocationManager(null);
    }

    /** The SDK's location manager replaced through its public setter: fixes go to the listener. */
    public static class SimulatedLocations implements LocationManager {
        /**
         * The field is public so tests can await it turning non-null, which shows that positioning
         * has asked for updates, and can see it cleared again when updates are removed.
         */
        public LocationListener listener;

        public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
            this.listener = listener;
        }

        /**
         * The argument is ignored: any registered listener is cleared.
         */
        public void removeUpdates(LocationListener listener) {
            this.listener = null;
        }

        public boolean isRunning() {
            return listener != null;
        }

        /**
         * This needs requestLocationUpdates to have run first, because listener is null before
         * that and the call would throw a NullPointerException. The fix is placed in building
         * 1200, and idling the main looper runs whatever the listener posted before the test
         * asserts.
         */
        public void at(String floor, double x, double y) {
            listener.onLocationChanged(new Location.Builder(0, "test", DirectionsManagerTest.point("1200", floor, x, y), 1).build());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open(); close() uses it, so every test must call open().
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationMapFragment map;

    @Before
    public void signedIn() throws Exception {
        signIn(app);
        // network location on, as the network fixes of these tests need
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void close() throws Exception {
        // The activity is taken through pause, stop and destroy before the SDK is drained, so its
        // own requests are queued ahead of the two draining ones.
        controller.pause().stop().destroy();
        drainSdk();
    }

    /** As the appointment card's indoor-navigation button (MainActivity.openNavigation) opens it. */
    private NavigationActivity open(String poi) throws Exception {
        // The building coordinates 39.925/32.755 are the point the tests' network fixes
        // (39.9251/32.7551) sit next to.
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("buildingIdentifier", "1200")
                .putExtra("poiIdentifier", poi).putExtra("buildingLat", 39.925).putExtra("buildingLon", 32.755)
                .putExtra("languageIndex", 1);
        // setup() takes the activity through create, start and resume before the map fragment is
        // looked up.
        controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        map = (NavigationMapFragment) controller.get().getSupportFragmentManager().findFragmentByTag("map");
        // The map counts as ready once its private buildingOverlay field is set; route and POI
        // assertions before then would see empty maps.
        await(() -> ReflectionHelpers.getField(map, "buildingOverlay") != null);
        return controller.get();
    }

    private String panel() {
        return ((TextView) controller.get().findViewById(R.id.room_view)).getText().toString();
    }

    /** The route's points drawn on a floor. */
    private int points(String floor) {
        // Reads the first polyline on the floor and counts its private points list; get(floor)
        // gives null when nothing is drawn there.
        return ReflectionHelpers.<java.util.List<?>>getField(map.floorPolylines.get(floor).get(0), "points").size();
    }

    private String dialogHeader() {
        return ((TextView) map.dialog.findViewById(R.id.duo_dialog_header)).getText().toString();
    }

    /** Types the query in the search page's tab and taps the first row found. */
    private int choose(int tab, String query) throws Exception {
        controller.get().findViewById(R.id.imageButton_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v4.view.ViewPager) controller.get().findViewById(R.id.container)).setCurrentItem(tab);
        ((EditText) controller.get().findViewById(R.id.editText_search)).setText(query);
        // Advances the main looper clock by 600 ms, so work that typing schedules with a delay has
        // run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Tab 0 lists venues and tab 1 lists amenities.
        RecyclerView list = controller.get().findViewById(tab == 0 ? R.id.recyclerview_venue : R.id.recyclerview_amenity);
        int found = list.getAdapter().getItemCount();
        // Only the first row is tapped, and only if there is one; the caller asserts the count.
        if (found > 0) {
            Screens.tap(list, 0);
        }
        return found;
    }

    @Test
    public void appointmentPoiIsRoutedFromTheEntranceFloorByFloorAndTheSearchFindsPois() throws Exception {
        NavigationActivity activity = open("1211");
        assertEquals(2, IndoorMapController.getInstance().getFloors().size());
        // Waits until each of the two floors has a polyline.
        await(() -> map.floorPolylines.size() == 2);
        assertEquals(2, points("1201")); // up the stairs at (30,10)
        assertEquals(3, points("1202"));
        // Two POIs are shown on floor 1202.
        assertEquals(2, map.poisByFloor.get("1202").size());
        assertEquals("Go ahead 20 metres", panel());
        // nav_button moves the panel on to the next indication.
        activity.findViewById(R.id.nav_button).performClick();
        assertEquals("Go up to floor 1", panel());

        // "caf" finds exactly one amenity, and after the tap POI 1216 is shown first on floor
        // 1202.
        assertEquals(1, choose(1, "caf"));
        assertEquals("1216", map.poisByFloor.get("1202").get(0).getPoi().getIdentifier());
        assertEquals(1, choose(0, "heart"));
        assertEquals("Cardiology Clinic", panel());
        assertEquals(1, choose(1, "toilets"));
        assertEquals("1215", map.poisByFloor.get("1201").get(0).getPoi().getIdentifier());
        assertEquals(1, choose(0, "cardio"));
        // Asking for directions again after choosing Cardiology gives a different route from the
        // first one, with four points on each floor.
        activity.findViewById(R.id.nav_dis_button).performClick();
        await(() -> map.floorPolylines.size() == 2);
        assertEquals(4, points("1201")); // by the elevator at (60,20)
        assertEquals(4, points("1202"));
    }

    @Test
    public void acceptingTheLocationSettingsDialogStartsTheNavigationService() throws Exception {
        android.location.LocationManager platform = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, opening the activity makes it ask for location settings through an intent
        // sender with request code 3.
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        NavigationActivity activity = open(null);
        assertEquals(3, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // GPS is turned on before the result is reported, as if the user had switched it on in the
        // settings screen.
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9251);
        fix.setLongitude(32.7551);
        // A network fix next to the building's coordinates is what makes the activity start
        // NavigationService.
        shadowOf(platform).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals(EServiceCommand.START.ordinal(), start.getIntExtra("command", -1));
    }

    @Test
    public void liveNavigationFollowsTheIndicationsLeavesTheRouteAndArrives() throws Exception {
        SimulatedLocations locations = new SimulatedLocations();
        // This must be set before open(), so the SDK hands its location requests to the simulated
        // manager.
        ZaltarenSdk.setSimulatedLocationManager(locations);
        NavigationActivity activity = open(null);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9251);
        fix.setLongitude(32.7551);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The network fix near building 1200 stores that building under hawkBuildingId.
        assertEquals("1200", AppPreferences.get("hawkBuildingId", null));
        // The service is built from the start intent that the activity sent, then started;
        // positioning has begun once the listener is registered.
        Robolectric.buildService(NavigationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> locations.listener != null);
        locations.at("1201", 10, 10);
        assertTrue(activity.isServiceWorking());

        assertEquals(1, choose(0, "cardiology"));
        assertEquals("Cardiology Clinic", panel());
        activity.findViewById(R.id.nav_dis_button).performClick();
        // A fix after the directions request gives the route its starting point, (10,10) on 1201.
        locations.at("1201", 10, 10);
        await(() -> map.floorPolylines.size() == 2);
        assertEquals(4, points("1201"));
        // From (10,10) to the elevator's x of 60 is 60 - 10 = 50 metres.
        assertEquals("Go ahead 50 metres", panel());
        locations.at("1201", 60, 12);
        // At (60,12) the elevator at (60,20) is 20 - 12 = 8 metres ahead.
        assertEquals("Turn left and go ahead 8 metres", panel());
        locations.at("1202", 60, 25);
        assertEquals("Go ahead 15 metres", panel());
        // Several identical fixes at (10,10) on floor 1202, away from the route, are fed before
        // the route-breach dialog is expected.
        for (int i = 0; i < 6; i++) {
            locations.at("1202", 10, 10);
        }
        assertEquals(activity.getString(R.string.dialog_header_routebreach), dialogHeader());
        // Accepting the dialog leads to a new route from the next fix, (30,40), once the SDK's
        // navigation manager is running.
        map.dialog.findViewById(R.id.duo_dialog_positive).performClick();
        locations.at("1202", 30, 40);
        await(() -> ZaltarenSdk.navigationManager().isRunning());
        // From (30,40) to Cardiology at (10,40) is 30 - 10 = 20 metres.
        assertEquals("Go ahead 20 metres", panel());
        // (12,40) lies 2 metres from Cardiology at (10,40), which brings up the finalize dialog.
        locations.at("1202", 12, 40);
        assertEquals(activity.getString(R.string.dialog_header_routefinalize), dialogHeader());
    }
}
