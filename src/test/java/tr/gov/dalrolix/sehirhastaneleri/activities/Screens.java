package tr.gov.dalrolix.sehirhastaneleri.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GeoServer;
import standin.HospitalServer;
import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDrawerLayout;

/** The main screens as the login flow opens them, against the hospital and geo stand-ins. */
public final class Screens {
    public static HospitalServer hospital;

    private static final List<ActivityController<?>> activities = new ArrayList<>();

    /**
     * As a class rule: the hospital and geo stand-ins run around the test class. As a rule: the
     * activities a test opened are destroyed after it, so none of them stays on the event bus.
     */
    public static TestRule rule() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                if (description.isTest()) {
                    // network location on, as the network fixes of locate need
                    location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
                    try {
                        test.evaluate();
                    } finally {
                        for (ActivityController<?> activity : activities) {
                            activity.pause().stop().destroy();
                        }
                        activities.clear();
                    }
                } else {
                    hospital = HospitalServer.start(18081);
                    GeoServer geo = GeoServer.start(18082);
                    try {
                        test.evaluate();
                    } finally {
                        hospital.stop();
                        geo.stop();
                    }
                }
            }
        };
    }

    /** Runs the main looper (and its clock) until the condition holds; tasks run on real threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** MainActivity as the known user's sign-in starts it, location granted when asked. */
    public static MainActivity signedIn(boolean locationGranted) {
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Intent intent;
        try {
            intent = SignedIn.mainIntent();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        MainActivity activity = open(Robolectric.buildActivity(MainActivity.class, intent));
        idle();
        return activity;
    }

    /** Sets up an activity that the rule destroys after the test. */
    public static <T extends Activity> T open(ActivityController<T> activity) {
        activities.add(activity);
        return activity.setup().get();
    }

    /** The next activity the app starts of that class, once it has started one. */
    public static Intent started(Class<?> activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(activity.getName()));
        return next[0];
    }

    /** Runs what the main looper has due within half a second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /** Opens the drawer, as a swipe does, and picks an option. */
    public static void menu(MainActivity activity, int option) {
        ((DuoDrawerLayout) activity.findViewById(R.id.drawer)).openDrawer();
        ListView options = activity.findViewById(R.id.duo_view_menu_list);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        idle();
    }

    /** A tap on a row of a list, as the finger gives it. */
    public static void tap(RecyclerView list, int position) {
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The list of the page shown, once it holds that many rows. */
    public static RecyclerView list(MainActivity activity, int id, int count) {
        RecyclerView list = page(activity).getView().findViewById(id);
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The rows of a list, as shown. */
    public static String row(RecyclerView list, int position, int id) {
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** The markers on the map of a page's map fragment. */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(Fragment page) {
        try {
            Field map = SupportMapFragment.class.getDeclaredField("map");
            Field markers = GoogleMap.class.getDeclaredField("markers");
            map.setAccessible(true);
            markers.setAccessible(true);
            return (List<Marker>) markers.get(map.get(page.getChildFragmentManager().findFragmentById(R.id.map)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The network location fix Robolectric's LocationManager hands to its listeners. */
    public static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location().simulateLocation(location);
    }

    public static ShadowLocationManager location() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }
}
