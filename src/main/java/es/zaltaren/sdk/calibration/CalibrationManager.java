/*
 * Declares the calibration API. Remote calls fetch, enable, disable and delete scans and
 * calibrations per floor or building and deliver their results through a Handler callback. A local
 * session is driven by start, add, undoPoint, redoPoint and stop or cancel, and local calibrations
 * can be saved, listed, deleted and uploaded. Code names four outcome codes.
 */
package es.zaltaren.sdk.calibration;

import es.zaltaren.sdk.model.calibration.CalibrationReport;
import es.zaltaren.sdk.model.calibration.CalibrationScans;
import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.model.calibration.RemoteCalibration;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.Handler;

import java.io.IOException;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface CalibrationManager {
  void delete(Building building, List<RemoteCalibration> calibrations, Handler<Object> handler);
  void fetchActiveBleScans(Floor floor, Handler<List<CalibrationScans>> handler);
  void fetchActiveGtScans(Floor floor, Handler<List<CalibrationScans>> handler);
  void fetchActiveWifiScans(Floor floor, Handler<List<CalibrationScans>> handler);
  void fetchCalibrations(Building building, Handler<List<RemoteCalibration>> handler);
  void fetchGtScans(Floor floor, Handler<List<CalibrationScans>> handler);
  void fetchWifiScans(Floor floor, Handler<List<CalibrationScans>> handler);
  LocalCalibration getCurrentCalibration();
  boolean isCalibrating();
  void cancel();
  CalibrationReport stop();
  void start(CalibrationRequest request, Coordinate coordinate, CalibrationListener listener);
  boolean add(Coordinate coordinate);
  CalibrationReport undoPoint();
  CalibrationReport redoPoint();
  // save is the only method here declaring a checked exception, so callers must handle
  // IOException.
  LocalCalibration save() throws IOException;
  List<LocalCalibration> getSavedCalibrations();
  // Overload of the remote delete above: this one takes local calibrations and no Handler, so it
  // has no callback.
  void delete(List<LocalCalibration> calibrations);
  void enableCalibrations(Building building, List<RemoteCalibration> calibrations, Handler<Object> handler);
  void disableCalibrations(Building building, List<RemoteCalibration> calibrations, Handler<Object> handler);
  void upload(List<LocalCalibration> calibration, Handler<List<LocalCalibration>> handler);
  void fetchBleScans(Floor floor, Handler<List<CalibrationScans>> ch);
  @Deprecated CalibrationReport removeLast();

  enum Code {
    TIMEOUT,
    EMPTY_SCAN,
    NOT_ENOUGH_SCANS,
    UNKNOWN
  }
}
