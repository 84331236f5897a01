/*
 * Records one calibration walk on device and handles saved and server-side calibrations. start
 * builds a CalibrationRecorder from the request, registers it with the location state holder as an
 * observer and records the first position. add, stop, cancel, getCurrentCalibration, removeLast
 * and save then act on that recorder and require start first. undoPoint and redoPoint only move
 * the recorder's segmentCount and need the session stopped. The session methods are synchronized
 * on this instance, so the recorder field is never swapped mid-call. Remote work goes through the
 * SdkRegistry client: fetching calibrations and scans, deleting, and enabling or disabling by
 * fetching the current list and then patching the marked identifier set; saved ".calib" files are
 * listed from the file store and sent through CalibrationUploader.
 */
package es.zaltaren.sdk.calibration.internal;

import android.net.wifi.ScanResult;

import es.zaltaren.sdk.calibration.CalibrationListener;
import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.calibration.CalibrationRequest;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.JsonFetcher;
import es.zaltaren.sdk.communication.data.PostRequest;
import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.data.converter.json.calibration.RemoteCalibrationConverter;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.util.BuildingCustomFieldsUtils;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.calibration.CalibrationReport;
import es.zaltaren.sdk.model.calibration.CalibrationScans;
import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.model.calibration.RemoteCalibration;
import es.zaltaren.sdk.model.calibration.ScansType;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.BeaconUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;
import es.zaltaren.sdk.v1.sensor.Sensors;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationManagerImpl implements CalibrationManager {
    private static final String TAG = "f";

    private final long id;
    /**
     * Set by start and read by convertToCartesian for the building geometry, so start must run
     * before any conversion.
     */
    private CalibrationRequest request;
    private String userId;
    /**
     * Only its context is used here, to start and stop CalibrationService.
     */
    private FileStore storage;
    /**
     * Null before start and after cancel; checkStarted tests this field, and isCalibrating,
     * undoPoint and redoPoint test it directly.
     */
    private CalibrationRecorder calibrationSession;
    private ScanBuffer<Beacon> beaconScans;
    private ScanBuffer<ScanResult> wifiScans;
    /**
     * getSavedCalibrations lists this store's directory.
     */
    private FileStore fileStore;
    private CalibrationUploader uploader;
    /**
     * save writes each ".calib" file into the directory of this object's fileStore.
     */
    private CalibrationTracker fileStorage;
    /**
     * The recorder is added to it as an observer by start and removed by stop, or by start when
     * replacing a running session.
     */
    private LocationStateHolder calibrationTracker;
    /**
     * start writes the beacon identifiers derived from the building's filters into its beacons
     * field.
     */
    private LocationState beaconScanner;

    CalibrationManagerImpl(long id, String userId, FileStore storage,
            ScanBuffer<Beacon> beaconScans, ScanBuffer<ScanResult> wifiScans,
            FileStore fileStore,
            CalibrationUploader uploader, CalibrationTracker fileStorage,
            LocationStateHolder calibrationTracker, LocationState beaconScanner) {
        this.id = id;
        this.userId = userId;
        this.storage = storage;
        this.beaconScans = beaconScans;
        this.wifiScans = wifiScans;
        this.fileStore = fileStore;
        this.uploader = uploader;
        this.fileStorage = fileStorage;
        this.calibrationTracker = calibrationTracker;
        this.beaconScanner = beaconScanner;
    }

    /**
     * Builds a new converter from the current request's building dimensions, center and rotation
     * on every call, so a later start with another building changes the result.
     */
    private CartesianCoordinate convertToCartesian(Coordinate coordinate) {
        Building building = request.getBuilding();
        CoordinateConverter converter = new CoordinateConverter(building.getDimensions(),
                building.getCenter(),
                building.getRotation());
        return converter.toCartesianCoordinate(coordinate);
    }

    /**
     * stop leaves the recorder in place, so stop, undoPoint, redoPoint and save still pass this
     * check; only cancel or never calling start makes it throw.
     */
    private void checkStarted() {
        if (calibrationSession == null) {
            throw new IllegalStateException(
                    "You must invoke start before invoke any operation. If cancel is invoked then the calibration is no longer valid, so most of the " +
                            "operations over the calibration will dispatch an IllegalArgumentException, check JavaDoc");
        }
    }

    @Override
    public synchronized boolean add(Coordinate coordinate) {
        checkStarted();
        return calibrationSession.addPosition(convertToCartesian(coordinate));
    }

    @Override
    public synchronized void cancel() {
        checkStarted();
        stop();
        calibrationSession.listener = null;
        calibrationSession.calibrationManager = null;
        calibrationSession = null;
    }

    @Override
    public void delete(Building building, List<RemoteCalibration> objectsToDelete,
            Handler<Object> handler) {
        if (objectsToDelete.isEmpty()) {
            return;
        }
        ApiClient client = SdkRegistry.getClient();
        String buildingId = building.getIdentifier();

        try {
            PostRequest<Object> deleteRequest = new PostRequest<>(
                    client.session,
                    ApiUrls.DELETE_CALIBRATIONS);
            JSONObject json = new JSONObject();
            json.put("building_id", buildingId);

            JSONArray jsonArray = new JSONArray();
            for (RemoteCalibration calibration : objectsToDelete) {
                jsonArray.put(calibration.getIdentifier());
            }
            json.put("calibration_ids", jsonArray);
            deleteRequest.post(json.toString(), new String[] { buildingId }, handler);
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
        }
    }

    @Override
    public void delete(List<LocalCalibration> calibrations) {
        for (LocalCalibration calibration : calibrations) {
            File file = calibration.getFile();
            if (file != null && file.exists()) {
                file.delete();
            }
        }

    }

    @Override
    public void disableCalibrations(final Building building,
            final List<RemoteCalibration> objectsToDisable,
            final Handler<Object> handler) {

        Handler<List<RemoteCalibration>> fetchCalibrationsCB = new CastingHandler(handler) {
            @Override
            public void onSuccess(Object o) {
                List<RemoteCalibration> currentCalibrations = (List<RemoteCalibration>) o;

                if (currentCalibrations.isEmpty()) {
                    handler.onSuccess(null);
                    return;
                }

                // search the latest 'updatedAt' date
                Date latestUpdatedAt = new Date(0);
                // Starting from the epoch, any later date replaces it. Example: updatedAt values
                // 10, 30 and 20 ms leave 30, which is sent with the patch.
                for (RemoteCalibration calibration : currentCalibrations) {
                    Date updatedAt = calibration.getUpdatedAt();
                    if (updatedAt.after(latestUpdatedAt)) {
                        latestUpdatedAt = updatedAt;
                    }
                }

                Set<String> currentDeleted = new HashSet<>();

                for (RemoteCalibration calibration : currentCalibrations) {
                    if (calibration.isUsed()) {
                        currentDeleted.add(calibration.getIdentifier());
                    }
                }
                for (RemoteCalibration calibration : Collections.<RemoteCalibration>emptyList()) {
                    currentDeleted.add(calibration.getIdentifier());
                }
                for (RemoteCalibration calibration : objectsToDisable) {
                    currentDeleted.remove(calibration.getIdentifier());
                }

                // Order follows the HashSet, so the identifier order in the request is
                // unspecified.
                List<String> parkDeleted = new ArrayList<>(currentDeleted);

                ApiClient client = SdkRegistry.getClient();

                client.patchMarkedBuildings(building.getIdentifier(),
                        latestUpdatedAt.getTime(),
                        parkDeleted,
                        handler);
            }
        };

        fetchCalibrations(building, fetchCalibrationsCB);
    }

    @Override
    public void enableCalibrations(final Building building,
            final List<RemoteCalibration> objectsToEnable,
            final Handler<Object> handler) {

        Handler<List<RemoteCalibration>> fetchCalibrationsCB = new CastingHandler(handler) {
            @Override
            public void onSuccess(Object o) {
                List<RemoteCalibration> currentCalibrations = (List<RemoteCalibration>) o;

                if (currentCalibrations.isEmpty()) {
                    handler.onSuccess(null);
                    return;
                }

                // search the latest 'updatedAt' date
                Date latestUpdatedAt = new Date(0);
                for (RemoteCalibration calibration : currentCalibrations) {
                    Date updatedAt = calibration.getUpdatedAt();
                    if (updatedAt.after(latestUpdatedAt)) {
                        latestUpdatedAt = updatedAt;
                    }
                }

                Set<String> currentDeleted = new HashSet<>();

                for (RemoteCalibration calibration : currentCalibrations) {
                    if (calibration.isUsed()) {
                        currentDeleted.add(calibration.getIdentifier());
                    }
                }
                for (RemoteCalibration calibration : objectsToEnable) {
                    currentDeleted.add(calibration.getIdentifier());
                }
                for (RemoteCalibration calibration : Collections.<RemoteCalibration>emptyList()) {
                    currentDeleted.remove(calibration.getIdentifier());
                }

                List<String> parkDeleted = new ArrayList<>(currentDeleted);

                ApiClient client = SdkRegistry.getClient();

                client.patchMarkedBuildings(building.getIdentifier(),
                        latestUpdatedAt.getTime(),
                        parkDeleted,
                        handler);
            }
        };

        fetchCalibrations(building, fetchCalibrationsCB);
    }

    @Override
    public void fetchActiveBleScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getUsedScans(floor, ScansType.BLE, handler);
        }
    }

    @Override
    public void fetchActiveGtScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getUsedScans(floor, ScansType.GT, handler);
        }
    }

    @Override
    public void fetchActiveWifiScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getUsedScans(floor, ScansType.WIFI, handler);
        }
    }

    @Override
    public void fetchBleScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getScans(floor, ScansType.BLE, handler);
        }
    }

    @Override
    public void fetchCalibrations(Building building, Handler<List<RemoteCalibration>> handler) {
        ApiClient client = SdkRegistry.getClient();
        String buildingId = building.getIdentifier();
        String fileCache = CachePaths.getBuildingPath(buildingId, "calibrations.json");

        JsonFetcher<List<RemoteCalibration>> jsonFetcher = new JsonFetcher<>(client.session,
                ApiUrls.BUILDING_CALIBRATION,
                fileCache,
                client.cacheFactory.getCache(),
                new StringResponseParser(),
                new RemoteCalibrationConverter());

        client.requestQueue.enqueue(RequestOptions.serverFirst(), handler, jsonFetcher,
                new String[] { buildingId }, client.appContext);
    }

    @Override
    public void fetchGtScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getScans(floor, ScansType.GT, handler);
        }
    }

    @Override
    public void fetchWifiScans(Floor floor, Handler<List<CalibrationScans>> handler) {
        if (floor != null && handler != null) {
            SdkRegistry.getClient().getScans(floor, ScansType.WIFI, handler);
        }
    }

    @Override
    public synchronized LocalCalibration getCurrentCalibration() {
        checkStarted();
        return calibrationSession.calibration;
    }

    @Override
    public List<LocalCalibration> getSavedCalibrations() {
        FileStore store = this.fileStore;
        File[] files = store.directory.listFiles(new FileStore.CalibrationFileFilter(store));
        ArrayList<LocalCalibration> calibrations = new ArrayList<>();
        for (File file : files) {
            calibrations.add(new LocalCalibration(file));
        }
        return calibrations;
    }

    @Override
    public synchronized boolean isCalibrating() {
        return calibrationSession != null && calibrationSession.recording;
    }

    @Override
    public synchronized CalibrationReport redoPoint() {
        if (calibrationSession == null || calibrationSession.recording) {
            Object[] warningArgs = { "You must call stop() method first" };
            return null;
        }

        if (calibrationSession.segmentCount < calibrationSession.segments.size()) {
            calibrationSession.segmentCount++;
        }
        return calibrationSession.buildReport();
    }

    @Override
    public synchronized CalibrationReport removeLast() {
        checkStarted();
        // Drops the last point and resets segmentCount to match, so any undone state is lost.
        CalibrationRecorder session = calibrationSession;
        if (!session.segments.isEmpty()) {
            session.recording = false;
            session.segments.remove(session.segments.size() - 1);
        }
        // With no segments left the count becomes 0, and otherwise it equals the remaining
        // segments.
        session.segmentCount = session.segments.size();
        if (session.batchBuilder.getEntriesCount() > 0) {
            if (session.recording) {
                session.recording = false;
            }
            // drop the most recent ground-truth measurement
            for (int index = session.batchBuilder.getEntriesCount() - 1; index >= 0; index--) {
                // Scans from the newest entry and removes only the first GT reading it meets.
                // Example: entries [GT, wifi, GT, ble] lose index 2.
                if (Sensors.Reading.ReadingKind.forNumber(session.batchBuilder.getEntries(index).eventInfoCase_)
                        == Sensors.Reading.ReadingKind.GT) {
                    session.batchBuilder.removeEntries(index);
                    break;
                }
            }
        }
        return stop();
    }

    @Override
    public synchronized LocalCalibration save() throws IOException {
        checkStarted();
        CalibrationRecorder session = calibrationSession;
        if (!session.isReportReady()) {
            throw new IllegalStateException(
                    "No valid calibration, check the report before save");
        }

        // The final point is removed before saving, and segmentCount is kept equal to the
        // remaining points.
        session.segments.remove(session.segments.size() - 1);
        session.segmentCount = session.segments.size();

        Sensors.Batch.BatchBuilder calibrationData = session.batchBuilder;
        // Summaries and stop time must be set before trim() and build(), or they are missing
        // from the written message.
        calibrationData.addAllMarkers(session.markerBatch.items);
        calibrationData.addAllTags(session.tagBatch.items);
        calibrationData.setStopTime(System.currentTimeMillis());
        // Runs on the builder after the markers, tags and stop time are added, so trimming works
        // on the complete batch.
        CalibrationTrimmer.trim(calibrationData);
        String filename = session.calibration.getFilename();
        File directory = fileStorage.fileStore.directory;
        File file = new File(directory, filename + ".calib");

        FileOutputStream fileStream = null;
        DataOutputStream dataStream = null;
        try {
            fileStream = new FileOutputStream(file);
            dataStream = new DataOutputStream(fileStream);
            // writeDelimitedTo writes a varint size prefix before the message, so readers must use
            // the matching delimited parse.
            calibrationData.build().writeDelimitedTo(dataStream);
            // Only reached when the write succeeded, so the calibration is not given its file
            // after a failed write.
            session.calibration.createFile(fileStorage.fileStore.directory);
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return calibrationSession.calibration;
    }

    @Override
    public synchronized void start(CalibrationRequest request, Coordinate coordinate,
            CalibrationListener calibrationListener) {

        if (calibrationSession != null) {
            Object[] warningArgs = {
                    "Start invoked when a Calibration is already running. " +
                            "Invoke cancel before start a new one, check JavaDoc" };
            calibrationTracker.removeObserver(calibrationSession);
        }

        // this.request keeps the request as passed, and the recorder receives that. The rebuilt
        // copy below only supplies beacon identifiers.
        this.request = request;

        // The service is started with the request as given, before the building's beacon filters
        // are applied.
        CalibrationService.startCalibration(storage.context, request);

        request = CalibrationRequest.newBuilder(request).beaconFilters(
                BuildingCustomFieldsUtils.getBeaconFiltersFromCustomFields(request.getBuilding())).build();

        List<Identifier> identifiers = BeaconUtils.toBeaconIdentifiers(request.getBeaconFilters());
        beaconScanner.beacons = identifiers;
        // setOverrideSnr is a static call, so it applies to LocationState as a whole, not only to
        // this session.
        LocationState.setOverrideSnr(
                BuildingCustomFieldsUtils.isWifiVirtualMacSupportEnabled(request.getBuilding()));

        this.calibrationSession = new CalibrationRecorder(id,
                new ArrayList<>(),
                userId, this.request, beaconScans, wifiScans, this);
        calibrationTracker.addObserver(calibrationSession);

        CalibrationRecorder session = calibrationSession;
        session.recording = true;
        session.listener = calibrationListener;
        session.lastSpeedUpdateMs = 0L;
        session.lastPosition = null;
        session.totalDistance = 0.0F;
        session.distanceSinceUpdate = 0.0F;
        session.wifiBuffer.reset();
        session.beaconBuffer.reset();
        // Coordinates are converted using this.request, set just above, so the first point uses
        // the new building's geometry.
        calibrationSession.addPosition(convertToCartesian(coordinate));
    }

    @Override
    public synchronized CalibrationReport stop() {
        checkStarted();

        calibrationTracker.removeObserver(calibrationSession);
        CalibrationService.stopCalibration(storage.context);

        calibrationSession.recording = false;
        return calibrationSession.buildReport();
    }

    @Override
    public synchronized CalibrationReport undoPoint() {
        if (calibrationSession == null || calibrationSession.recording) {
            Object[] warningArgs = { "You must call stop() method first" };
            return null;
        }

        // Never lowers segmentCount below 2. The first two points cannot be undone.
        if (calibrationSession.segmentCount > 2) {
            calibrationSession.segmentCount--;
        }
        return calibrationSession.buildReport();
    }

    @Override
    public void upload(List<LocalCalibration> calibrations,
            Handler<List<LocalCalibration>> handler) {

        List<LocalCalibration> calibrationFiles = new ArrayList<>();
        for (LocalCalibration calibration : calibrations) {
            if (calibration.getFilename().endsWith(".calib")) {
                calibrationFiles.add(calibration);
            }
        }
        if (!calibrationFiles.isEmpty()) {
            uploader.uploadCalibrations(calibrationFiles, handler);
        }
    }

}
