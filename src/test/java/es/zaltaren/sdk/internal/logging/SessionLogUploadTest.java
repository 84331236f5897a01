/*
 * Checks two parts of session logging. The first test wires a ServerDispatcher by hand from a
 * LogFileManager, a sensor encoder, a pending-session manager, a location sink and a clock. It
 * starts a building-1200 session pointed at a local UDP socket, stops it after about 1.5 s, and
 * then waits until the served building's sim files hold the upload and the zip has left the logs
 * directory. The second test records two SensorFileWriter sessions back to back and checks that
 * the sample from the first does not reach the second file.
 */
package es.zaltaren.sdk.internal.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static es.zaltaren.sdk.SdkTests.idleUntil;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationServices;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.sessions.base.PendingSessionManager;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.internal.fused.LocationEventSink;
import es.zaltaren.sdk.location.internal.proto.SensorMessageEncoder;
import es.zaltaren.sdk.location.internal.utils.SystemClock2;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.provider.ServerDispatcher;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A positioning session's log, written as ZaltarenService wires its dispatcher: when the session
 * stops, its files are zipped and posted to the dashboard stand-in's sim_files of the building.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionLogUploadTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Test
    public void aStoppedSessionIsZippedAndPostedToTheBuildingsSimFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkTests.initSdk();
        // The building info fetched from the server is passed to initialize2 below, so the
        // dispatcher works from the same building data the SDK serves.
        IndoorBuildingInfo info = SdkTests.await((Handler<IndoorBuildingInfo> h) ->
                SdkRegistry.getClient().fetchCartographyBuildingInfo("1200", RequestOptions.EMPTY, h));

        // Port 0 lets the system choose a free loopback port; the socket only gives the model's
        // serverUrl a local address, and nothing here ever reads from it.
        DatagramSocket positioningServer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A minimal building model: only the identifier and the server URL are set before build.
        BuildingModel.Builder model = new BuildingModel.Builder();
        model.identifier = "1200";
        model.serverUrl = new URL("http://127.0.0.1:" + positioningServer.getLocalPort());
        File logs = FileUtils.getZaltarenDir(context, "logs");
        // The zip is later looked for directly in logs, not in logs/tmp.
        LogFileManager logger = LogFileManager.create(context, "1200", logs,
                FileUtils.getZaltarenDir(context, "logs/tmp"));
        // The same logger goes both to the dispatcher and to the location sink, so both write into
        // one session's log.
        ServerDispatcher dispatcher = new ServerDispatcher(context,
                new SensorMessageEncoder(ZaltarenSdk.getDeviceID()), logger,
                new PendingSessionManager(context),
                new LocationEventSink(LocationServices.getFusedLocationProviderClient(context), logger),
                new SystemClock2(), false);
        // initialize2 returns the object that start is called on; the session started here is the
        // one the stop call below ends.
        dispatcher.initialize2(info, model.build(), context,
                LocalBroadcastManager.getInstance(context), System.currentTimeMillis())
                .start(new LocationRequest.Builder().buildingIdentifier("1200")
                        .indoorProvider(LocationRequest.IndoorProvider.SUPPORT).build(), false);
        // Gives the session 1.5 s of wall-clock time, while idleUntil keeps the loopers running,
        // before it is stopped.
        final long running = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > running);
        // Stopping is what zips the session files and posts them; the wait below depends on this
        // step.
        dispatcher.stop(false);
        positioningServer.close();

        // the zip is removed from the device once the upload succeeds
        idleUntil(() -> !sdk.dashboard.simFiles("1200").isEmpty()
                && logs.listFiles((dir, name) -> name.endsWith(".zip")).length == 0);
        // Checked again after the wait so that a failure reports which part was missing.
        assertEquals(0, logs.listFiles((dir, name) -> name.endsWith(".zip")).length);
        List<String> posted = sdk.dashboard.simFiles("1200");
        assertEquals(1, posted.size());
        // The name must be an underscore, an optional minus sign and digits, an underscore and
        // digits, an 8-digit and a 6-digit group joined by a dash, then the building id and 00001.
        // The posted name doubles as the failure message.
        assertTrue(posted.get(0), posted.get(0).matches("_-?\\d+_\\d+_\\d{8}-\\d{6}_1200_00001\\.zip"));
    }

    @Test
    public void aNewSensorRecordingHoldsOnlyItsOwnSamples() throws Exception {
        // External storage is reported as mounted so the writer can use the external inertial
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SensorFileWriter writer = new SensorFileWriter();
        long start = System.currentTimeMillis();
        // Recording 1 receives one sample, and recording 2 starts 1 ms later and receives none;
        // the files are told apart by the recording number in their name prefix.
        writer.startRecording(1, start);
        writer.logSample("acc", 3f, new float[] {1f, 2f, 3f}, 100L);
        writer.stopRecording();
        writer.startRecording(2, start + 1);
        writer.stopRecording();

        File inertial = FileUtils.getExternalDir("inertial");
        File[] first = inertial.listFiles((dir, name) -> name.startsWith("Inertial_1_"));
        File[] second = inertial.listFiles((dir, name) -> name.startsWith("Inertial_2_"));
        // A sample is written as one CSV line: the long argument first, then the name, the float
        // and the three array values.
        assertEquals("100,acc,3.0,1.0,2.0,3.0\n", new String(Files.readAllBytes(first[0].toPath()), "UTF-8"));
        // An empty second file shows that starting a new recording does not carry over the sample
        // written before it.
        assertEquals(0, second[0].length());
    }
}
