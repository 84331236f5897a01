/*
 * Runs a ServerDispatcher for building 1200 with the SUPPORT indoor provider, and points its
 * server URL at a loopback UDP socket that the test owns. The first test reads the first datagram
 * as a ZaltarenMessage, answers with a positioning response, and checks the location broadcast
 * locally under ZALTAREN_POSE. The second test checks that stopping the dispatcher frees the
 * client's UDP port, and the third runs one status report task directly. startCloudDispatcher
 * holds the shared setup and needs the socket to exist first, because the socket's port goes into
 * the model's server URL.
 */
package es.zaltaren.sdk.v1.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static es.zaltaren.sdk.SdkTests.idleUntil;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationServices;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.logging.LogFileManager;
import es.zaltaren.sdk.internal.sessions.base.PendingSessionManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.fused.LocationEventSink;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.location.internal.utils.SystemClock2;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.messages.Responses;
import es.zaltaren.sdk.v1.proto.ProtoMessages;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloud provider (SUPPORT) of the dispatcher, wired as ZaltarenService wires it, against a
 * positioning server that is a local UDP socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudProviderTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Test
    public void sendsOverUdpAndBroadcastsThePositioningReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port. The 10 s timeout makes receive throw instead
        // of hanging if nothing arrives.
        DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);

        final AtomicReference<Location> broadcast = new AtomicReference<>();
        // The receiver keeps the parcelable location from each ZALTAREN_POSE intent; the extra's
        // key must match the one the provider writes.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set((Location) intent.getParcelableExtra(
                        "es.zaltaren.sdk.v1.provider.ZALTAREN_LOCATION"));
            }
        }, new IntentFilter("ZALTAREN_POSE"));

        ServerDispatcher dispatcher = startCloudDispatcher(context, server);
        try {
            byte[] buffer = new byte[4096];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // Blocks until the first datagram from the dispatcher arrives; that is the message
            // parsed below.
            server.receive(packet);
            Messages.ZaltarenMessage message = Messages.ZaltarenMessage.parser()
                    .parseFrom(java.util.Arrays.copyOf(buffer, packet.getLength()));
            // SUPPORT in the request must appear as CLOUD on the wire, and the session timestamp
            // must be the one passed to initialize2.
            assertEquals(ProtoMessages.ProcessingMode.CLOUD, message.getProvider());
            assertEquals(1714554000000L, message.getTimestampSession());

            // The reply echoes the message's timestamp and reports level 1202, radius 3,
            // converged, with the pose at (10,40).
            byte[] reply = Responses.Response.newBuilder()
                    .setTimestamp(message.getTimestamp())
                    .setPositioning(Responses.Positioning.newBuilder()
                            .setLevel(1202)
                            .setRadius(3f)
                            .setConverged(true)
                            .setPose(ProtoMessages.MotionVector.newBuilder().setX(10).setY(40)))
                    .build().toByteArray();
            // Sent back to the source address of the received packet, which is the client socket
            // the dispatcher sends from.
            server.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            idleUntil(() -> broadcast.get() != null);
        } finally {
            // Stop and close run even when an assertion fails, so neither the socket nor the
            // dispatcher outlives the test.
            dispatcher.stop(false);
            server.close();
        }

        Location location = broadcast.get();
        assertNotNull(location);
        // The building comes from the request, the floor from the reply's level number as text,
        // and the accuracy from its radius.
        assertEquals("1200", location.getBuildingIdentifier());
        assertEquals("1202", location.getFloorIdentifier());
        assertEquals(10, location.getCartesianCoordinate().getX(), 1e-3);
        assertEquals(40, location.getCartesianCoordinate().getY(), 1e-3);
        assertEquals(3f, location.getAccuracy(), 0f);
        // The reply's converged flag is expected to come out as HIGH quality.
        assertTrue(location.getQuality() == Location.Quality.HIGH);
    }

    @Test
    public void stopReleasesTheUdpPortOnceTheDisconnectIsSent() throws Exception {
        DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        ServerDispatcher dispatcher = startCloudDispatcher(RuntimeEnvironment.getApplication(), server);
        DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
        try {
            // Any first datagram shows that the client socket is open before the stop.
            server.receive(packet);
        } finally {
            dispatcher.stop(false);
            server.close();
        }

        // the Disconnect is sent in the background, then the client's port is given back
        idleUntil(() -> bindable(packet.getPort()));
        assertTrue(bindable(packet.getPort()));
    }

    /** The dispatcher of building 1200 started with the cloud provider, sending to this socket. */
    private static ServerDispatcher startCloudDispatcher(Context context, DatagramSocket server) throws Exception {
        // Initialises the SDK and fetches 1200's cartography info from the test server, which
        // initialize2 needs.
        SdkTests.initSdk();
        IndoorBuildingInfo buildingInfo = SdkTests.await((Handler<IndoorBuildingInfo> h) ->
                SdkRegistry.getClient().fetchCartographyBuildingInfo("1200", RequestOptions.EMPTY, h));
        BuildingModel.Builder model = new BuildingModel.Builder();
        model.identifier = "1200";
        // Only the identifier and the server URL are set on the model; the URL carries the test
        // socket's port.
        model.serverUrl = new URL("http://127.0.0.1:" + server.getLocalPort());

        LogFileManager logger = LogFileManager.create(context, "1200",
                FileUtils.getZaltarenDir(context, "logs"), FileUtils.getZaltarenDir(context, "logs/tmp"));
        // The dispatcher gets an encoder tagged with the SDK device id, the log manager, a
        // pending-session store, a fused-location sink and a clock.
        ServerDispatcher dispatcher = new ServerDispatcher(context,
                new SensorMessageEncoder(ZaltarenSdk.getDeviceID()), logger,
                new PendingSessionManager(context),
                new LocationEventSink(LocationServices.getFusedLocationProviderClient(context), logger),
                new SystemClock2(), false);
        LocationRequest request = new LocationRequest.Builder()
                .buildingIdentifier("1200")
                .indoorProvider(LocationRequest.IndoorProvider.SUPPORT)
                .build();
        // 1714554000000 is the session timestamp that the first test reads back from the message.
        dispatcher.initialize2(buildingInfo, model.build(), context,
                LocalBroadcastManager.getInstance(context), 1714554000000L).start(request, false);
        return dispatcher;
    }

    /**
     * Binding succeeds only if no socket holds the port. try-with-resources releases the probe
     * socket at once, so the check leaves nothing open.
     */
    private static boolean bindable(int port) {
        try (DatagramSocket socket = new DatagramSocket(port)) {
            return true;
        } catch (SocketException e) {
            return false;
        }
    }

    @Test
    public void periodicDeviceStatusReportRunsThroughUnderTheHost() {
        Context context = RuntimeEnvironment.getApplication();
        // The test passes if the task returns without throwing; it runs once, directly on the test
        // thread, instead of on its timer.
        LogFileManager logger = LogFileManager.create(context, "1200",
                FileUtils.getZaltarenDir(context, "logs"), FileUtils.getZaltarenDir(context, "logs/tmp"));
        // a session's status timer runs this every minute; a throw would end the timer thread
        new FeatureStatusReporter(context, logger).statusMonitor.new PeriodicCheckTask().run();
    }
}
