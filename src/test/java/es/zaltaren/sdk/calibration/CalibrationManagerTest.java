/*
 * Each test logs in with a user and password, not an API key, and fetches building 1200 and floor
 * 1201 from the dashboard. It then starts a recording at local point (10, 10) and feeds one Wi-Fi
 * and one beacon scan before adding, undoing or redoing points. Points are given in building
 * metres and converted to coordinates with the building's dimensions, centre and rotation, so
 * saved ground truth can be checked back in metres. Listener callbacks are collected as strings in
 * heard, in arrival order.
 */
package es.zaltaren.sdk.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static es.zaltaren.sdk.SdkTests.await;

import android.app.Application;
import android.net.wifi.ScanResult;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.calibration.internal.reader.GroundTruthReader;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.calibration.CalibrationReport;
import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.model.calibration.RemoteCalibration;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Calibration recording and upload through ZaltarenSdk.calibrationManager(), on floor 1201 of the
 * dashboard stand-in's building 1200 (80 x 60 m), with scans fed through LocationStateHolder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalibrationManagerTest {

    /**
     * Class rule: the dashboard server starts once before the first test and stops after the last
     * one.
     */
    @ClassRule
    public static final SdkTests sdk = new SdkTests();
    private Building building;
    private Floor floor;
    /**
     * Empty at the start of each test, because JUnit creates a new instance for every test method.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void loadFloor() {
        // Sets up the SDK again for each test and authenticates with a user and password rather
        // than the API key that initSdk uses.
        ZaltarenSdk.init(RuntimeEnvironment.getApplication());
        ZaltarenSdk.configuration().setDashboardURL("http://localhost:18080");
        ZaltarenSdk.configuration().setUserPass("calibrator@sehirhastaneleri.test", "sh-calib-pass");
        // Picks building 1200 from all buildings; await runs the main looper until the SDK
        // answers.
        for (Building b : await((Handler<Collection<Building>> h) -> ZaltarenSdk.communicationManager().fetchBuildings(h))) {
            if (b.getIdentifier().equals("1200")) building = b;
        }
        for (Floor f : await((Handler<Collection<Floor>> h) -> ZaltarenSdk.communicationManager().fetchFloorsFromBuilding(building, h))) {
            if (f.getIdentifier().equals("1201")) floor = f;
        }
    }

    /** fetchFloorsFromBuilding queues the maps and icons after it answers. */
    @After
    public void drainDownloads() {
        SdkTests.drainDownloads();
    }

    /**
     * Converts building-local metres into a Coordinate. The first test reads y = 10 back as 50,
     * that is, 60 minus 10 on the 60 m side.
     */
    private Coordinate at(double x, double y) {
        return new CoordinateConverter(building.getDimensions(), building.getCenter(), building.getRotation())
                .toCoordinate(new CartesianCoordinate(x, y));
    }

    private CalibrationManager start() {
        return start(floor);
    }

    private CalibrationManager start(Floor on) {
        CalibrationManager manager = ZaltarenSdk.calibrationManager();
        // Every session starts at local (10, 10), so a point added at (30, 10) is 20 m away.
        manager.start(new CalibrationRequest.Builder(building, on).build(), at(10, 10), new CalibrationListener() {
            // Only error, distance, Wi-Fi and BLE callbacks are recorded. Distance is rounded to
            // whole metres so the string comparison is stable.
            public void onError(CalibrationManager.Code code) { heard.add("error " + code); }
            public void onSpeedUpdate(float speed) { }
            public void onDistanceCalibratedUpdate(float distance) { heard.add("distance " + Math.round(distance)); }
            public void onPedometerSpeedUpdate(float speed) { }
            public void onWifiScanned(int count) { heard.add("wifi " + count); }
            public void onBleScanned(int count) { heard.add("ble " + count); }
        });
        return manager;
    }

    /**
     * Feeds one access point and one beacon into the shared LocationStateHolder, as if the
     * scanners had reported them, each stamped with the current time.
     */
    private static void scanWifiAndBle() {
        ScanResult result = new ScanResult();
        result.BSSID = "aa:bb:cc:dd:ee:01";
        result.SSID = "hastane";
        result.level = -60;
        result.frequency = 5180;
        LocationStateHolder.getInstance().setActivity(new WifiScan(System.currentTimeMillis(), Collections.singletonList(result)));
        Beacon beacon = new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("1").setId3("2")
                .setRssi(-70).setTxPower(-59).build();
        LocationStateHolder.getInstance().setStep(new BeaconScan(System.currentTimeMillis(), Collections.singletonList(beacon)));
    }

    @Test
    public void recordsSavesAndUploadsACalibrationThatTheDashboardLists() throws Exception {
        CalibrationManager manager = start();
        assertTrue(manager.isCalibrating());
        scanWifiAndBle();
        // The second ground-truth point, 20 m along x from the start.
        assertTrue(manager.add(at(30, 10)));
        CalibrationReport report = manager.stop();
        assertFalse(manager.isCalibrating());
        assertNull(report.error);
        // |30 - 10| = 20 m.
        assertEquals(20, report.distance, 0.1);
        // segments counts recorded points including the start: the start plus one added point
        // gives 2.
        assertEquals(2, report.segments);
        assertEquals(1, report.wifiResults);
        assertEquals(1, report.uniqueBeacons);
        // The scans are heard in feeding order, followed by one distance update of 20 m.
        assertEquals(List.of("wifi 1", "ble 1", "distance 20"), heard);

        // The saved file is found again by its filename, because other saved calibrations can be
        // present too.
        String name = manager.save().getFilename();
        LocalCalibration saved = null;
        for (LocalCalibration calibration : manager.getSavedCalibrations()) {
            if (calibration.getFilename().equals(name)) saved = calibration;
        }
        assertEquals(1201, saved.getFloorId());
        // Reads the ground-truth points back in building metres from the saved file.
        List<CartesianCoordinate> points = GroundTruthReader.loadGtPoints(saved);
        assertEquals(2, points.size());
        // y is read from the other edge of the 60 m building
        assertEquals(30, points.get(1).getX(), 0.1);
        // The added point's y of 10 comes back as 60 - 10 = 50.
        assertEquals(50, points.get(1).getY(), 0.1);

        // Counting before the upload keeps the check valid whatever the dashboard already lists.
        int listed = await((Handler<List<RemoteCalibration>> h) -> manager.fetchCalibrations(building, h)).size();
        final LocalCalibration upload = saved;
        assertEquals(1, await((Handler<List<LocalCalibration>> h) -> manager.upload(List.of(upload), h)).size());
        // A successful upload deletes the local file.
        assertFalse(upload.getFile().exists());
        assertEquals(listed + 1, await((Handler<List<RemoteCalibration>> h) -> manager.fetchCalibrations(building, h)).size());
    }

    @Test
    public void calibrationsOfFloorsInTurnAreEachUploadedOnce() throws Exception {
        // Floor 1202 is the other floor of building 1200.
        Floor upper = null;
        for (Floor f : await((Handler<Collection<Floor>> h) -> ZaltarenSdk.communicationManager().fetchFloorsFromBuilding(building, h))) {
            if (f.getIdentifier().equals("1202")) upper = f;
        }
        List<LocalCalibration> saved = new ArrayList<>();
        CalibrationManager manager = null;
        // Records on 1201, then 1202, then 1201 again. Each session saves one calibration, and
        // cancel clears it before the next start.
        for (Floor on : List.of(floor, upper, floor)) {
            manager = start(on);
            scanWifiAndBle();
            manager.add(at(30, 10));
            manager.stop();
            saved.add(manager.save());
            manager.cancel();
        }
        // After the last cancel no session is active, yet this manager still fetches and uploads.
        final CalibrationManager uploader = manager;
        int listed = await((Handler<List<RemoteCalibration>> h) -> uploader.fetchCalibrations(building, h)).size();

        final List<Object> answers = new ArrayList<>();
        // Not awaited, because the handler may be called more than once and every answer is kept.
        uploader.upload(saved, new Handler<List<LocalCalibration>>() {
            public void onSuccess(List<LocalCalibration> uploaded) { answers.add(uploaded.size()); }
            public void onFailure(es.zaltaren.sdk.error.Error error) { answers.add(error); }
        });
        // Waits until two answers have arrived or the 10 s limit has passed.
        SdkTests.idleUntil(() -> answers.size() >= 2);
        // Three saved calibrations make three more on the dashboard. Each is uploaded once, even
        // though two share a floor.
        assertEquals(listed + 3, await((Handler<List<RemoteCalibration>> h) -> uploader.fetchCalibrations(building, h)).size());
        // one answer a floor
        assertEquals(2, answers.size());
    }

    @Test
    public void undoAndRedoMoveOverTheRecordedPointsAndCancelEndsTheSession() {
        CalibrationManager manager = start();
        scanWifiAndBle();
        manager.add(at(30, 10));
        manager.add(at(30, 40));
        // Before stop there is no report to undo, and undoPoint returns null.
        assertNull(manager.undoPoint());
        // (10,10) to (30,10) is 20 m and on to (30,40) is 30 m more: 50 m over three points.
        assertEquals(50, manager.stop().distance, 0.1);
        // The first undo drops (30, 40), going back to 20 m. The second undo still reports 2
        // segments, so undo stops at two points.
        assertEquals(20, manager.undoPoint().distance, 0.1);
        assertEquals(2, manager.undoPoint().segments);
        // Redo brings back (30, 40) and 50 m. A second redo finds nothing more to restore and
        // stays at 3 segments.
        assertEquals(50, manager.redoPoint().distance, 0.1);
        assertEquals(3, manager.redoPoint().segments);

        // After cancel, isCalibrating is false and getCurrentCalibration throws
        // IllegalStateException.
        manager.cancel();
        assertFalse(manager.isCalibrating());
        try {
            manager.getCurrentCalibration();
            fail("a cancelled calibration is gone");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void aReportWithoutScansOrWithOnePointIsNotSaved() throws Exception {
        CalibrationManager manager = start();
        manager.add(at(30, 10));
        // Points without any scan give EMPTY_SCAN, and save then throws IllegalStateException.
        assertEquals(CalibrationManager.Code.EMPTY_SCAN, manager.stop().error);
        try {
            manager.save();
            fail("an empty recording is not saved");
        } catch (IllegalStateException expected) {
        }
        manager.cancel();

        manager = start();
        scanWifiAndBle();
        // Scans with only the start point give NOT_ENOUGH_SCANS.
        assertEquals(CalibrationManager.Code.NOT_ENOUGH_SCANS, manager.stop().error);
        manager.cancel();
    }

    @Test
    public void aSecondStartStopsTheFirstRecording() {
        // The second start replaces the first session. Its listener alone hears the scans, so
        // heard holds one wifi and one ble entry, not two of each, and no error.
        CalibrationManager manager = start();
        start();
        scanWifiAndBle();
        assertEquals(List.of("wifi 1", "ble 1"), heard);
        manager.cancel();
    }
}
