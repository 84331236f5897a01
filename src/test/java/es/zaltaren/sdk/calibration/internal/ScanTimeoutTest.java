/*
 * Builds a CalibrationManager directly through CalibrationManagerFactory with both scan timeouts
 * at zero, so every point counts as timed out. The building and floor are made locally, so no
 * dashboard is contacted. No scan is fed, and the listener only records error codes, one per
 * point.
 */
package es.zaltaren.sdk.calibration.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.calibration.CalibrationListener;
import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.calibration.CalibrationRequest;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Dimensions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When neither Wi-Fi nor BLE has delivered a scan within the scan buffers' timeout, each point
 * reports TIMEOUT, and so does the report, ahead of the missing scans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanTimeoutTest {

    @Test
    public void pointsAfterTheScanTimeoutReportTimeout() {
        ZaltarenSdk.init(RuntimeEnvironment.getApplication());
        // The timeouts are static and take effect when create runs. They are 0 only for this
        // manager and go back to 60000 ms straight after, so later managers get the usual values.
        CalibrationManagerFactory.beaconTimeoutMs = 0;
        CalibrationManagerFactory.wifiTimeoutMs = 0;
        CalibrationManager manager = CalibrationManagerFactory.create(RuntimeEnvironment.getApplication());
        CalibrationManagerFactory.beaconTimeoutMs = 60000;
        CalibrationManagerFactory.wifiTimeoutMs = 60000;

        // An 80 x 60 m building at rotation 0, centred on the given coordinate.
        Building building = new Building.Builder().identifier("1200").dimensions(new Dimensions(80, 60))
                .center(new Coordinate(39.9250, 32.7550)).rotation(Angle.fromDegrees(0)).build();
        Floor floor = new Floor.Builder().identifier("1201").buildingIdentifier("1200").build();
        final List<CalibrationManager.Code> errors = new ArrayList<>();
        // The start point is the building centre, and it already reports an error.
        manager.start(new CalibrationRequest.Builder(building, floor).build(), building.getCenter(),
                new CalibrationListener() {
                    public void onError(CalibrationManager.Code code) { errors.add(code); }
                    public void onSpeedUpdate(float speed) { }
                    public void onDistanceCalibratedUpdate(float distance) { }
                    public void onPedometerSpeedUpdate(float speed) { }
                    public void onWifiScanned(int count) { }
                    public void onBleScanned(int count) { }
                });
        // 0.0001 degrees off the centre in both latitude and longitude.
        manager.add(new Coordinate(39.9251, 32.7551));

        // the start point and the added one
        assertEquals(List.of(CalibrationManager.Code.TIMEOUT, CalibrationManager.Code.TIMEOUT), errors);
        assertEquals(CalibrationManager.Code.TIMEOUT, manager.stop().error);
        // cancel ends the session once the report has been read.
        manager.cancel();
    }
}
