/*
 * Runs a repeating building-detection loop. Each cycle clears the detector's collected beacons and
 * Wi-Fi results, starts a Wi-Fi scan and a BLE scan through the scanner, and waits for the
 * detector to report a building id. When a result arrives, the id is stored and the next cycle is
 * posted on the handler ten seconds later, so one updater never runs two cycles at once. start
 * must come first, because postDelayedUpdate does nothing while the handler is null; stop drops
 * pending cycles, stops the detector and clears the id.
 */
package es.zaltaren.sdk.location.internal.f.buildings;

import android.os.Handler;

import es.zaltaren.sdk.internal.ZaltarenSdkInternal;
import es.zaltaren.sdk.internal.db.ModelApDao;
import es.zaltaren.sdk.location.internal.buildingdetection.ModelApsMatcher;
import es.zaltaren.sdk.location.internal.buildingdetection.ScansBuildingDetector;
import es.zaltaren.sdk.location.internal.f.debuglog.DebugLogger;
import es.zaltaren.sdk.location.internal.scanning.ScannerController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Periodically detects the building the device is in.
 */
public final class BuildingUpdater {
    /**
     * Pause between a reported result and the next detection cycle, fixed at 10 000 ms by the
     * constructor.
     */
    private final long delayMillis;
    /**
     * Created in start and nulled in stop, and its presence is what lets a result schedule another
     * cycle. new Handler() binds to the calling thread's looper, so start needs a thread that has
     * one.
     */
    private Handler handler;
    /**
     * Last building id reported by the detector; it is null before the first result and after
     * start or stop.
     */
    public String buildingId;
    public final ScansBuildingDetector detector;

    private BuildingUpdater(ScansBuildingDetector detector) {
        this.detector = detector;
        this.delayMillis = 10 * 1000L;
    }

    /**
     * Builds the matcher from the model access-point DAO, then wraps the matcher, the scanner and
     * the logger in a detector. Only the scanner is checked for null; the logger is passed on as
     * given.
     */
    public static final BuildingUpdater create(ScannerController scanner, DebugLogger debugLogger) {
        Intrinsics.checkParameterIsNotNull(scanner, "scanner");

        Object matcherCompanion = ModelApsMatcher.Companion;
        ModelApDao modelApDao = ZaltarenSdkInternal.modelApsDao();
        Intrinsics.checkExpressionValueIsNotNull(modelApDao, "ZaltarenSdkInternal.modelApsDao()");

        ModelApsMatcher matcher = new ModelApsMatcher(modelApDao, (byte) 0);
        ScansBuildingDetector detector = new ScansBuildingDetector(scanner, matcher, debugLogger);
        return new BuildingUpdater(detector);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public final void start() {
        // Clears an id left from an earlier run, so readers don't see a stale building before the
        // first result.
        this.buildingId = (String)null;
        this.handler = new Handler();
        this.startDetection();
    }

    public final void stop() {
        Handler handler = this.handler;
        if (handler != null) {
            // Removing all callbacks drops a cycle that is already queued.
            handler.removeCallbacksAndMessages((Object)null);
        }

        // With the handler null, a result still in flight can no longer schedule another cycle.
        this.handler = (Handler)null;
        this.detector.stop();
        this.buildingId = (String)null;
    }

    /**
     * Posts one cycle after delayMillis. If the updater is stopped and the handler is null, the
     * loop ends here.
     */
    public static final void postDelayedUpdate(final BuildingUpdater updater) {
        Handler handler = updater.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override public final void run() {
                    runUpdate(updater);
                }
            }, updater.delayMillis);
        }

    }

    public static final void runUpdate(BuildingUpdater updater) {
        updater.startDetection();
    }

    /**
     * Each cycle replaces the callback and resets the detector's beacon list, Wi-Fi list and
     * beacon scan counter, so a result reflects only scans from this cycle.
     */
    private final void startDetection() {
        ScansBuildingDetector detector = this.detector;
        ScansBuildingDetector.BuildingCallback callback = new ScansBuildingDetector.BuildingCallback() {
            /**
             * Called with the id of the detected building.
             *
             * @param buildingId id of the building
             */
            @Override public final void onResult(String buildingId) {
                Intrinsics.checkParameterIsNotNull(buildingId, "buildingId");
                BuildingUpdater.getTAG();
                BuildingUpdater.setBuildingId(BuildingUpdater.this, buildingId);
                // The loop advances only when the detector reports a result, because this is the
                // only place the next cycle is posted.
                BuildingUpdater.postDelayedUpdate(BuildingUpdater.this);
            }
        };
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        detector.setCallback(callback);
        detector.getBeacons().clear();
        detector.getWifis().clear();
        detector.setBeaconScanCount(0);
        detector.getScanner().startWifiScan(detector.getScanListener(),
                ScannerController.WifiCheck.NoWifiCheck.INSTANCE);
        detector.getScanner().startBleScan(detector.getScanListener(),
                ScannerController.ScanFilter.NoFilter.INSTANCE);
    }

    public static final void setBuildingId(BuildingUpdater updater, String buildingId) {
        updater.buildingId = buildingId;
    }

    public static final String getTAG() {
        return TAG;
    }

    public static final Companion Companion;

    private static final String TAG;

    static {
        Companion = new Companion((byte) 0);
        TAG = BuildingUpdater.class.getSimpleName();
    }
}
