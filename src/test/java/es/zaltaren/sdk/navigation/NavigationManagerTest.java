/*
 * Drives the SDK navigation manager along a route fetched through the directions test setup, and
 * checks what its listener reports at each fed location. The listener appends either the progress
 * object or a marker string to events. feed returns the newest entry, so each assertion reads the
 * event that the latest location produced. Navigation must be requested before the first feed, and
 * removeUpdates ends it.
 */
package es.zaltaren.sdk.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.directions.DirectionsManagerTest;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.navigation.NavigationProgress;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Navigation along the stairs route of {@link DirectionsManagerTest}: (10,10) → (30,10) on 1201,
 * up the stairs, (30,10) → (30,40) → (10,40) on 1202.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationManagerTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    /**
     * Written only by the listener; feed reads only its last element.
     */
    private final List<Object> events = new ArrayList<>();

    private final NavigationListener listener = new NavigationListener() {
        @Override
        public void onDestinationReached() {
            events.add("arrived");
        }

        @Override
        public void onProgress(NavigationProgress progress) {
            events.add(progress);
        }

        @Override
        public void onUserOutsideRoute() {
            events.add("outside");
        }
    };

    /**
     * Sends a location with time 0 and accuracy 1, then returns the last recorded event. If the
     * first update records nothing, get(-1) throws. A later update that records nothing would
     * return the previous, stale event.
     */
    private Object feed(String floor, double x, double y) {
        ZaltarenSdk.navigationManager().updateWithLocation(
                new Location.Builder(0, "test", DirectionsManagerTest.point("1200", floor, x, y), 1).build());
        return events.get(events.size() - 1);
    }

    @Test
    public void progressMovesForwardThenArrivesAndAFarLocationIsOutside() throws Exception {
        SdkTests.initSdk();
        Route route = (Route) DirectionsManagerTest.request(DirectionsManagerTest.entranceToCardiology().build(), true);
        NavigationManager navigation = ZaltarenSdk.navigationManager();
        navigation.requestNavigationUpdates(new NavigationRequest.Builder().route(route)
                .distanceToGoalThreshold(5).outsideRouteThreshold(15).build(), listener);
        assertTrue(navigation.isRunning());

        NavigationProgress start = (NavigationProgress) feed("1201", 12, 11);
        // 68 from (12,11) is 18 to (30,10), 30 up the 1202 leg and 20 across to the goal; the
        // stairs add nothing. The 18 is also the current indication's distance.
        assertEquals(68, start.getDistanceToGoal(), 0.01);
        assertEquals(1, start.getRouteStep().getId());
        assertEquals(18, start.getCurrentIndication().getDistance(), 0.01);
        assertEquals(Indication.Action.CHANGE_FLOOR, start.getNextIndication().getIndicationType());

        NavigationProgress upstairs = (NavigationProgress) feed("1202", 32, 20);
        // (32,20) projects to (30,20), leaving 20 to (30,40) and 20 to (10,40), which is 40. The
        // next indication is the left turn at (30,40).
        assertEquals(40, upstairs.getDistanceToGoal(), 0.01);
        assertEquals("1202", upstairs.getClosestPointInRoute().getFloorIdentifier());
        assertEquals(20, upstairs.getCurrentIndication().getDistance(), 0.01);
        assertEquals(Indication.Orientation.LEFT, upstairs.getNextIndication().getOrientationType());

        NavigationProgress lastIndication = (NavigationProgress) feed("1202", 20, 41);
        // (20,41) projects onto the last leg at (20,40), 10 from the goal, where the current
        // indication is already END.
        assertEquals(10, lastIndication.getDistanceToGoal(), 0.01);
        assertEquals(Indication.END, lastIndication.getCurrentIndication());

        // (12,40) is 2 from the goal, under 5, so the listener reports arrival instead of
        // progress.
        assertEquals("arrived", feed("1202", 12, 40));
        // (60,10) on 1202 is 30 from the nearest leg; (10,50) on 1201 is 40 from that floor's leg
        // at y=10. Both are beyond 15.
        assertEquals("outside", feed("1202", 60, 10));
        assertEquals("outside", feed("1201", 10, 50));

        navigation.removeUpdates();
        assertFalse(navigation.isRunning());
    }
}
