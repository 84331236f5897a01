package es.zaltaren.sdk.calibration;

/**
 * Receives the progress of a calibration recording started with
 * {@link CalibrationManager#start(CalibrationRequest, es.zaltaren.sdk.model.location.Coordinate, CalibrationListener)}.
 */
public interface CalibrationListener {
  void onError(CalibrationManager.Code code);

  // Metres per second of the last closed segment.
  void onSpeedUpdate(float speed);

  // Metres of all closed segments.
  void onDistanceCalibratedUpdate(float distance);

  void onPedometerSpeedUpdate(float speed);

  // Number of access points or beacons in the last scan.
  void onWifiScanned(int count);

  void onBleScanned(int count);
}
