package es.zaltaren.sdk.model.calibration;

/**
 * The kinds of calibration scans the server keeps: Bluetooth beacons, Wi-Fi and ground truth.
 */
public enum ScansType {
    BLE, WIFI, GT
}
