/*
 * Exercises route requests through the SDK's directions manager against the served test building.
 * Each test builds a request with the shared helpers and waits through request for either a Route
 * or an Error. It then checks where the route changes floor, its length, its indication texts and
 * its failure codes. Because initSdk runs before every test, each request goes to a freshly set up
 * SDK. changesFloorAt tells which connector a route used by matching the start of its
 * floor-changing step against that connector's coordinates.
 */
package es.zaltaren.sdk.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Routes in the dashboard stand-in's building 1200: floor 1201 (level 0) and 1202 (level 1), joined
 * by stairs at (30,10), not accessible, and an elevator at (60,20).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectionsManagerTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Before
    public void initSdk() {
        SdkTests.initSdk();
    }

    /**
     * Every point gets the same fixed geographic coordinate, so only the building, the floor and
     * the cartesian x and y differ between the points these tests use.
     */
    public static Point point(String building, String floor, double x, double y) {
        return new Point(building, floor, new Coordinate(39.925, 32.755), new CartesianCoordinate(x, y));
    }

    /** Main entrance (node 1) to Kardiyoloji (node 9, one floor up). */
    public static DirectionsRequest.Builder entranceToCardiology() {
        // The start is (10,10) on floor 1201 and the end is (10,40) on floor 1202, so every route
        // built from this needs one floor change; callers add options such as accessibility before
        // build.
        return new DirectionsRequest.Builder().from(point("1200", "1201", 10, 10), null).to(point("1200", "1202", 10, 40));
    }

    /** Waits for the route, or for the error, on the main looper. */
    public static Object request(DirectionsRequest request, boolean accepted) {
        // SdkTests.await hands the lambda a handler and returns what that handler receives, a
        // Route or an Error as the callers' casts expect. The boolean that requestDirections
        // returns is checked against accepted, so a request refused at once passes false and one
        // that fails later passes true.
        return SdkTests.await((Handler<Route> h) -> assertEquals(accepted, ZaltarenSdk.directionsManager().requestDirections(request, h)));
    }

    private static boolean changesFloorAt(Route route, double x, double y) {
        for (RouteStep step : route.getSteps()) {
            // Uses an exact double comparison, so the floor-changing step must start at precisely
            // the connector's x and y.
            if (step.hasFloorChange() && step.getFrom().getCartesianCoordinate().getX() == x
                    && step.getFrom().getCartesianCoordinate().getY() == y) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void routeBetweenFloorsTakesTheStairsAndNamesTheTurnsAndTheFloorChange() throws Exception {
        Route route = (Route) request(entranceToCardiology().build(), true);

        assertTrue(changesFloorAt(route, 30, 10));
        // 70 m is 20 m along floor 1201 from (10,10) to the stairs at (30,10), then 30 m and 20 m
        // on floor 1202, matching the metres named in the indications below.
        assertEquals(70, route.getDistance(), 0.01);
        Context context = RuntimeEnvironment.getApplication();
        List<String> texts = new ArrayList<>();
        for (Indication indication : route.getIndications()) {
            texts.add(indication.toText(context, Locale.ENGLISH));
        }
        // The floor change has its own indication between the two walking legs, and the turn is
        // merged with the leg that follows it into one text.
        assertEquals("[Go ahead 20 metres, Go up to floor 1, Go ahead 30 metres, Turn left and go ahead 20 metres]",
                texts.toString());
        // The same floor-change indication rendered for the Turkish locale checks that its text is
        // localised and still carries the floor number.
        assertEquals("1. kata çıkın", route.getIndications().get(1).toText(context, new Locale("tr")));
        // Each indication spans steps of the route, as the app's screens look them up.
        assertEquals(route.getSteps().size(), route.getIndications().get(3).getStepIdxDestination());
    }

    @Test
    public void floorChangeIndicationKeepsItsFloorThroughAParcel() throws Exception {
        Route route = (Route) request(entranceToCardiology().build(), true);
        // Index 1 is the floor-change indication, in the order the previous test asserts.
        Indication floorChange = route.getIndications().get(1);

        Parcel parcel = Parcel.obtain();
        floorChange.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; without this, createFromParcel would start at the
        // end of the data just written.
        parcel.setDataPosition(0);
        Indication copy = Indication.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(floorChange, copy);
        // The rendered text confirms that the copy still names floor 1, beyond what equals
        // compares.
        assertEquals("Go up to floor 1", copy.toText(RuntimeEnvironment.getApplication(), Locale.ENGLISH));
    }

    @Test
    public void accessibleRouteTakesTheElevator() throws Exception {
        // ONLY_ACCESSIBLE rules out the stairs, which are not accessible, so the route has to
        // change floor at the elevator at (60,20).
        Route route = (Route) request(entranceToCardiology()
                .accessibilityMode(DirectionsRequest.AccessibilityMode.ONLY_ACCESSIBLE).build(), true);

        assertFalse(changesFloorAt(route, 30, 10));
        assertTrue(changesFloorAt(route, 60, 20));
        // The accessible route is 130 m, 60 m longer than the stairs route because of the detour
        // to the elevator.
        assertEquals(130, route.getDistance(), 0.01);
    }

    @Test
    public void pointsInTwoBuildingsOrABuildingWithoutGraphFail() throws Exception {
        // Points in two buildings are refused up front, so requestDirections returns false and the
        // error code is INVALID_REQUEST.
        Error twoBuildings = (Error) request(new DirectionsRequest.Builder()
                .from(point("1200", "1201", 10, 10), null).to(point("1300", "1301", 5, 5)).build(), false);
        assertEquals(DirectionsManager.Code.INVALID_REQUEST, twoBuildings.getCode());

        // This request is accepted (true), and the error arrives afterwards through the handler as
        // GRAPH_NOT_FOUND, since building 1300 has no routing graph.
        Error noGraph = (Error) request(new DirectionsRequest.Builder()
                .from(point("1300", "1301", 5, 5), null).to(point("1300", "1301", 20, 5)).build(), true);
        assertEquals(DirectionsManager.Code.GRAPH_NOT_FOUND, noGraph.getCode());
    }
}
