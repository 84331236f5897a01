/*
 * Checks that FilteredLocationListener forwards a location to the wrapped listener only when
 * enough time and enough distance have passed since the last forwarded one, or when the floor
 * changes. The helper at builds locations that differ only in time, floor and latitude. The test
 * feeds five of them in order and compares what the wrapped listener collected with the three
 * expected ones.
 */
package es.zaltaren.sdk.location.internal;

import static org.junit.Assert.assertEquals;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The throttling of delivered locations: too soon, too close, or a floor change.
 */
@RunWith(RobolectricTestRunner.class)
public class FilteredLocationListenerTest {

    /**
     * Building 1200, longitude 32.755, cartesian (10,10) and accuracy 2 stay fixed, so each
     * comparison depends only on the arguments.
     */
    private static Location at(long time, String floor, double latitude) {
        return new Location.Builder(time, "ZALTAREN_PROVIDER", new Point("1200", floor,
                new Coordinate(latitude, 32.755), new CartesianCoordinate(10, 10)), 2f).build();
    }

    @Test
    public void locationsTooSoonOrTooCloseAreDroppedUnlessTheFloorChanges() {
        final List<Location> delivered = new ArrayList<>();
        // The two thresholds the later locations are measured against: 5000 ms and 3 m.
        LocationRequest request = new LocationRequest.Builder().buildingIdentifier("1200")
                .interval(5000).smallestDisplacement(3).build();
        FilteredLocationListener filter = new FilteredLocationListener(request, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                delivered.add(location);
            }

            @Override
            public void onStatusChanged(LocationStatus status) {
            }

            @Override
            public void onError(Error error) {
            }
        }, null);

        // otherFloor is compared with first, because the two locations between them are dropped;
        // it is about 1 m from first, so only its floor lets it through.
        Location first = at(0, "1201", 39.925);
        Location otherFloor = at(6000, "1202", 39.92501);
        // farther is 6 s after otherFloor and about 21 m north of it on the same floor, so it
        // clears both thresholds.
        Location farther = at(12000, "1202", 39.9252);
        filter.onLocationChanged(first);
        filter.onLocationChanged(at(2000, "1201", 39.9252));   // 22 m away, but after 2 s only
        filter.onLocationChanged(at(6000, "1201", 39.92501));  // after 6 s, but 1 m away
        filter.onLocationChanged(otherFloor);
        filter.onLocationChanged(farther);

        // The order of the list is the order of feeding, and it holds only the three kept
        // locations.
        assertEquals(List.of(first, otherFloor, farther), delivered);
    }
}
