/*
 * Switches between GPS-based outdoor positioning and an indoor tracker, and reports locations,
 * errors and state changes to a GpsCallback listener. changeState is the entry point. INITIALIZING
 * polls once a second until an outdoor fix (or a scan-based detector) is available and
 * BuildingsCallback has set outdoorLocationReady, then moves to STARTED. STARTED schedules
 * satellite-based environment classification when the request uses global location. It also
 * schedules a one-second building check that each tick chooses between the indoor location and the
 * last known position, and starts or stops the indoor tracker. The posted runnables share state
 * through fields such as environment, indoorRequest, buildings and lastThresholdsBuildingId;
 * STOPPED removes them and reports the new state.
 */
package es.zaltaren.sdk.location.internal.detection;

import android.content.Context;
import android.os.Handler;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.data.ModelFileLocatorFactory;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.internal.InternalOptions;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.OutdoorLocationOptions;
import es.zaltaren.sdk.location.internal.buildingdetection.OrganizationBuildingsDownloader;
import es.zaltaren.sdk.location.internal.f.buildings.BuildingList;
import es.zaltaren.sdk.location.internal.f.buildings.BuildingUpdater;
import es.zaltaren.sdk.location.internal.f.debuglog.DebugLogger;
import es.zaltaren.sdk.location.internal.f.errors.GpsDisabledException;
import es.zaltaren.sdk.location.internal.f.errors.PermissionDeniedException;
import es.zaltaren.sdk.location.internal.f.gps.GpsTracker;
import es.zaltaren.sdk.location.internal.f.gps.Observation;
import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;
import es.zaltaren.sdk.location.internal.state.environment.DetectorConfig;
import es.zaltaren.sdk.location.internal.scanning.UnifiedScanner;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.common.CartographyCache;
import es.zaltaren.sdk.utils.common.GeoUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.ZaltarenDataManager;
import es.zaltaren.sdk.v1.ZaltarenError;
import es.zaltaren.sdk.v1.ZaltarenModelTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class HybridLocationManager {
    static final String TAG = HybridLocationManager.class.getSimpleName();
    /**
     * Set by BuildingsCallback when a scan-based detector exists. stop() cancels its coroutine
     * Job.
     */
    OrganizationBuildingsDownloader scope;
    /**
     * Must be set before STARTED with global location, because both environment runnables and the
     * threshold update call it without a null check.
     */
    public EnvironmentClassifier classifier;
    public GpsCallback listener;
    /**
     * Filled by BuildingsCallback on success. findBuilding and the scan-based check iterate over
     * it directly, so it must be set before the building check runs.
     */
    public List<ListedBuilding> buildings;
    public Context context;
    public LocationRequest request;
    public BuildingUpdater scanBuildingDetector;
    public BuildingList buildingIndex;
    /**
     * Kept together with buildingCheckRunnable so that stop() can remove the pending building
     * check.
     */
    private Handler buildingCheckHandler;
    private Runnable buildingCheckRunnable;
    /**
     * The environment runnables reschedule themselves through these three fields rather than
     * through locals, so stop() can cancel whichever mode is active. environmentDelay is 1000 ms
     * in continuous mode and the burst interval in milliseconds otherwise.
     */
    Handler environmentHandler;
    Runnable environmentRunnable;
    int environmentDelay;
    public final DebugLogger logger = DebugLogger.Factory.create();
    public final UnifiedScanner scanner = SdkRegistry.getMotionDetector();
    /**
     * Id of the building whose thresholds were last set up. It is compared with each matched
     * building so that thresholds are reapplied only when the building changes.
     */
    String lastThresholdsBuildingId = "";
    /**
     * Changed through updateState. The posted runnables read it to end themselves after stop(), or
     * when initialization has been superseded.
     */
    GpsState state = GpsState.STOPPED;
    /**
     * Counts one-second initialization polls without a GPS fix. NO_OUTDOOR_LOCATION is reported
     * when the count equals exactly 30.
     */
    public int initRetries = 0;
    /**
     * Set by BuildingsCallback once the buildings are loaded and validated. The initialization
     * poll waits for it.
     */
    public boolean outdoorLocationReady = false;
    /**
     * Set after the switch to STARTED, which ends the initialization poll, and cleared by stop().
     */
    public boolean started = false;
    /**
     * Latest environment classification. It starts as OUTDOOR and is forced to INDOOR when the
     * request is bound to one building.
     */
    EnvironmentClassifier.Environment environment = EnvironmentClassifier.Environment.OUTDOOR;
    public int burstCount = 0;
    public int warmupCount = 0;
    /**
     * Request the indoor tracker was last started with. Its building id identifies the building
     * currently being positioned in.
     */
    LocationRequest indoorRequest = new LocationRequest.Builder().build();
    public long startTimestamp = 0L;
    /**
     * When true, the same-building branch reports indoor locations whatever the environment. It
     * also suppresses the outdoor fallback when switching buildings.
     */
    public boolean prioritizeIndoor = false;
    public ZaltarenLocationTracker indoorPositioner = new ZaltarenLocationTracker();
    public GpsTracker gpsTracker = new GpsTracker();

    public static boolean hasToPrioritizeIndoor() {
        return SdkRegistry.getOptions().hasToPrioritizeIndoorOverGps();
    }

    public static InternalOptions.BuildingDetectorMode getBuildingSelectorMode() {
        return SdkRegistry.getOptions().getBuildingSelectorMode();
    }

    static void schedule(Handler bg, Runnable job, int delayMillis) {
        bg.postDelayed(job, delayMillis);
    }

    /**
     * Sends the most accurate known GPS location, or the best one if there is none
     */
    final void sendGpsLocation() {
        // accurateLocation takes precedence over bestLocation, and nothing is sent when both are
        // null. The built Location carries the current time rather than the fix time.
        android.location.Location best = this.gpsTracker.accurateLocation;
        if (best == null) {
            best = this.gpsTracker.bestLocation;
        }
        if (best != null) {
            Point position = new Point(new Coordinate(best.getLatitude(), best.getLongitude()));
            Location locationToSend = new Location.Builder(System.currentTimeMillis(), "ZALTAREN_PROVIDER", position, best.getAccuracy()).deviceId(String.valueOf(ZaltarenSdk.getDeviceID())).bearing(Angle.fromDegrees(best.getBearing())).build();
            this.sendLocation(locationToSend);
        }
    }


    /**
     * Sends the given location to the LocationListener with some debug logs
     */
    private void sendLocation(Location location) {
        // The log line shows building, floor and cartesian x/y for indoor locations, and
        // latitude/longitude otherwise. The location is dropped when no listener is set.
        StringBuilder debug = new StringBuilder();
        if (location.isIndoor()) {
            CartesianCoordinate cartesianCoordinate = location.getCartesianCoordinate();
            debug.append("indoor building: ").append(location.getBuildingIdentifier()).append(" floor: ").append(location.getFloorIdentifier()).append(" x: ").append(cartesianCoordinate.getX()).append(" y: ").append(cartesianCoordinate.getY());
        } else {
            Coordinate coordinate = location.getCoordinate();
            debug.append("outdoor lat: ").append(coordinate.getLatitude()).append(" lon: ").append(coordinate.getLongitude());
        }
        debug.append(" acc: ").append(location.getAccuracy());
        logger.log("send location: " + debug.toString());
        GpsCallback locationListener = this.listener;
        if (locationListener != null) {
            locationListener.onLocation(location);
        }
    }

    /**
     * Send the error to the LocationListener with some debug logs
     */
    void sendError(ZaltarenError error) {
        // Errors are always logged, but reach the listener only when one is set.
        logger.log("send error: " + error);
        GpsCallback locationListener = this.listener;
        if (locationListener != null) {
            locationListener.onError(error);
        }
    }


    private void updateState(GpsState newState) {
        // The field is updated before the listener is called. Code reached from the listener
        // therefore already sees the new state, including the duplicate check in STARTED.
        this.state = newState;
        logger.log("send state: " + newState);
        GpsCallback locationListener = this.listener;
        if (locationListener != null) {
            locationListener.onStateChanged(newState);
        }
    }

    /**
     * Counts satellites of the most recent observation only, the last list element, whose SNR is
     * above zero. For example, SNRs of 0, 12.5 and 30 log 2, and an empty list logs 0.
     */
    private void logSatellitesWithSnr(List<Observation> observations) {
        int satellites = 0;
        if (!observations.isEmpty()) {
            for (SatelliteInfo satellite : observations.get(observations.size() - 1).satellites) {
                if (satellite.snr > 0.0F) {
                    satellites++;
                }
            }
        }
        logger.log("satellites snr > 0:" + satellites);
    }

    ListedBuilding findBuilding(String buildingId) {
        // Returns ListedBuilding.UNKNOWN, never null, when no identifier matches. The buildings list
        // must already be set.
        ListedBuilding building = ListedBuilding.UNKNOWN;
        for (ListedBuilding availableBuilding : buildings) {
            if (availableBuilding.getIdentifier().equals(buildingId)) {
                building = availableBuilding;
                break;
            }
        }
        return building;
    }


    /**
     * Changes the current state of the manager
     */
    public final void changeState(GpsState newState) {
        // STOPPED delegates to stop(). Any GpsState value not listed falls to default and does
        // nothing.
        switch (newState) {
            case STOPPED:
                stop();
                break;
            case INITIALIZING: {
                // A Handler created with no Looper argument binds to the calling thread's Looper.
                // This poll, and every changeState it triggers, therefore runs on that thread.
                final Handler bg = new Handler();
                // The first run comes after one second. The poll then reposts itself every second,
                // and ends when a return leaves it without a repost.
                bg.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // to avoid posting callback after stop
                        if (state == GpsState.STOPPED) {
                            return;
                        }

                        // stop indoor if running
                        if (ZaltarenLocationTracker.isRunning()) {
                            // Any indoor positioning still running is stopped on every tick before
                            // the started check.
                            indoorPositioner.stop();
                            logger.log("stop indoor");
                        }

                        if (started) {
                            return; // means that it is already running
                        }

                        // fail if not outdoor location
                        if (scanBuildingDetector == null && gpsTracker.lastLocation == null) {
                            initRetries++;
                            // At exactly the 30th failed poll, about 30 s in, NO_OUTDOOR_LOCATION
                            // is reported but polling continues. A later fix can still complete
                            // initialization, because the state check below accepts
                            // NO_OUTDOOR_LOCATION.
                            if (initRetries == 30) {
                                logger.log("Error initializing: unable to get an outdoor location after 30 retries");
                                changeState(GpsState.NO_OUTDOOR_LOCATION);
                                bg.postDelayed(this, 1000L);
                                return;
                            }
                            bg.postDelayed(this, 1000L);
                            return;
                        }

                        // Any other state means initialization was superseded, so the poll ends
                        // without reposting.
                        if (state != GpsState.INITIALIZING && state != GpsState.NO_OUTDOOR_LOCATION) {
                            return;
                        }
                        logger.log("Initialization success");
                        // Until BuildingsCallback sets outdoorLocationReady, the poll keeps
                        // waiting. started is set only after changeState(STARTED), so that call
                        // passes its already-STARTED check.
                        if (outdoorLocationReady) {
                            bg.removeCallbacks(this);
                            changeState(GpsState.STARTED);
                            started = true;
                            return;
                        }
                        bg.postDelayed(this, 1000L);
                    }
                }, 1000L);
                updateState(GpsState.INITIALIZING);
                return;
            }
            case STARTED: {
                // Requesting STARTED while already started only sends
                // SERVICE_ALREADY_RUNNING_ERROR and leaves the running schedules untouched.
                if (state == GpsState.STARTED) {
                    ZaltarenError error = new ZaltarenError();
                    error.type = ZaltarenError.ErrorType.CRITICAL.name();
                    error.name = "A Positioning service is already running on background or in other app";
                    error.errorId = ZaltarenError.SERVICE_ALREADY_RUNNING_ERROR;
                    sendError(error);
                    return;
                }
                OutdoorLocationOptions options = request.getOutdoorLocationOptions();
                Object[] logArguments = {request.useGlobalLocation(), options.useContinuousMode(),
                        options.getBurstInterval(), request.getBuildingIdentifier()};
                // A request bound to one building skips environment detection: the environment is
                // fixed to INDOOR, GPS is stopped and no environment runnable is scheduled.
                if (!request.useGlobalLocation()) {
                    environment = EnvironmentClassifier.Environment.INDOOR;
                    gpsTracker.stop();
                } else {
                    // Starts Satellite Scanning for Environment Detection //
                    if (options.useContinuousMode()) {
                        // Continuous mode classifies every second from recent satellite
                        // observations. An empty observation list keeps the previous environment.
                        Handler bg = new Handler();
                        Runnable continuousRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                List<Observation> obs = gpsTracker.getRecentSatellites();
                                logSatellitesWithSnr(obs);
                                if (!obs.isEmpty()) {
                                    environment = classifier.classify(obs);
                                    logger.log(String.format("Detected environment: %s averageSnr: %s", environment, classifier.getConfidence()));
                                }
                                schedule(environmentHandler, environmentRunnable, environmentDelay);
                            }
                        };
                        environmentDelay = 1000;
                        environmentRunnable = continuousRunnable;
                        environmentHandler = bg;
                    } else {
                        logArguments = new Object[]{options.getBurstInterval()};
                        // burstInterval is in seconds. For example, 60 gives 60000 ms between
                        // bursts, which is also the delay before the first run.
                        int burstMillis = options.getBurstInterval() * 1000;
                        Handler bg = new Handler();
                        Runnable burstRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                // ensure that the gps tracker is running
                                if (!gpsTracker.running) {
                                    try {
                                        gpsTracker.start(context);
                                    } catch (GpsDisabledException e) {
                                        e.printStackTrace();
                                    } catch (PermissionDeniedException e) {
                                        e.printStackTrace();
                                    }
                                    burstCount = 0;
                                }
                                List<Observation> obs = gpsTracker.getRecentSatellites();
                                logger.log("satellites: " + obs.size());
                                Object[] debugArguments;
                                // The first six ticks (warmupCount 0 to 5) classify every second.
                                // After that, each burst skips five ticks (burstCount 0 to 4) and
                                // classifies on the next five (entering with 5 to 9). The tick
                                // entering with 9 raises burstCount to 10 and ends the burst.
                                if (warmupCount > 5) {
                                    // skip the first readings of every burst
                                    if (burstCount < 5) {
                                        schedule(environmentHandler, environmentRunnable, 1000);
                                        debugArguments = new Object[]{burstCount};
                                        debugArguments = new Object[]{obs.size()};
                                        burstCount++;
                                        return;
                                    }
                                    burstCount++;
                                } else {
                                    warmupCount++;
                                }
                                environment = classifier.classify(obs);
                                logger.log(String.format("Detected environment: %s averageSnr: %s", environment, classifier.getConfidence()));
                                debugArguments = new Object[]{environment};
                                // burst finished: stop the gps until the next burst
                                if (warmupCount > 5 && burstCount >= 10) {
                                    debugArguments = new Object[]{environmentDelay};
                                    gpsTracker.stop();
                                    schedule(environmentHandler, environmentRunnable, environmentDelay);
                                    return;
                                }
                                debugArguments = new Object[]{warmupCount};
                                debugArguments = new Object[]{1000};
                                schedule(environmentHandler, environmentRunnable, 1000);
                            }
                        };
                        environmentDelay = burstMillis;
                        environmentRunnable = burstRunnable;
                        environmentHandler = bg;
                    }
                    // The first run waits environmentDelay: 1 s in continuous mode, the burst
                    // interval otherwise.
                    schedule(environmentHandler, environmentRunnable, environmentDelay);
                }

                // Start periodically check of Building //
                final Handler checkHandler = new Handler();
                buildingCheckHandler = checkHandler;
                buildingCheckRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        Object[] debugArguments = {environment};

                        ListedBuilding matchBuilding = null;
                        boolean shouldSendOutdoorLocation;

                        if (scanBuildingDetector != null) {
                            // Scan-based mode. While indoor positioning runs, the match is the
                            // current indoor building, unless notInBuildingCount has reached 10.
                            // In that case indoor is stopped, the scan detector is restarted and
                            // the outdoor path is taken. Otherwise the building reported by the
                            // scan detector is looked up.
                            boolean shouldPrioritizeIndoor = indoorPositioner.notInBuildingCount >= 10;
                            if (ZaltarenLocationTracker.isRunning()) {
                                if (shouldPrioritizeIndoor) {
                                    logger.log("scansBasedBuildingDetector: : start");
                                    indoorPositioner.stop();
                                    logger.log("stop indoor");
                                    if (scanBuildingDetector != null) {
                                        scanBuildingDetector.start();
                                        logger.log("scansBasedBuildingDetector: : start");
                                    }
                                } else {
                                    // findBuilding returns UNKNOWN rather than null, so an id with
                                    // no match still counts as being in a building here.
                                    matchBuilding = findBuilding(indoorRequest.getBuildingIdentifier());
                                }
                            } else if (scanBuildingDetector.buildingId != null) {
                                String buildingId = scanBuildingDetector.buildingId;

                                logger.log("scansBasedBuildingDetector: building detected: " + buildingId);
                                // The loop has no break, so the last entry with a matching id
                                // wins.
                                for (ListedBuilding availableBuilding : buildings) {
                                    if (availableBuilding.getIdentifier().equals(buildingId)) {
                                        matchBuilding = availableBuilding;
                                    }
                                }
                            }
                            shouldSendOutdoorLocation = matchBuilding == null || shouldPrioritizeIndoor;
                        } else {
                            // GPS-based mode. With no fix the tick ends early and retries in one
                            // second, skipping every decision below.
                            android.location.Location location = gpsTracker.bestLocation;
                            if (location == null) {
                                logger.log("gpsBasedBuildingDetecto: googleLocation is null");
                                schedule(checkHandler, this, 1000);
                                return;
                            }

                            float distance;
                            if (ZaltarenLocationTracker.isRunning()) {
                                matchBuilding = findBuilding(indoorRequest.getBuildingIdentifier());
                                // While indoor positioning runs, the fix's accuracy is subtracted
                                // from the distance. For example, 130 m away with 40 m accuracy
                                // gives 90 m, inside the 100 m limit. The negated comparison
                                // clamps negative values and NaN to 0.
                                distance = GeoUtils.distanceTo(matchBuilding, location) - location.getAccuracy();
                                if (!(distance > 0.0F)) {
                                    distance = 0.0F;
                                }
                                debugArguments = new Object[]{location.getAccuracy()};
                                logger.log("distance to positioning building: " + distance);
                            } else {
                                BuildingList buildingList = buildingIndex;
                                // Otherwise the nearest building in buildingIndex is chosen by
                                // sorting a copy with DistanceComparator; buildingIndex must be
                                // non-null in this mode. The raw distance is used here, with no
                                // accuracy correction.
                                if (!buildingList.buildings.isEmpty() && location != null) {
                                    ArrayList<ListedBuilding> sortedBuildings = new ArrayList<>(buildingList.buildings);
                                    CollectionsKt.sortWith(sortedBuildings, new BuildingList.DistanceComparator(location));
                                    matchBuilding = sortedBuildings.get(0);
                                } else {
                                    matchBuilding = null;
                                }
                                distance = GeoUtils.distanceTo(matchBuilding, location);
                                debugArguments = new Object[]{matchBuilding != null ? matchBuilding.getName() : null};
                                logger.log("distance to nearest building: " + (matchBuilding != null ? matchBuilding.getIdentifier() : null) + " : " + distance);
                            }
                            debugArguments = new Object[]{distance, matchBuilding != null ? matchBuilding.getName() : null};
                            shouldSendOutdoorLocation = matchBuilding == null || distance > 100.0F;
                        }

                        logger.log("shouldSendOutdoorLocation: " + shouldSendOutdoorLocation);
                        // matchBuilding is non-null on this branch, because a null match forces
                        // shouldSendOutdoorLocation to true.
                        if (!shouldSendOutdoorLocation) {
                            OutdoorLocationOptions outdoorOptions = request.getOutdoorLocationOptions();
                            // Thresholds from the request options are applied when the building
                            // changes. Server thresholds may replace them asynchronously afterwards.
                            if (!lastThresholdsBuildingId.equals(matchBuilding.getIdentifier())) {
                                classifier.setConfig(DetectorConfig.fromOptions(outdoorOptions));
                            }

                            // When overrideSnrServervalue is set or the id is "-1",
                            // lastThresholdsBuildingId is not updated. The request-option
                            // thresholds above are then reapplied on every tick.
                            if (!outdoorOptions.overrideSnrServervalue() && !lastThresholdsBuildingId.equals(matchBuilding.getIdentifier())
                                    && !matchBuilding.getIdentifier().equals("-1")) {
                                // The id is recorded before the request is sent. A failed fetch is
                                // therefore not retried until a different building has been
                                // matched in between.
                                lastThresholdsBuildingId = matchBuilding.getIdentifier();
                                SdkRegistry.getClient().fetchBuildingInfo(matchBuilding.getIdentifier(), RequestOptions.EMPTY, new es.zaltaren.sdk.utils.Handler() {
                                    @Override
                                    public final void onFailure(Error error) {
                                    }

                                    @Override
                                    public final void onSuccess(Object object) {
                                        final BuildingModel buildingModel = (BuildingModel) object;
                                        ZaltarenDataManager.getZaltarenDataManager().retrieveModelForBuilding(buildingModel, new ZaltarenModelTask.ModelOfBuildingTaskCallback() {
                                            @Override
                                            public final void onAddedToQueue(String taskId) {
                                                Object[] taskArguments = {taskId};
                                            }

                                            @Override
                                            public final void onCancel(String taskId) {
                                                Object[] taskArguments = {taskId};
                                            }

                                            @Override
                                            public final void onError(String taskId, ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType error) {
                                                Object[] taskArguments = {taskId, error};
                                            }

                                            @Override
                                            public final void onFinish(String taskId) {
                                                Object[] taskArguments = {taskId};
                                                // The downloaded building model is read through a
                                                // CartographyCache for its outdoor thresholds. Any
                                                // exception falls back to DEFAULT_CONFIG.
                                                ModelFileLocator locator = ModelFileLocatorFactory.create(SdkRegistry.getServiceConfig());
                                                CartographyCache cartographyCache = new CartographyCache(buildingModel, locator);
                                                try {
                                                    DetectorConfig config = cartographyCache.readOutdoorThresholds();
                                                    classifier.setConfig(config);
                                                } catch (Exception ex) {
                                                    classifier.setConfig(DetectorConfig.DEFAULT_CONFIG);
                                                    taskArguments = new Object[]{ex.getMessage()};
                                                }
                                            }

                                            @Override
                                            public final void onStarted(String taskId) {
                                                Object[] taskArguments = {taskId};
                                            }

                                            @Override
                                            public final void onStep(String taskId, ZaltarenModelTask.ProcessingSteps processingSteps, float progress) {
                                                Object[] taskArguments = {taskId, processingSteps.name()};
                                            }
                                        });
                                    }
                                });
                            }

                            ZaltarenLocationTracker.State indoorStatus = indoorPositioner.state;
                            logger.log("indoor status: " + indoorStatus);
                            // Same building as the running tracker: the indoor location is sent
                            // only when the environment is INDOOR or prioritizeIndoor is set, and
                            // the tracker has a location while RUNNING or STARTING. Every other
                            // case falls back to the last known position, and only for global
                            // requests.
                            if (ZaltarenLocationTracker.isRunning()) {
                                if (matchBuilding.getIdentifier().equals(indoorRequest.getBuildingIdentifier())) {
                                    if (environment != EnvironmentClassifier.Environment.INDOOR && !prioritizeIndoor) {
                                        if (request.useGlobalLocation()) {
                                            sendLastKnownPositionBlock();
                                        }
                                    } else {
                                        Location indoorLocation = indoorPositioner.getLastLocation();
                                        if (indoorLocation == null) {
                                            // While no indoor location has arrived, this warning
                                            // is repeated on every tick for a building without
                                            // calibrations.
                                            if (!matchBuilding.hasCalibrations) {
                                                ZaltarenError error = new ZaltarenError();
                                                error.type = ZaltarenError.ErrorType.WARNING.name();
                                                error.name = "The building doesn't have calibrations";
                                                error.errorId = ZaltarenError.BUILDING_WITH_NO_CALIBRATIONS;
                                                sendError(error);
                                            }
                                            if (request.useGlobalLocation()) {
                                                sendLastKnownPositionBlock();
                                            }
                                        } else if (indoorStatus == ZaltarenLocationTracker.State.RUNNING || indoorStatus == ZaltarenLocationTracker.State.STARTING) {
                                            sendLocation(indoorLocation);
                                        } else if (request.useGlobalLocation()) {
                                            sendLastKnownPositionBlock();
                                        }
                                    }
                                } else {
                                    // A different building was matched, so indoor positioning is
                                    // restarted there. The fallback below is not conditioned on
                                    // useGlobalLocation.
                                    logger.log(String.format("stop positioning in building %s and start in building %s",
                                            indoorRequest.getBuildingIdentifier(), matchBuilding.getIdentifier()));
                                    indoorPositioner.stop();
                                    logger.log("stop indoor");

                                    startIndoorBlock(matchBuilding);
                                    if (environment == EnvironmentClassifier.Environment.OUTDOOR && !prioritizeIndoor) {
                                        sendLastKnownPositionBlock();
                                    }
                                }
                            } else {
                                // The calibration warning relies on the state left by the previous
                                // attempt. startIndoorBlock may then skip the restart for up to 20
                                // minutes.
                                if (!request.useGlobalLocation() && indoorStatus == ZaltarenLocationTracker.State.BUILDING_WITH_NO_CALIBRATIONS) {
                                    ZaltarenError error = new ZaltarenError();
                                    error.type = ZaltarenError.ErrorType.WARNING.name();
                                    error.name = "The building doesn't have calibrations";
                                    error.errorId = ZaltarenError.BUILDING_WITH_NO_CALIBRATIONS;
                                    sendError(error);
                                }
                                startIndoorBlock(matchBuilding);
                                if (request.useGlobalLocation()) {
                                    sendLastKnownPositionBlock();
                                }
                            }
                        } else {
                            // Outdoor: global requests get the last known position. A running
                            // indoor tracker is stopped and the scan detector restarted, so
                            // building detection resumes.
                            if (request.useGlobalLocation()) {
                                sendLastKnownPositionBlock();
                            }
                            if (ZaltarenLocationTracker.isRunning()) {
                                indoorPositioner.stop();
                                logger.log("stop indoor");
                                if (scanBuildingDetector != null) {
                                    scanBuildingDetector.start();
                                    logger.log("scansBasedBuildingDetector: : start");
                                }
                            }
                        }
                        // Reposted on the local checkHandler, the same object stored in
                        // buildingCheckHandler, so stop() can remove it.
                        schedule(checkHandler, this, 1000);
                    }

                    // With no indoor location, the GPS location is sent. If an indoor location
                    // exists but bestLocation is null, nothing is sent this tick.
                    private void sendLastKnownPositionBlock() {
                        logger.log("sendLastKnownPosition");
                        Location indoorLocation = indoorPositioner.getLastLocation();
                        if (indoorLocation == null) {
                            sendGpsLocation();
                            return;
                        }
                        android.location.Location googleLocation = gpsTracker.bestLocation;
                        if (googleLocation != null) {
                            long timestampIndoor = indoorLocation.getTime();
                            long timestampOutdoor = googleLocation.getTime();
                            logger.log(String.format("sendLastKnownPosition: timestampIndoor: %s timestampOutdoor: %s", timestampIndoor, timestampOutdoor));
                            // the indoor location is only used when it is at least 30 s newer than the gps one
                            long delta = 1000 * 30;
                            // For example, GPS at 100000 ms and indoor at 125000 ms: 130000 >
                            // 125000, so GPS is sent. With indoor at 130000 ms the test fails and
                            // the indoor location is sent.
                            if (timestampOutdoor + delta > timestampIndoor) {
                                sendGpsLocation();
                                return;
                            }
                            // The indoor fix is resent with the current time as its timestamp.
                            Location location = new Location.Builder(indoorLocation).timestamp(System.currentTimeMillis()).build();
                            sendLocation(location);
                        }
                    }

                    private void startIndoorBlock(Building building) {
                        if (scanBuildingDetector != null) {
                            scanBuildingDetector.stop();
                            logger.log("scansBasedBuildingDetector: : stop");
                        }
                        // indoorRequest is replaced before the tracker check. Later ticks
                        // therefore compare against the new building even when the start below is
                        // skipped.
                        indoorRequest = new LocationRequest.Builder(request)
                                .buildingIdentifier(building.getIdentifier())
                                .build();

                        ZaltarenLocationTracker positioner = indoorPositioner;
                        LocationRequest positioningRequest = indoorRequest;
                        long timestamp = startTimestamp;
                        if (!ZaltarenLocationTracker.isRunning()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // a building without calibrations is retried only after 20 minutes
                            if (!positioner.requestId.equals(positioningRequest.getBuildingIdentifier())
                                    || positioner.state != ZaltarenLocationTracker.State.BUILDING_WITH_NO_CALIBRATIONS
                                    || currentTimeMillis - positioner.lastUpdate >= 1200000L) {
                                // The tracker's location and notInBuildingCount are cleared so
                                // values from the previous attempt are not carried over. The store
                                // request reuses the manager's startTimestamp.
                                positioner.lastLocation = null;
                                positioner.notInBuildingCount = 0;
                                positioner.state = ZaltarenLocationTracker.State.STARTING;
                                positioner.lastUpdate = System.currentTimeMillis();
                                positioner.requestId = positioningRequest.getBuildingIdentifier();
                                SdkRegistry.getLocationStore().requestLocation(positioningRequest, positioner.listener, false, timestamp, false);
                            }
                        }
                        logger.log("Starting indoor at " + building.getIdentifier());
                        logger.log("Indoor LocationRequest: " + indoorRequest);
                    }


                };
                schedule(checkHandler, buildingCheckRunnable, 1000);
                updateState(GpsState.STARTED);
                return;
            }
            case NO_OUTDOOR_LOCATION:
                updateState(GpsState.NO_OUTDOOR_LOCATION);
                break;
            default:
                break;
        }
    }


    /**
     * Closing the logger and the scan-detector teardown run on every call, even when already
     * STOPPED. The rest, including the STOPPED notification, runs only from another state.
     */
    public final void stop() {
        logger.log("Stop indoor-outdoor");

        logger.close();
        if (scanBuildingDetector != null) {
            scanner.stopScanning();
            scanBuildingDetector.stop();

            CoroutineScope detectionScope = scope;
            if (detectionScope != null) {
                // The downloader is used as a CoroutineScope. Cancelling its Job stops the model
                // download started by BuildingsCallback. A context without a Job throws
                // IllegalStateException.
                Job job = detectionScope.getCoroutineContext().get(Job.Key);
                if (job == null) {
                    throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + detectionScope);
                }
                job.cancel(null);
            }
        }
        if (state == GpsState.STOPPED) {
            return;
        }
        indoorPositioner.stop();
        if (gpsTracker.running) {
            gpsTracker.stop();
        }
        // Removing the pending runnables ends both self-rescheduling loops. The initialization
        // poll is not removed here; it ends on its own when it sees STOPPED.
        Handler checkHandler = this.buildingCheckHandler;
        if (checkHandler != null) {
            Runnable checkRunnable = this.buildingCheckRunnable;
            if (checkRunnable != null) {
                checkHandler.removeCallbacks(checkRunnable);
            }
        }
        Handler envHandler = this.environmentHandler;
        if (envHandler != null) {
            Runnable envRunnable = this.environmentRunnable;
            if (envRunnable != null) {
                envHandler.removeCallbacks(envRunnable);
            }
        }
        // Clearing started lets a later INITIALIZING run reach STARTED again.
        started = false;
        updateState(GpsState.STOPPED);
    }
}
