/*
 * Builds a ready-to-use CalibrationManager by wiring the device model name, scan buffers, file
 * stores, uploader, tracker and shared location state into one CalibrationManagerImpl. The beacon
 * and Wi-Fi buffers take their timeouts from the static fields as they are when create is called.
 * Two separate FileStore instances are created here: one is given only to the manager, and the
 * other is shared by the manager and the tracker.
 */
package es.zaltaren.sdk.calibration.internal;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.utils.common.StringSanitizer;

import java.util.ArrayList;

import org.altbeacon.beacon.Beacon;

public final class CalibrationManagerFactory {

    /**
     * Timeouts in milliseconds for the beacon and Wi-Fi scan buffers. These fields are
     * package-visible and not final, so package code can change them, but only buffers built by
     * later create calls pick up the new value.
     */
    static long beaconTimeoutMs = 60000;
    static long wifiTimeoutMs = 60000;

    public static CalibrationManager create(Context applicationContext) {
        String deviceModelName = StringSanitizer.sanitize(android.os.Build.MODEL);
        FileStore fileStore = new FileStore(applicationContext);
        ScanBuffer<Beacon> beaconScanBuffer = new ScanBuffer<>(new ArrayList<>(), beaconTimeoutMs);
        ScanBuffer<ScanResult> wifiScanBuffer = new ScanBuffer<>(new ArrayList<>(), wifiTimeoutMs);
        FileStore fileStorage = new FileStore(applicationContext);
        // The main handler and API client come from SdkRegistry, so the SDK registry must be set
        // up before create is called.
        Handler handler = SdkRegistry.getMainHandler();
        ApiClient apiClient = SdkRegistry.getClient();
        CalibrationTrimmer trimmer = new CalibrationTrimmer();
        CalibrationTracker tracker = new CalibrationTracker(fileStorage, trimmer);
        CalibrationUploader uploader = new CalibrationUploader(apiClient, handler);
        return new CalibrationManagerImpl(ZaltarenSdk.getDeviceID(), deviceModelName, fileStore,
                beaconScanBuffer, wifiScanBuffer, fileStorage, uploader, tracker,
                LocationStateHolder.getInstance(), LocationState.getInstance());
    }
}
