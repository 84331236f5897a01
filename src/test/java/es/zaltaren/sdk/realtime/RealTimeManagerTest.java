/*
 * Checks the real-time path from one device to another. The test posts another device's position
 * through the SDK HTTP executor, starts real-time updates for building 1200 and waits for the
 * first delivery. It then checks that the delivered location keeps the poster's device id, floor,
 * cartesian coordinates and bearing. The post is awaited before updates start, so the first
 * delivery can include it.
 */
package es.zaltaren.sdk.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static es.zaltaren.sdk.SdkTests.idleUntil;

import android.app.Application;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.HttpRequest;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Dimensions;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.realtime.RealTimeData;
import es.zaltaren.sdk.utils.Handler;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealTimeManagerTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Test
    public void updatesDeliverThePositionAnotherDevicePosted() throws Exception {
        SdkTests.initSdk();

        // Another device publishes its position in building 1200, floor 1202, heading +y (90°).
        String body = "{\"indoor_position\":[{\"timestamp\":1561642115000,\"device_id\":4242,\"lat\":39.9252,"
                + "\"lng\":32.7551,\"accuracy\":2,\"timestamp_session\":1561642000000,\"yaw\":90,\"x\":20,\"y\":30,"
                + "\"building_id\":\"1200\",\"level_id\":\"1202\"}]}";
        // The callback value is either a response or an Error; the next assertion fails the test
        // if the post was refused.
        Object posted = SdkTests.await((Handler<Object> h) -> ZaltarenSdk.communicationManager().getHttpRequestExecutor()
                .execute(RuntimeEnvironment.getApplication(), new HttpRequest.Builder().method("POST")
                        .url("api/v1/realtime/positions").bodyJson(body).callback(h).build()));
        assertFalse(posted instanceof Error);

        final AtomicReference<RealTimeData> received = new AtomicReference<>();
        // Identifier 1200 matches the building_id in the posted body.
        Building building = new Building.Builder().identifier("1200").dimensions(new Dimensions(80, 60))
                .center(new Coordinate(39.925, 32.755)).rotation(Angle.fromDegrees(0)).build();
        RealTimeManager realtime = ZaltarenSdk.realtimeManager();
        // The listener keeps only the latest data and ignores errors, so a failed update leaves
        // received null and the wait below is never satisfied.
        realtime.requestRealTimeUpdates(new RealTimeRequest.Builder().building(building).build(), new RealTimeListener() {
            @Override
            public void onSuccess(RealTimeData realTimeData) {
                received.set(realTimeData);
            }

            @Override
            public void onError(Error error) {
            }
        });
        idleUntil(() -> received.get() != null);
        // Updates are stopped before the location is read, so no later delivery can replace the
        // stored data during the checks.
        assertTrue(realtime.isRunning());
        realtime.removeRealTimeUpdates();
        assertFalse(realtime.isRunning());

        // Only the first entry is read, so the posted device is expected first in the list.
        Location location = received.get().getLocations().get(0);
        assertEquals("4242", location.getDeviceId());
        assertEquals("1202", location.getFloorIdentifier());
        assertEquals(20, location.getCartesianCoordinate().getX(), 1e-9);
        assertEquals(30, location.getCartesianCoordinate().getY(), 1e-9);
        // The posted yaw of 90 must come back as a cartesian bearing of 90 degrees.
        assertEquals(90, location.getCartesianBearing().degrees(), 1e-6);
    }
}
