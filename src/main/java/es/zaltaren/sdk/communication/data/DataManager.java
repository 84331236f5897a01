/*
 * Public data access layer. Each request method checks its arguments, wraps the caller's handler
 * so that results arrive on the Android main thread, and posts a task to a single background
 * thread owned by this instance. Those tasks build fetchers with a cache path and a parser and
 * enqueue them on the ApiClient's request or resource queue. Multi-step requests chain through the
 * package's task and callback classes, and POI categories are loaded first wherever POIs are
 * involved. A false return means the arguments were rejected or the task could not be queued;
 * results and failures arrive later through the handler.
 */
package es.zaltaren.sdk.communication.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.CommunicationManager;
import es.zaltaren.sdk.communication.HttpRequestExecutor;
import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.Session;
import es.zaltaren.sdk.communication.data.json.EventParsers;
import es.zaltaren.sdk.communication.cartography.FloatParsers;
import es.zaltaren.sdk.communication.cartography.FloorParsers;
import es.zaltaren.sdk.communication.cartography.PoiCategoryParsers;
import es.zaltaren.sdk.communication.parser.BitmapResponseParser;
import es.zaltaren.sdk.communication.parser.ByteArrayResponseParser;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.CalibrationArea;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.calibration.Scans;
import es.zaltaren.sdk.model.cartography.calibration.internal.CalibrationScans;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.geofencing.EventOccurrence;
import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;
import es.zaltaren.sdk.utils.support.handler.ForwardingHandler;
import es.zaltaren.sdk.v1.ZaltarenEvent;
import es.zaltaren.sdk.v1.ZaltarenRouteCalculator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A method that posts returns Handler.post's result. True means the task was queued, not that the
 * request succeeded.
 */
public class DataManager implements CommunicationManager {

    // region Constants
    private static final String TAG = "b";

    /**
     * Only invalidateCache and clearCache touch this; the request paths use the client's own caches.
     */
    private CacheManager localCache;
    private final Context context;
    /**
     * Shared with the package's task and callback classes, which read its session, caches and
     * queues through this field.
     */
    public final ApiClient requestManager;
    /**
     * Backed by one HandlerThread, so posted tasks run one at a time, in the order they were
     * posted.
     */
    protected final Handler workerHandler;
    // endregion

    public DataManager(Context context, ApiClient SessionCache, CacheManager localCache) {
        this.context = context;
        this.requestManager = SessionCache;
        this.localCache = localCache;

        // Each DataManager starts its own thread. The thread must be started before getLooper is
        // called, because getLooper returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread("DataManagerThread");
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
    }

    // region Util

    /**
     * Wraps a {@link es.zaltaren.sdk.utils.Handler} so all the methods will be executed on main Thread.
     *
     * @param handler
     *         to be wrapped.
     * @param <T>
     *         type of Object that will be returned
     *
     * @return a {@link es.zaltaren.sdk.utils.Handler} which execute all its methods on main Thread.
     */
    private <T> es.zaltaren.sdk.utils.Handler<T> wrapForMainThread(final es.zaltaren.sdk.utils.Handler<T> handler) {
        // Both callbacks post a new Runnable to the main looper. The wrapped handler therefore
        // always runs later on the main thread, even if the wrapper is invoked from the main
        // thread.
        return new es.zaltaren.sdk.utils.Handler<T>() {
            @Override
            public void onSuccess(final T object) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(object);
                    }
                });
            }

            @Override
            public void onFailure(final Error error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(error);
                    }
                });
            }
        };
    }
    // endregion

    // region Public methods
    @Override
    public boolean fetchBuildings(final es.zaltaren.sdk.utils.Handler<Collection<Building>> callback) {
        return fetchBuildings(null, callback);
    }

    @Override
    public boolean fetchBuildings(final Map<String, Object> options, final es.zaltaren.sdk.utils.Handler<Collection<Building>> callback) {
        // Building is not needed here, so only a null callback is rejected.
        if (callback == null) return false;
        // The CastingHandler sits inside the main-thread wrapper, so the copy into an ArrayList
        // runs on the main thread just before the callback.
        es.zaltaren.sdk.utils.Handler mainHandler = wrapForMainThread(
                new CastingHandler(callback) {
                    @Override
                    public void onSuccess(Object object) {
                        Collection buildings = (Collection) object;
                        // The caller receives a new ArrayList of buildings rather than the
                        // collection produced by the request.
                        callback.onSuccess(new ArrayList<Building>(buildings));
                    }
                });

        // Null options are allowed. FetchBuildingsTask turns them into RequestOptions on the
        // worker thread.
        return workerHandler.post(new FetchBuildingsTask(this, options, mainHandler));
    }

    @Override
    public boolean fetchEventsFromBuilding(Building building,
                                           es.zaltaren.sdk.utils.Handler<Collection<ZaltarenEvent>> handler) {
        return fetchEventsFromBuilding(building, null, handler);
    }

    @Override
    public boolean fetchEventsFromBuilding(final Building building,
                                           final Map<String, Object> options,
                                           es.zaltaren.sdk.utils.Handler<Collection<ZaltarenEvent>> handler) {
        if (handler == null || building == null) return false;
        // The handler is wrapped before posting, so the queued request replies on the main thread.
        final es.zaltaren.sdk.utils.Handler<Collection<ZaltarenEvent>> mainHandler = wrapForMainThread(handler);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ApiClient client = requestManager;
                String identifier = building.getIdentifier();
                RequestOptions requestOptions = new RequestOptions(options);
                // The cache file is events.json under the building's path, and the building
                // identifier is the URL argument.
                String path = CachePaths.getBuildingPath(identifier, "events.json");
                JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.EVENTS, path,
                        client.cacheFactory.getCache(), new StringResponseParser(), new EventParsers.EventListParser());
                // Here the caller's options decide between cache and server, unlike the
                // calibration and rail width requests, which are always server-first.
                client.requestQueue.enqueue(requestOptions, mainHandler, request, new String[]{identifier},
                        client.appContext);
            }
        };
        return workerHandler.post(task);
    }

    @Override
    public boolean fetchCalibratedArea(final Building building,
                                       final Floor floor,
                                       final es.zaltaren.sdk.utils.Handler<Collection<CalibrationArea>> handler) {

        // This handler is built before the checks. It copies the areas into an ArrayList for the
        // caller.
        es.zaltaren.sdk.utils.Handler responseHandler =
                new CastingHandler(handler) {
                    @Override
                    public void onSuccess(Object object) {
                        handler.onSuccess(new ArrayList<CalibrationArea>((Collection) object));
                    }
                };


        // Both building and floor are required; without either, nothing is posted and false is
        // returned.
        if (building != null && floor != null) {
            final es.zaltaren.sdk.utils.Handler mainHandler =
                    wrapForMainThread(responseHandler);
            // CalibratedAreasTask uses the building for coordinate conversion and the floor for
            // the request and the point identifiers.
            Runnable task = new CalibratedAreasTask(this, floor, mainHandler, building);
            return workerHandler.post(task);
        }
        return false;
    }

    @Override
    public boolean fetchCalibrationWifiScans(final Building building,
                                             final Floor floor,
                                             final es.zaltaren.sdk.utils.Handler<Scans> handler) {

        es.zaltaren.sdk.utils.Handler responseHandler =
                new CastingHandler(handler) {
                    @Override
                    public void onSuccess(Object object) {
                        // The response is cast to CalibrationScans, which is passed to the handler
                        // as a Scans value.
                        handler.onSuccess((CalibrationScans) object);
                    }
                };

        if (building != null && floor != null) {
            final es.zaltaren.sdk.utils.Handler mainHandler =
                    wrapForMainThread(responseHandler);
            // The Wi-Fi and BLE scan tasks are built the same way. They differ only in endpoint,
            // cache file name and callback class.
            Runnable task = new WifiScansTask(this, floor, mainHandler, building);
            return workerHandler.post(task);
        }

        return false;
    }

    @Override
    public boolean fetchCalibrationBleScans(final Building building,
                                            final Floor floor,
                                            final es.zaltaren.sdk.utils.Handler<Scans> handler) {
        es.zaltaren.sdk.utils.Handler responseHandler =
                new CastingHandler(handler) {
                    @Override
                    public void onSuccess(Object object) {
                        handler.onSuccess((CalibrationScans) object);
                    }
                };

        if (building != null && floor != null) {
            final es.zaltaren.sdk.utils.Handler mainHandler =
                    wrapForMainThread(responseHandler);
            // Same flow as the Wi-Fi scans, with BleScansTask and its cache file.
            Runnable task = new BleScansTask(this, floor, mainHandler, building);
            return workerHandler.post(task);
        }

        return false;
    }


    /**
     * The clear is queued behind pending worker tasks, so it runs after every task posted before
     * it.
     */
    public final boolean clearCache() {
        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                localCache.clear();
            }
        });
    }

    @Override
    public boolean eventSeen(ZaltarenEvent zaltarenEvent,
                             es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return eventSeen(zaltarenEvent, null, handler);
    }

    @Override
    public boolean eventSeen(ZaltarenEvent zaltarenEvent,
                             Map<String, Object> options,
                             es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        // Check that the user has given us valid data
        if (zaltarenEvent == null || handler == null) return false;

        // The occurrence is built once, from the event id and the device id, and the delayed retry
        // reuses it.
        final EventOccurrence occurrence =
                new EventOccurrence(zaltarenEvent.getId(), ZaltarenSdk.getDeviceID());

        final RequestOptions requestOptions = new RequestOptions(options);

        final es.zaltaren.sdk.utils.Handler<EventOccurrence> mainHandler = wrapForMainThread(handler);

        // The first attempt goes through a ForwardingHandler whose only override shown here is
        // onFailure.
        return workerHandler.post(
                buildEventSeenTask(
                        occurrence,
                        requestOptions,
                        new ForwardingHandler<EventOccurrence>(mainHandler) {
                            @Override
                            public void onFailure(Error error) {
                                // A first failure is not passed to the caller. Instead, one retry
                                // is scheduled on the worker thread after 30000 ms (30 s) with
                                // mainHandler as its handler. The retry's success or failure
                                // therefore reaches the caller, and no further retry follows.
                                workerHandler.postDelayed(
                                        buildEventSeenTask(
                                                occurrence,
                                                requestOptions,
                                                mainHandler),
                                        30000L);
                            }
                        }
                ));
    }

    /**
     * Nothing is sent until the Runnable runs, so the same builder serves both the first attempt
     * and the delayed retry.
     */
    private  Runnable buildEventSeenTask(final EventOccurrence zaltarenEvent,
                                         final RequestOptions requestOptions,
                                         final es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the client reports to the handler given here.
                requestManager.sendOccurrence(zaltarenEvent, handler);
            }
        };
    }

    @Override
    public boolean eventClicked(EventOccurrence zaltarenEvent,
                                es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return eventClicked(zaltarenEvent, null, handler);
    }

    @Override
    public boolean eventClicked(EventOccurrence zaltarenEvent,
                                Map<String, Object> options,
                                es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        // Check that the user has given us valid data
        if (zaltarenEvent == null || !zaltarenEvent.hasId() || handler == null) return false;

        // Marks the occurrence as clicked before sending if it is not yet clicked; an existing
        // click mark is kept. This changes the caller's object.
        if (!zaltarenEvent.isClicked()) zaltarenEvent.clickedNow();

        final RequestOptions requestOptions = new RequestOptions(options);

        final es.zaltaren.sdk.utils.Handler<EventOccurrence> mainHandler = wrapForMainThread(handler);

        return workerHandler.post(
                buildEventClickedTask(
                        zaltarenEvent,
                        requestOptions,
                        new ForwardingHandler<EventOccurrence>(mainHandler) {
                            @Override
                            public void onFailure(Error error) {
                                // The same single retry after 30 s as in eventSeen, with the retry
                                // reporting straight to the caller.
                                workerHandler.postDelayed(
                                        buildEventClickedTask(
                                                zaltarenEvent,
                                                requestOptions,
                                                mainHandler),
                                        30000L);
                            }
                        }
                ));
    }

    private Runnable buildEventClickedTask(final EventOccurrence zaltarenEvent,
                                           final RequestOptions requestOptions,
                                           final es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return new Runnable() {
            @Override
            public void run() {
                requestManager.sendClickedOccurrence(zaltarenEvent, handler);
            }
        };
    }

    /**
     * Gets the building's cartography info on the worker thread. The building is read only when
     * that task runs, and the result arrives on the main thread.
     */
    @Deprecated
    public final boolean fetchRouteCalculator(final Building building,
                                              es.zaltaren.sdk.utils.Handler<ZaltarenRouteCalculator> handler) {
        final es.zaltaren.sdk.utils.Handler<ZaltarenRouteCalculator> mainHandler =
                wrapForMainThread(handler);

        // Builds a ZaltarenRouteCalculator from the cartography building info: its building, floors
        // and options. A failure is forwarded as received.
        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null options are passed, so this request does not take caller options.
                requestManager.fetchCartographyBuildingInfo(
                        building.getIdentifier(),
                        null,
                        new es.zaltaren.sdk.utils.Handler<IndoorBuildingInfo>() {
                            @Override
                            public void onFailure(Error error) {
                                mainHandler.onFailure(error);
                            }

                            @Override
                            public void onSuccess(IndoorBuildingInfo object) {
                                final ZaltarenRouteCalculator routesCalculator =
                                        new ZaltarenRouteCalculator(
                                                object.getBuilding(),
                                                object.getFloors(),
                                                object.options);
                                mainHandler.onSuccess(routesCalculator);
                            }
                        });
            }
        });
    }

    /**
     * The occurrence must have an id and already be clicked before it can be converted.
     */
    @Override
    public boolean eventConverted(EventOccurrence zaltarenEvent,
                                  es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return eventConverted(zaltarenEvent, null, handler);
    }

    @Override
    public boolean eventConverted(EventOccurrence zaltarenEvent,
                                  Map<String, Object> options,
                                  es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        // Check that the user has given us valid data
        if (zaltarenEvent == null || handler == null || !zaltarenEvent.isClicked() || !zaltarenEvent.hasId()) return false;

        // The converted mark is set only if missing, and this changes the caller's object before
        // sending.
        if (!zaltarenEvent.isConverted()) zaltarenEvent.convertedNow();

        final RequestOptions requestOptions = new RequestOptions(options);

        final es.zaltaren.sdk.utils.Handler<EventOccurrence> mainHandler = wrapForMainThread(handler);

        return workerHandler.post(
                buildEventConvertedTask(
                        zaltarenEvent,
                        requestOptions,
                        new ForwardingHandler<EventOccurrence>(mainHandler) {
                            @Override
                            public void onFailure(Error error) {
                                // The same single delayed retry as for seen and clicked events.
                                workerHandler.postDelayed(
                                        buildEventConvertedTask(
                                                zaltarenEvent,
                                                requestOptions,
                                                mainHandler),
                                        30000L);
                            }
                        }
                ));
    }

    @Override
    public boolean fetchOrganizationTheme(final es.zaltaren.sdk.utils.Handler<OrganizationTheme> handler) {
        if (handler == null) return false;
        final es.zaltaren.sdk.utils.Handler<OrganizationTheme> mainHandler =
                wrapForMainThread(handler);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The session is read when the task runs on the worker thread, not when the method
                // is called.
                ApiClient client = requestManager;
                es.zaltaren.sdk.utils.Handler callback = mainHandler;
                Session session = client.session.authManager.session;
                // Without a session, authenticate first
                if (session == null) {
                    // The same handler is passed twice to OrganizationThemeCallback, which takes
                    // over once the token request returns.
                    client.fetchSessionToken(new OrganizationThemeCallback(client, callback, callback));
                    return;
                }
                // With a session present, the theme is requested directly using it.
                client.fetchOrganizationTheme(callback, session);
            }
        };
        return workerHandler.post(task);
    }

    /**
     * Builds the converted-event send used both for the first attempt and for the retry.
     */
    private Runnable buildEventConvertedTask(final EventOccurrence zaltarenEvent,
                                             final RequestOptions requestOptions,
                                             final es.zaltaren.sdk.utils.Handler<EventOccurrence> handler) {
        return new Runnable() {
            @Override
            public void run() {
                requestManager.sendConvertedOccurrence(zaltarenEvent, handler);
            }
        };
    }

    /**
     * This runs on the calling thread, without the worker queue or main-thread wrapping. The
     * handler is called on whichever thread the token response arrives on.
     */
    @Override
    public boolean validateUserCredentials(final es.zaltaren.sdk.utils.Handler<Object> handler) {
        return requestManager.fetchSessionToken(new CastingHandler<Object>(handler) {
            @Override
            public void onSuccess(Object object) {
                // clearCache only posts the clear, so the handler may run before the cache has
                // actually been emptied.
                clearCache();
                handler.onSuccess(object);
            }
        });
    }

    @Override
    public HttpRequestExecutor getHttpRequestExecutor() {
        return requestManager.executor;
    }

    @Override
    public void invalidateCache() {
        // Unlike clearCache, this clears the cache synchronously on the calling thread.
        localCache.clear();
    }

    @Override
    public boolean logout(final es.zaltaren.sdk.utils.Handler<Object> handler) {
        // Returns the client's result directly, with no worker task and no main-thread wrapping.
        return requestManager.resetCaches(handler);
    }

    @Override
    public boolean updateRailWidth(final Building building,
                                   final float railWidth,
                                   es.zaltaren.sdk.utils.Handler<Object> handler) {

        if (building == null) return false;

        // The width must lie between 1 and 12 inclusive. 12 is accepted, while 0.5 and 12.5 return
        // false without posting.
        if (railWidth < 1f || railWidth > 12f) return false;

        final es.zaltaren.sdk.utils.Handler<Object> mainHandler =
                wrapForMainThread(handler);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                ApiClient client = requestManager;
                String identifier = building.getIdentifier();
                try {
                    // Boxing makes put(String, Object) the overload chosen, so the value is stored
                    // as a Float instead of being widened to a double, which would turn 1.1f into
                    // 1.100000023841858.
                    Float boxedWidth = railWidth;
                    String body = new JSONObject().put("rail_width", boxedWidth).toString();
                    // The body is {"rail_width": width}, the building identifier fills the URL,
                    // and mainHandler receives the reply.
                    new PutRequest<>(client.session, ApiUrls.RAIL_WIDTH, null)
                            .put(body, new String[]{String.valueOf(identifier)}, mainHandler);
                } catch (JSONException e) {
                    // A JSON error while building the body is reported to the caller instead of
                    // escaping the worker task.
                    mainHandler.onFailure(ErrorFactory.jsonError(e));
                }
            }
        };

        return workerHandler.post(task);
    }

    @Override
    public boolean fetchPoiCategories(
            es.zaltaren.sdk.utils.Handler<Collection<PoiCategory>> handler) {
        return fetchPoiCategories(null, handler);
    }

    @Override
    public boolean fetchPoiCategories(
            final Map<String, Object> options,
            es.zaltaren.sdk.utils.Handler<Collection<PoiCategory>> handler) {

        if (handler == null) return false;

        final es.zaltaren.sdk.utils.Handler<Collection<PoiCategory>> mainHandler =
                wrapForMainThread(handler);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Options are converted on the worker thread. Icon prefetching for every category
                // happens inside loadPoiCategories.
                loadPoiCategories(new RequestOptions(options), mainHandler);
            }
        };
        return workerHandler.post(task);
    }

    @Override
    public boolean fetchRailWidth(
            final Building building,
            final es.zaltaren.sdk.utils.Handler<Float> handler) {

        if (handler == null || building == null) return false;

        final es.zaltaren.sdk.utils.Handler<Float> mainHandler = wrapForMainThread(handler);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                ApiClient client = requestManager;
                String identifier = building.getIdentifier();
                // The result is cached as rail_width.json under the building path. The request is
                // always server-first and takes no caller options.
                String path = CachePaths.getBuildingPath(identifier, "rail_width.json");
                JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.RAIL_WIDTH, path,
                        client.cacheFactory.getCache(), new StringResponseParser(), new FloatParsers.RailWidthParser());
                client.requestQueue.enqueue(RequestOptions.serverFirst(), mainHandler, request,
                        new String[]{identifier}, client.appContext);
            }
        };

        return workerHandler.post(task);
    }

    @Override
    public boolean fetchFloorsFromBuilding(final Building building,
                                           final es.zaltaren.sdk.utils.Handler<Collection<Floor>> callback) {

        return fetchFloorsFromBuilding(building, null, callback);
    }

    @Override
    public boolean fetchFloorsFromBuilding(final Building building,
                                           final Map<String, Object> options,
                                           final es.zaltaren.sdk.utils.Handler<Collection<Floor>> callback) {
        if (building == null || callback == null) return false;

        final es.zaltaren.sdk.utils.Handler<Collection<Floor>> mainHandler =
                wrapForMainThread(callback);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiClient client = requestManager;
                String identifier = building.getIdentifier();
                // Here PoiCategoriesCallback handles floors: it passes the list to mainHandler and
                // then prefetches their maps.
                PoiCategoriesCallback floorsCallback =
                        new PoiCategoriesCallback(DataManager.this, mainHandler, mainHandler);
                String path = CachePaths.getBuildingPath(identifier, "floors.json");
                JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.FLOORS, path,
                        client.cacheFactory.getCache(), new StringResponseParser(), new FloorParsers.FloorListParser());
                // The caller's options apply to the floors request, and the building identifier
                // fills the URL.
                client.requestQueue.enqueue(new RequestOptions(options), floorsCallback, request,
                        new String[]{identifier}, client.appContext);
            }
        });
    }

    @Override
    public boolean fetchIndoorPOIsFromBuilding(final Building building,
                                               es.zaltaren.sdk.utils.Handler<Collection<Poi>> callback) {
        return fetchIndoorPOIsFromBuilding(building, null, callback);
    }

    @Override
    public boolean fetchIndoorPOIsFromBuilding(final Building building,
                                               final Map<String, Object> options,
                                               es.zaltaren.sdk.utils.Handler<Collection<Poi>> callback) {

        if (callback == null || building == null) return false;

        final es.zaltaren.sdk.utils.Handler<Collection<Poi>> mainHandler =
                wrapForMainThread(callback);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // One RequestOptions object is shared by the category request and the later POI
                // request.
                final RequestOptions mapOptions = new RequestOptions(options);

                // Categories are loaded first. IndoorPoisTask receives them as the handler and
                // then fetches the POIs with the same options.
                loadPoiCategories(
                        mapOptions,
                        new IndoorPoisTask(DataManager.this, mainHandler, building, mapOptions, mainHandler));
            }
        });
    }

    @Override
    public boolean fetchOutdoorPOIsFromBuilding(final Building building,
                                                es.zaltaren.sdk.utils.Handler<Collection<Poi>> handler) {
        return fetchOutdoorPOIsFromBuilding(building, null, handler);
    }

    @Override
    public boolean fetchOutdoorPOIsFromBuilding(final Building building,
                                                final Map<String, Object> options,
                                                es.zaltaren.sdk.utils.Handler<Collection<Poi>> handler) {

        if (handler == null || building == null) return false;

        final es.zaltaren.sdk.utils.Handler<Collection<Poi>> mainHandler =
                wrapForMainThread(handler);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestOptions mapOptions = new RequestOptions(options);

                // OutdoorPoisTask is given no options, so mapOptions apply only to the categories
                // request.
                loadPoiCategories(
                        mapOptions,
                        new OutdoorPoisTask(DataManager.this, mainHandler, building, mainHandler));
            }
        });
    }

    @Override
    public boolean fetchMapFromFloor(final Floor floor,
                                     es.zaltaren.sdk.utils.Handler<Bitmap> handler) {
        return fetchMapFromFloor(floor, null, handler);
    }

    @Override
    public boolean fetchMapFromFloor(final Floor floor,
                                     final Map<String, Object> options,
                                     es.zaltaren.sdk.utils.Handler<Bitmap> handler) {

        if (floor == null || handler == null) return false;

        final es.zaltaren.sdk.utils.Handler<Bitmap> mainHandler = wrapForMainThread(handler);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiClient client = requestManager;
                RequestOptions requestOptions = new RequestOptions(options);
                String buildingIdentifier = floor.getBuildingIdentifier();
                URL mapUrl = floor.getMapUrl();
                // Map images use the building's own stream cache and the resource queue, not the
                // JSON request queue.
                StreamCache cache = client.cacheFactory.getBuildingCache(buildingIdentifier);
                // The last term of the map URL is used as the cache entry name within the building
                // cache.
                CacheAwareFetcher request = new CacheAwareFetcher<>(client.session, mapUrl.asStringURL(),
                        mapUrl.getLastTerm(), cache, new BitmapResponseParser());
                // No URL arguments are passed, since the full map URL is already given.
                client.resourceQueue.enqueue(requestOptions, mainHandler, request, null, client.appContext);
            }
        });
    }

    @Override
    public boolean fetchBuildingInfo(final Building building,
                                     es.zaltaren.sdk.utils.Handler<BuildingInfo> handler) {
        return fetchBuildingInfo(building, null, handler);
    }

    @Override
    public boolean fetchBuildingInfo(final Building building,
                                     final Map<String, Object> options,
                                     es.zaltaren.sdk.utils.Handler<BuildingInfo> handler) {
        // Delegates to fetchBuildingInfoTask. A BuildingInfo handler fits there because
        // BuildingInfo is a supertype of IndoorBuildingInfo.
        return fetchBuildingInfoTask(building, options, handler);
    }

    @Override
    public boolean fetchPoiCategoryIconNormal(PoiCategory poiCategory,
                                              es.zaltaren.sdk.utils.Handler<Bitmap> handler) {
        return fetchPoiCategoryIconNormal(poiCategory, null, handler);
    }

    @Override
    public boolean fetchPoiCategoryIconNormal(final PoiCategory poiCategory,
                                              final Map<String, Object> options,
                                              es.zaltaren.sdk.utils.Handler<Bitmap> handler) {

        if (poiCategory == null || handler == null) return false;

        final es.zaltaren.sdk.utils.Handler<Bitmap> mainHandler = wrapForMainThread(handler);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The icon is fetched as a Bitmap, while loadPoiCategories prefetches the same
                // icons as byte arrays.
                requestManager.fetchNormalPoiCategoryIcon(
                        poiCategory,
                        new RequestOptions(options),
                        mainHandler,
                        new BitmapResponseParser());
            }
        });
    }

    @Override
    public boolean fetchPoiCategoryIconSelected(PoiCategory poiCategory,
                                                es.zaltaren.sdk.utils.Handler<Bitmap> handler) {
        return fetchPoiCategoryIconSelected(poiCategory, null, handler);
    }

    @Override
    public boolean fetchPoiCategoryIconSelected(final PoiCategory poiCategory,
                                                final Map<String, Object> options,
                                                es.zaltaren.sdk.utils.Handler<Bitmap> handler) {

        if (poiCategory == null || handler == null) return false;

        final es.zaltaren.sdk.utils.Handler<Bitmap> mainHandler = wrapForMainThread(handler);

        return workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same as the normal icon, but for the selected variant.
                requestManager.fetchSelectedPoiCategoryIcon(
                        poiCategory,
                        new RequestOptions(options),
                        mainHandler,
                        new BitmapResponseParser());
            }
        });
    }

    /**
     * Runs the three-step chain of BuildingInfoTask, BuildingInfoCallback and BuildingInfoMerger.
     * The handler gets the IndoorBuildingInfo with merged POI categories.
     */
    public final boolean fetchBuildingInfoTask(final Building building,
                                               final Map<String, Object> options,
                                               es.zaltaren.sdk.utils.Handler<? super IndoorBuildingInfo> handler) {
        if (building == null || handler == null) return false;

        final RequestOptions requestOptions = new RequestOptions(options);
        // Wrapped as a raw type so the task classes can pass it the merged info without generic
        // casts.
        final es.zaltaren.sdk.utils.Handler mainHandler = wrapForMainThread(handler);

        Runnable task = new BuildingInfoTask(this, requestOptions, mainHandler, building);

        return workerHandler.post(task);
    }
    // endregion

    // region Helpers
    void loadPoiCategories(RequestOptions options,
                           final es.zaltaren.sdk.utils.Handler<Collection<PoiCategory>> callback) {
        // Package-private, and called from worker-thread tasks: the category fetch, the indoor and
        // outdoor POI fetches, and the building info chain.
        ApiClient client = requestManager;
        CastingHandler categoriesHandler = new CastingHandler(callback) {
            @Override
            public void onSuccess(Object object) {
                // The category parser's result must be a List; an empty list starts no icon
                // requests.
                List<PoiCategory> categories = (List<PoiCategory>) object;
                for (PoiCategory category : categories) {
                    // Each category starts two icon requests, normal and selected, whose results
                    // are discarded; five categories start ten requests. They are only issued, not
                    // awaited, before the categories are delivered.
                    requestManager.fetchNormalPoiCategoryIcon(
                            category,
                            null,
                            es.zaltaren.sdk.utils.Handler.EMPTY_HANDLER,
                            new ByteArrayResponseParser());
                    requestManager.fetchSelectedPoiCategoryIcon(
                            category,
                            null,
                            es.zaltaren.sdk.utils.Handler.EMPTY_HANDLER,
                            new ByteArrayResponseParser());
                }
                // Categories are delivered after the icon requests have been enqueued.
                callback.onSuccess(categories);
            }
        };
        // The cache file is poi_categories.json with no building path, and there are no URL
        // arguments, so categories are shared across buildings.
        JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.POI_CATEGORIES, "poi_categories.json",
                client.cacheFactory.getCache(), new StringResponseParser(), new PoiCategoryParsers.PoiCategoryListParser());
        client.requestQueue.enqueue(options, categoriesHandler, request, null, client.appContext);
    }
    // endregion
}
