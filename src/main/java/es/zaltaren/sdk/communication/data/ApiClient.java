package es.zaltaren.sdk.communication.data;

import android.content.Context;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.HttpRequestExecutor;
import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.Session;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.communication.data.json.DateParsers;
import es.zaltaren.sdk.communication.data.json.EventParsers;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.calibration.CalibrationScansParsers;
import es.zaltaren.sdk.communication.cartography.BuildingParsers;
import es.zaltaren.sdk.communication.cartography.BuildingResponseParsers;
import es.zaltaren.sdk.communication.cartography.LocationModelParsers;
import es.zaltaren.sdk.communication.geometry.VolatileParams;
import es.zaltaren.sdk.communication.data.json.organization.OrganizationThemeParsers;
import es.zaltaren.sdk.communication.parser.ByteArrayResponseParser;
import es.zaltaren.sdk.communication.parser.Converter;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.internal.InternalOptions;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.db.RealtimePosition;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.calibration.CalibrationScans;
import es.zaltaren.sdk.model.calibration.ScansType;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.info.ListedBuilding;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.geofencing.EventOccurrence;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.MathUtils;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.ZaltarenDataManager;
import es.zaltaren.sdk.v1.ZaltarenModelTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the operations for resource fetching, with or without caching.
 */
public class ApiClient {

    final HttpRequestExecutor executor;
    public Context appContext;
    public HttpClient session;
    /**
     * The manager of all the caches.
     */
    public CacheManager cacheFactory;
    /**
     * The queue for normal requests to the server.
     */
    public RequestQueue requestQueue;
    /**
     * The queue for resources.
     */
    RequestQueue resourceQueue;

    /**
     * @param ctx           the application context.
     * @param client        the communications client.
     * @param executor      the executor service for submitting internal operations.
     * @param cacheFactory  the dependency for the cache factory.
     * @param requestQueue  the queue for requests.
     * @param resourceQueue the queue for images.
     */
    private ApiClient(Context ctx, HttpClient client, HttpRequestExecutor executor, CacheManager cacheFactory,
                      RequestQueue requestQueue, RequestQueue resourceQueue) {
        // Keeps only the application context, so the client never holds on to a short-lived
        // context such as an activity passed by the caller.
        this.appContext = ctx.getApplicationContext();
        this.session = client;
        this.executor = executor;
        this.cacheFactory = cacheFactory;
        this.requestQueue = requestQueue;
        this.resourceQueue = resourceQueue;
    }

    /**
     * @param ctx          the application context.
     * @param client       the communications client.
     * @param executor     the executor service for submitting internal operations.
     * @param cacheFactory the dependency for the cache factory.
     */
    public ApiClient(Context ctx, HttpClient client, HttpRequestExecutor executor,
                     CacheManager cacheFactory) {
        // Each client gets its own two queues, so map and icon downloads on the resource queue
        // never wait behind data requests on the request queue, and the reverse.
        this(ctx, client, executor, cacheFactory, new RequestQueue(), new RequestQueue());
    }

    /**
     * Return the calibration scans for a floor.
     *
     * @param scansPaTH the URL path of the scans.
     * @param floor     the floor that contains the scans.
     * @param scans     the type of scans to download.
     * @param handler   the handler for the result.
     * @see ScansType <br> GT -> gt_scans.json <br> WIFI -> gt_scans.json <br> BLE -> gt_scans
     * .json
     */
    private void fetchScans(ApiUrls.UrlPath scansPaTH, final Floor floor, ScansType scans,
                            Handler<List<CalibrationScans>> handler) {
        // BLE, WIFI and GT all map to the same file name, so for a given floor they share one
        // cache entry.
        String data = null;
        switch (scans) {
            case BLE:
            case WIFI:
            case GT:
                data = "gt_scans.json";
                break;
            default: {
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("fetchScans: invalid scanType ").append(scans);
            }
        }
        // For any other scan type nothing is enqueued and the handler is never called.
        if (data == null) {
            return;
        }
        // The cache path is built from both the building and floor identifiers, so every floor
        // keeps its own scans file.
        String scansCachePath =
                CachePaths.getBuildingSubPath(floor.getBuildingIdentifier(), floor.getIdentifier(), data);
        JsonFetcher<List<CalibrationScans>> fetcher =
                new JsonFetcher<>(session, scansPaTH, scansCachePath, cacheFactory.getCache(),
                        new StringResponseParser(), new CalibrationScansParsers.CalibrationScansParser());
        // Scans always come from the server, whatever options the caller would use. The floor
        // identifier and the type name fill the URL.
        requestQueue.enqueue(RequestOptions.forceServer(), handler, fetcher, new String[]{floor.getIdentifier(),
                scans.name()}, appContext);
    }

    /**
     * Fetch the list of used scans of a floor.
     *
     * @param floor   the floor that contains the scans.
     * @param handler the handler for the list of scans.
     */
    public final void getUsedScans(final Floor floor, ScansType scans, final Handler<List<CalibrationScans>> handler) {
        fetchScans(ApiUrls.USED_SCANS, floor, scans, handler);
    }

    /**
     * Fetch the list of scans of a floor.
     *
     * @param floor   the floor that contains the scans.
     * @param handler the handler for the list of scans.
     */
    public final void getScans(final Floor floor, ScansType scans, final Handler<List<CalibrationScans>> handler) {
        fetchScans(ApiUrls.SCANS, floor, scans, handler);
    }

    /**
     * Fetches the normal (unselected) icon and stores it in the cache.
     *
     * @param category the POI category.
     */
    final <T> void fetchNormalPoiCategoryIcon(PoiCategory category, RequestOptions config,
                                              Handler<? super T> handler, Converter<T> converter) {
        // Stored under a "normal" folder keyed by category identifier, e.g.
        // poi_category/normal/12_icon.png for category 12 and a URL ending in icon.png.
        String imageCacheName =
                String.format("%s/%s/%s_%s", "poi_category", "normal", category.getIdentifier(),
                        category.getUnselectedIconUrl().getLastTerm());
        CacheAwareFetcher<T> fetcher =
                new CacheAwareFetcher<>(session, category.getUnselectedIconUrl().asStringURL(), imageCacheName,
                        cacheFactory.getImagesCache(), converter);
        // Runs on the resource queue, one download at a time. No URL arguments are passed because
        // the task already has a full URL.
        resourceQueue.enqueue(config, handler, fetcher, null, appContext);
    }

    /**
     * Fetches the selected icon and stores it in the cache.
     *
     * @param category the POI category.
     */
    final <T> void fetchSelectedPoiCategoryIcon(PoiCategory category, RequestOptions config,
                                                Handler<? super T> handler, Converter<T> converter) {
        // Same scheme as the normal icon but under a "selected" folder, so both icons of one
        // category can be cached side by side.
        String imageCacheName =
                String.format("%s/%s/%s_%s", "poi_category", "selected", category.getIdentifier(),
                        category.getSelectedIconUrl().getLastTerm());
        CacheAwareFetcher<T> fetcher =
                new CacheAwareFetcher<>(session, category.getSelectedIconUrl().asStringURL(),
                        imageCacheName, cacheFactory.getImagesCache(), converter);
        resourceQueue.enqueue(config, handler, fetcher, null, appContext);
    }

    /**
     * Uses the model processing logic from the {@link ZaltarenDataManager} to retrieve the model.
     *
     * @param location the location model
     * @param handler  the handler for success (void value) or failure.
     */
    public final void retrieveBuildingModel(BuildingModel location, final Handler<Object> handler) {
        // Only onFinish and onError reach the handler. Start, queue, progress and cancel events
        // are dropped, so a cancelled load never calls the handler.
        ZaltarenModelTask.ModelOfBuildingTaskCallback callback = new
                ZaltarenModelTask.ModelOfBuildingTaskCallback() {
                    @Override
                    public void onStarted(String modelAndBuildingId) {

                    }

                    @Override
                    public void onAddedToQueue(String modelAndBuildingId) {

                    }

                    @Override
                    public void onStep(String modelAndBuildingId, ZaltarenModelTask
                            .ProcessingSteps step, float percentage) {
                    }

                    @Override
                    public void onFinish(String modelAndBuildingId) {
                        handler.onSuccess(null);
                    }

                    @Override
                    public void onError(String modelAndBuildingId, ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType errorType) {
                        // The error type name becomes the message of a generic unknown error.
                        handler.onFailure(ErrorFactory.unknownError(new Exception(errorType.name())));
                    }

                    @Override
                    public void onCancel(String modelAndBuildingId) {

                    }
                };
        ZaltarenDataManager.getZaltarenDataManager().retrieveModelForBuilding(location, callback);
    }

    final void fetchOrganizationTheme(Handler<OrganizationTheme> handler, Session request) {
        String organizationThemePath = CachePaths.getCachePath(request.path);
        // No request options are passed, so the task receives null as its scope. The organization
        // identifier fills the URL.
        JsonFetcher<OrganizationTheme> fetcher =
                new JsonFetcher<>(session, ApiUrls.ORGANIZATION, organizationThemePath,
                        cacheFactory.getCache(), new StringResponseParser(),
                        new OrganizationThemeParsers.OrganizationThemeParser());
        requestQueue.enqueue(null, handler, fetcher, new String[]{request.organizationId}, appContext);
    }

    /**
     * Fetches the list of buildings accessible for the user, using the specified configuration.
     *
     * @param config  the configuration for the fetch operation.
     * @param handler the handler with the result.
     */
    public final void fetchBuildings(RequestOptions config, Handler<? super List<ListedBuilding>> handler) {
        // The building list is stored as one file at the cache root, not under any building
        // folder.
        String buildingsPath = "buildings.json";
        JsonFetcher<List<ListedBuilding>> fetcher =
                new JsonFetcher<>(session, ApiUrls.PROJECTS, buildingsPath,
                        cacheFactory.getCache(),
                        new StringResponseParser(), new ListParser<>(new
                        BuildingParsers.BuildingParser())
                );
        requestQueue.enqueue(config, handler, fetcher, null, appContext);
    }

    /**
     * Fetches the basic information of the building, using the specified configuration.
     *
     * @param buildingId the identifier of the building to fetch.
     * @param config     the configuration for the fetch operation.
     * @param handler    the handler with the result.
     */
    public final void fetchBuildingInfo(final String buildingId,
                                        RequestOptions config,
                                        Handler<? super BuildingModel> handler) {
        // Uses the same URL and cache file as fetchCartographyBuildingInfo with a different
        // parser. Changing the path here means changing it there too, or the two stop sharing the
        // stored response.
        String jsonFilename =
                CachePaths.getBuildingPath(buildingId, "building_info.json");
        JsonFetcher<BuildingModel> fetcher =
                new JsonFetcher<>(session, ApiUrls.PROJECT, jsonFilename,
                        cacheFactory.getCache(),
                        new StringResponseParser(), LocationModelParsers.LocationModelParser.INSTANCE);
        requestQueue.enqueue(config, handler, fetcher, new String[]{buildingId}, appContext);
    }

    /**
     * Patches the marked buildings
     *
     * @param buildingId Building identifier
     * @param version    Calibration version
     * @param marked     Calibration identifiers
     * @param handler    the handler for the result.
     */
    public final void patchMarkedBuildings(String buildingId,
                                           long version,
                                           List<String> marked,
                                           final Handler<Object> handler) {

        try {
            PatchRequest<Void> request = new PatchRequest<>(session, ApiUrls.CALIBRATIONS);
            // Body example: {"building_id":"5","version":3,"marked":["a","b"]}. An empty list
            // sends "marked":[].
            JSONObject json = new JSONObject();
            json.put("building_id", buildingId);
            json.put("version", version);
            JSONArray markedJson = new JSONArray();
            for (String m : marked) {
                markedJson.put(m);
            }
            json.put("marked", markedJson);
            String calibrationJson = json.toString();
            // The building identifier fills the URL path.
            request.patch(calibrationJson, new String[]{buildingId}, handler);
        } catch (JSONException e) {
            // On a JSON error no request is sent and only the handler hears of it.
            handler.onFailure(ErrorFactory.jsonError(e));
        }
    }

    /**
     * This method fetches the building information.
     *
     * @param buildingId the building identifier.
     * @param config     the configuration for the fetch operation.
     * @param handler    the handler for the result.
     */
    public final void fetchCartographyBuildingInfo(final String buildingId,
                                                   RequestOptions config,
                                                   Handler<? super IndoorBuildingInfo> handler) {
        String buildingJsonFilename =
                CachePaths.getBuildingPath(buildingId, "building_info.json");
        JsonFetcher<IndoorBuildingInfo> fetcher =
                new JsonFetcher<>(session, ApiUrls.PROJECT, buildingJsonFilename,
                        cacheFactory.getCache(),
                        new StringResponseParser(), new BuildingResponseParsers.BuildingResponseParser());
        requestQueue.enqueue(config, handler, fetcher, new String[]{buildingId}, appContext);
    }

    /**
     * Uploads the simulation file immediately.
     */
    public final void uploadSimFile(String phoneID, final File simulationFile,
                                    Handler<? super byte[]> handler) {
        // Sent straight away, outside both queues. The file goes in the "sim_file[attachment]"
        // part and the phone identifier fills the URL.
        PostRequest<byte[]> request = new PostRequest<>(session, ApiUrls.SIM_FILES);
        request.postMultipart(Collections.singletonList(simulationFile),
                "sim_file[attachment]", handler, phoneID);
    }

    /**
     * Downloads all the map files from a list of floors into the building cache. The download is
     * enqueued in the Resource Queue and is not executed until other resource operations are
     * finished.
     *
     * @param floors the list of floors to download the maps from.
     */
    final void prefetchFloorMaps(List<Floor> floors) {
        // With no floors there is nothing to do. Otherwise all floors are stored in the cache of
        // the first floor's building, so they must belong to one building.
        if (floors.isEmpty()) {
            return;
        }
        String buildingId = floors.get(0).getBuildingIdentifier();
        StreamCache buildingCache = cacheFactory.getBuildingCache(buildingId);
        for (Floor floor : floors) {
            URL url = floor.getMapUrl();
            // The cache key is the last term of the map URL, so within a building map URLs need
            // distinct file names.
            CacheAwareFetcher<byte[]> fetcher = new CacheAwareFetcher<>(session, url.asStringURL(),
                    url.getLastTerm(), buildingCache,
                    new ByteArrayResponseParser());
            // Results are discarded; this only fills the building cache.
            resourceQueue.enqueue(null, Handler.EMPTY_HANDLER, fetcher, null, appContext);
        }
    }

    /**
     * Determines if the internal session is active.
     *
     * @return <code>true</code> if it is active, <code>false</code> otherwise.
     */
    public final synchronized boolean isActive() {
        return session.loggingEnabled;
    }

    /**
     * Activates or deactivates the internal session.
     *
     * @param active <code>true</code> to activate the session.
     * @return always <code>true</code>.
     */
    public final synchronized boolean setActive(boolean active) {
        session.setLoggingEnabled(active);
        return true;
    }

    /**
     * Fetches the session token from the server.
     *
     * @param handler the handler for the session token or failure.
     * @return always <code>true</code>.
     */
    public final synchronized boolean fetchSessionToken(final Handler<Object> handler) {
        session.fetchToken(new ResultCallback.StringCallback() {
            @Override
            public void onSuccess(String value) {
                handler.onSuccess(value);
            }

            @Override
            public void onError(es.zaltaren.sdk.error.Error error) {
                handler.onFailure(error);
            }
        });
        // True means only that the call was started; the token or error comes through the handler.
        return true;
    }

    /**
     * Signs out on the server and, on success, clears the session data and both request queues.
     *
     * @param handler the handler for void success and failures.
     * @return always <code>true</code>.
     */
    public final synchronized boolean resetCaches(final Handler<Object> handler) {
        // Signs out on the server first. Session data and queues are cleared only on success, so
        // after a failure both are kept.
        Fetcher<Object> logout = new JsonFetcher<>(session, ApiUrls.SIGN_OUT);
        logout.fetch(appContext, null, null, new Handler<Object>() {
            @Override
            public void onSuccess(Object value) {
                session.authManager.reset();
                // Pending requests are dropped without calling their handlers.
                requestQueue.clearQueue();
                resourceQueue.clearQueue();
                if (handler != null) {
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(es.zaltaren.sdk.error.Error error) {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }
        });
        return true;
    }

    /**
     * Removes all the entries in the caches, and the session token.
     *
     * @deprecated An empty handler is internally used by this method.
     */
    @Deprecated
    public final synchronized void reset() {
        // Unlike resetCaches, this clears the auth data at once without waiting for sign-out.
        resetCaches(Handler.EMPTY_HANDLER);
        session.authManager.reset();
    }

    /**
     * Enqueue an operation to send positions.
     *
     * @param positions     the list of positions.
     * @param timeSessionMs the timestamp.
     * @param handler       the handler for success and failures.
     */
    public final boolean sendPositions(final List<RealtimePosition> positions, final long timeSessionMs
            , final Handler<Object> handler) {
        try {
            PostRequest<Void> request = new PostRequest<>(session, ApiUrls.REALTIME_POSITIONS);
            long deviceId = ZaltarenSdk.getDeviceID();
            InternalOptions options = SdkRegistry.getOptions();
            VolatileParams volatileParam = new VolatileParams(timeSessionMs, deviceId,
                    options.realtimeVolatileData());

            JSONObject jsonValue = new JSONObject();
            // A null body is sent when there are no positions.
            String json = positions.isEmpty() ? null : buildJson(positions, volatileParam, jsonValue);

            // The query string is built from the positions even when the list is empty.
            request.post(json, new String[]{QueryStringBuilder.buildQueryString(positions)}, handler);
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
            // False is returned only for JSON errors. True means the request was handed off, not
            // that it succeeded.
            return false;
        }
        return true;
    }

    /**
     * Splits positions into indoor and outdoor arrays. A key is written only if its array is
     * non-empty, e.g. three indoor positions and no outdoor ones give only "indoor_position".
     */
    private String buildJson(List<RealtimePosition> positions, VolatileParams volatileParam, JSONObject jsonValue)
            throws JSONException {
        List<JSONObject> outdoorPosition = new ArrayList<>();
        List<JSONObject> indoorPosition = new ArrayList<>();
        for (RealtimePosition position : positions) {
            JSONObject avReportPosition = new JSONObject();
            avReportPosition.put("timestamp", position.timestamp);
            avReportPosition.put("device_id", volatileParam.endTime);
            avReportPosition.put("lat", MathUtils.round(7, position.latitude));
            avReportPosition.put("lng", MathUtils.round(7, position.longitude));
            avReportPosition.put("accuracy", MathUtils.round(2, position.accuracy));
            avReportPosition.put("timestamp_session", volatileParam.startTime);
            // Written before the indoor or outdoor fields, so any key set by both ends up with the
            // later value.
            volatileParam.writeVolatile(avReportPosition);
            if (position.hasIndoor()) {
                avReportPosition.put("yaw", MathUtils.round(2, position.indoor.cartesianBearingDegrees));
                avReportPosition.put("x", MathUtils.round(2, position.indoor.x));
                avReportPosition.put("y", MathUtils.round(2, position.indoor.y));
                avReportPosition.put("building_id", position.indoor.buildingId);
                avReportPosition.put("level_id", position.indoor.floorId);
                indoorPosition.add(avReportPosition);
            } else {
                avReportPosition.put("yaw", MathUtils.round(2, position.bearingDegrees));
                avReportPosition.put("snr", position.outdoor.snr);
                if (!position.outdoor.closestBuildingId.isEmpty()) {
                    List<Integer> list = new ArrayList<>();
                    // The building identifier must be numeric text, e.g. "12" gives [12]. Any
                    // other text throws NumberFormatException, which is not caught in
                    // sendPositions.
                    list.add(Integer.valueOf(position.outdoor.closestBuildingId));
                    avReportPosition.put("building_ids", new JSONArray(list));
                } else {
                    // An empty identifier still writes the key, as an empty array.
                    avReportPosition.put("building_ids", new JSONArray());
                }
                outdoorPosition.add(avReportPosition);
            }
        }
        if (!outdoorPosition.isEmpty()) {
            jsonValue.put("outdoor_position", new JSONArray(outdoorPosition));
        }
        if (!indoorPosition.isEmpty()) {
            jsonValue.put("indoor_position", new JSONArray(indoorPosition));
        }
        return jsonValue.toString();
    }

    /**
     * Enqueue an operation to send a Geofence occurrence log.
     *
     * @param occurrence the occurrence.
     * @param handler    the handler for success and failures.
     */
    public final boolean sendOccurrence(EventOccurrence occurrence,
                                        final Handler<? super EventOccurrence> handler) {
        try {
            JSONObject occurrenceJson = new JSONObject();
            // Body shape: {"occurrence":{"encoded_macaddr":...}}. The reply is parsed back into an
            // EventOccurrence.
            occurrenceJson.put("encoded_macaddr", occurrence.getPhoneId());
            JSONObject rootJson = new JSONObject();
            rootJson.put("occurrence", occurrenceJson);
            String json = rootJson.toString();
            PostRequest<EventOccurrence> request =
                    new PostRequest<>(session, ApiUrls.EVENT_OCCURRENCES, new EventParsers.EventParser());

            // The event identifier fills the URL.
            request.post(json, new String[]{String.valueOf(occurrence.getEventId())}, handler);
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
            return false;
        }
        return true;
    }

    /**
     * Enqueue an operation to report the click on an {@link EventOccurrence}.
     *
     * @param occurrence the occurrence.
     * @param handler    the handler for success and failures.
     */
    public final boolean sendClickedOccurrence(EventOccurrence occurrence,
                                               final Handler<EventOccurrence> handler) {
        try {
            JSONObject occurrenceJson = new JSONObject();
            occurrenceJson.put("encoded_macaddr", occurrence.getPhoneId());
            occurrenceJson.put("clicked_at", DateParsers.DateFormatter.format(occurrence.getWhenClicked()));
            JSONObject rootJson = new JSONObject();
            rootJson.put("occurrence", occurrenceJson);
            String json = rootJson.toString();
            PutRequest<EventOccurrence> request =
                    new PutRequest<>(session, ApiUrls.OCCURRENCE_CLICK, new EventParsers.EventParser());
            // The URL uses the occurrence identifier, not the event identifier as in
            // sendOccurrence.
            request.put(json, new String[]{String.valueOf(occurrence.getId())}, handler);
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
            return false;
        }
        return true;
    }

    /**
     * Enqueue an operation to report the conversion of an {@link EventOccurrence}.
     *
     * @param occurrence the occurrence.
     * @param handler    the handler for success and failures.
     */
    public final boolean sendConvertedOccurrence(EventOccurrence occurrence,
                                                 final Handler<EventOccurrence> handler) {
        try {
            JSONObject occurrenceJson = new JSONObject();
            occurrenceJson.put("encoded_macaddr", occurrence.getPhoneId());
            occurrenceJson.put("conversion_at", DateParsers.DateFormatter.format(occurrence.getWhenConverted()));
            JSONObject rootJson = new JSONObject();
            rootJson.put("occurrence", occurrenceJson);
            String json = rootJson.toString();
            PutRequest<EventOccurrence> request =
                    new PutRequest<>(session, ApiUrls.OCCURRENCE_CONVERSION, new EventParsers.EventParser());

            // Same body shape as the click report, with "conversion_at" instead of "clicked_at".
            request.put(json, new String[]{String.valueOf(occurrence.getId())}, handler);
        } catch (JSONException e) {
            handler.onFailure(ErrorFactory.jsonError(e));
            return false;
        }
        return true;
    }
}
