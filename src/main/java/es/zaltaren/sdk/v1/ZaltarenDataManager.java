package es.zaltaren.sdk.v1;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import es.zaltaren.sdk.Configuration;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.CacheAwareFetcher;
import es.zaltaren.sdk.communication.data.DataManager;
import es.zaltaren.sdk.communication.data.FileDownloadCallback;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.cache.store.StreamCache;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.parser.ByteArrayResponseParser;
import es.zaltaren.sdk.communication.parser.FileResponseParser;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.model.BuildingApsDbInserter;
import es.zaltaren.sdk.internal.model.BuildingModelStore;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.common.CartographyCache;
import es.zaltaren.sdk.utils.common.FileUtils;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;
import es.zaltaren.sdk.v1.proto2.PedometerProto;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class ZaltarenDataManager {
  private static final String TAG = "ZaltarenDataManager";
  /**
   * The instance is created when the class loads, so the DataManagerThread is started once and
   * shared by every caller.
   */
  private static final ZaltarenDataManager INSTANCE = new ZaltarenDataManager();

  /**
   * These fields stay null until injectDependencies runs. Every fetch, cache and model method
   * dereferences at least one of them, so injectDependencies must be called first.
   */
  private ApiClient requestManager = null;
  private DataManager serviceClient = null;
  private Configuration configuration = null;
  private BuildingModelStore modelStore;
 
  private final Handler handler;

  private ModelFileLocator modelFileLocator;
 
  /**
   * The model downloads run first in, first out. The running task stays at index 0 until
   * finishCurrentTask removes it, so while a task runs the head of this list is currentTask.
   */
  private ArrayList<ZaltarenModelTask> taskQueue = new ArrayList<ZaltarenModelTask>();
  /**
   * emptyTask marks the idle state: processCurrentTask starts the next task only while
   * currentTask.isValid() is false.
   */
  private ZaltarenModelTask currentTask = ZaltarenModelTask.emptyTask();
  private CacheManager cacheManager;
  public interface PrefetchModelOfBuildingInterface {
    void onSuccess(byte[] buildingModel);
    void onProgress(float progress);
    void onFailure();
  }

  protected ZaltarenDataManager() {
    // Map downloads are posted to this thread's looper, so they never run on the caller's thread.
    HandlerThread thread = new HandlerThread("DataManagerThread");
    thread.start();
    this.handler = new Handler(thread.getLooper());
  }

  /**
   * Get static instance.
   * @return singleton instance
   */
  public static ZaltarenDataManager getZaltarenDataManager() {
    return INSTANCE;
  }

  /**
   * Kept for compatibility; it only delegates to {@link #initialize(Context)} with the
   * application context.
   * 
   * @param applicationContext
   * @param secret
   */
  @Deprecated
  public synchronized void initialize(Context applicationContext, String secret) {
    // Only the application context is forwarded; the secret is ignored.
    initialize(applicationContext.getApplicationContext());
  }


  /**
   * Kept for compatibility; it does nothing.
   * 
   * @param applicationContext
   */
  @Deprecated
  public synchronized void initialize(Context applicationContext) {

  }

  /**
   * Set the implementations to be used by this manager.
   * 
   * @param requestManager client used to download maps and building models
   * @param serviceClient client used to fetch the cartography
   * @param configuration SDK configuration
   * @param cacheManager cache to invalidate
   * @param modelFileLocator locator of the building model files
   */
  public static synchronized void injectDependencies(
      final ApiClient requestManager,
      final DataManager serviceClient,
      final Configuration configuration,
      final CacheManager cacheManager,
      final ModelFileLocator modelFileLocator) {
    INSTANCE.requestManager = requestManager;
    INSTANCE.serviceClient = serviceClient;
    INSTANCE.configuration = configuration;
    INSTANCE.cacheManager = cacheManager;
    INSTANCE.modelFileLocator = modelFileLocator;
    // The model store is rebuilt on every call and uses the same locator that was injected here.
    INSTANCE.modelStore = new BuildingModelStore(modelFileLocator);

  }

  /* BUILDINGS */

  /**
   * Dispatches a request to fetch all the information about a given building.
   * @param building requested
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchBuildingInfo(
      final ZaltarenBuilding building,
      final ZaltarenBuildingInfoCallback responseCallback) {

    // The callback receives a Hashtable keyed by "levels", "pois", "events", "outdoorPOIs" and
    // "routeCalculator". Hashtable rejects null values, so each of these values must be non-null.
    serviceClient.fetchBuildingInfoTask(building.getWrapped(),null,
        new es.zaltaren.sdk.utils.Handler<IndoorBuildingInfo>() {
          @Override public void onSuccess(IndoorBuildingInfo buildingInfo) {

            Hashtable<String, Object> infoDict = new Hashtable<>();
            List<ZaltarenLevel> zaltarenLevels =
                new ArrayList<>(buildingInfo.getFloors().size());
            for (Floor floor : buildingInfo.getFloors()) {
              zaltarenLevels.add(new ZaltarenLevel(floor));
            }
            infoDict.put("levels", zaltarenLevels);
            List<ZaltarenIndoorPOI> zaltarenPois =
                new ArrayList<ZaltarenIndoorPOI>(buildingInfo.getIndoorPOIs().size());
            for (Poi poi : buildingInfo.getIndoorPOIs()) {
              zaltarenPois.add(new ZaltarenIndoorPOI(poi));
            }
            infoDict.put("pois", zaltarenPois);
            infoDict.put("events", buildingInfo.getEvents());
            List<ZaltarenOutdoorPOI> zaltarenOutdoorPOIs =
                new ArrayList<ZaltarenOutdoorPOI>(buildingInfo.getOutdoorPOIs().size());
            for (Poi poi : buildingInfo.getOutdoorPOIs()) {
              zaltarenOutdoorPOIs.add(new ZaltarenOutdoorPOI(poi));
            }
            infoDict.put("outdoorPOIs", zaltarenOutdoorPOIs);
            infoDict.put("routeCalculator", new ZaltarenRouteCalculator(
                buildingInfo.getBuilding(),
                buildingInfo.getFloors(),
                buildingInfo.options));
            responseCallback.onSuccess(infoDict);
          }
          @Override public void onFailure(Error error) {
            // Only the error code is passed on; the other three arguments are always null.
            responseCallback.onError(error.getCode(), null, null, null);
          }
        });
  }

  /**
   * Dispatches a request to fetch all the buildings available.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchBuildings(final ZaltarenResponseHandler<ZaltarenBuilding> responseCallback) {
    es.zaltaren.sdk.utils.Handler<Collection<ZaltarenBuilding>> callback = createListHandler(responseCallback);
    serviceClient.fetchBuildings(new CastingHandler<Collection<Building>>(callback) {
      @Override public void onSuccess(Collection<Building> result) {
        // A null result is delivered as an empty list rather than null.
        if (result == null) {
          callback.onSuccess(new ArrayList<ZaltarenBuilding>());
        }else {
          List<ZaltarenBuilding> zaltarenBuilding = new ArrayList<>(result.size());
          for (Building b : result) {
            zaltarenBuilding.add(new ZaltarenBuilding(b));
          }
          callback.onSuccess(zaltarenBuilding);
        }
      }
    });
  }

  /* FLOORS */

  /**
   * Dispatches a request to fetch all the floors in a given building.
   * @param building with the floors of interest.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchLevelsForBuilding(
      ZaltarenBuilding building,
      final ZaltarenResponseHandler<ZaltarenLevel> responseCallback) {

    serviceClient.fetchFloorsFromBuilding(building.getWrapped(), new es.zaltaren.sdk.utils.Handler<Collection<Floor>>() {
      @Override public void onSuccess(Collection<Floor> result) {
        if (result == null) {
          responseCallback.onListReceived(new ArrayList<ZaltarenLevel>());
        }else {
          List<ZaltarenLevel> zaltarenFloor = new ArrayList<>(result.size());
          for (Floor b : result) {
            zaltarenFloor.add(new ZaltarenLevel(b));
          }
          responseCallback.onListReceived(zaltarenFloor);
        }
      }
      @Override public void onFailure(Error error) {
        responseCallback.onErrorReceived(error.getCode(), null, null, null);
      }
    });
  }


  @Deprecated public void fetchMapForLevel(ZaltarenLevel level, final com.loopj.android.http.FileAsyncHttpResponseHandler responseHandler) {
    Runnable runnable = createMapDownloadRunnable(level, responseHandler);
    // The download runs on DataManagerThread, and the result comes back on the main thread.
    handler.post(runnable);
  }

  /**
   * Crea la tarea que descarga el mapa de una planta y entrega el resultado a responseHandler
   * en el hilo principal.
   * @param level planta de la que obtener el mapa de fondo
   * @param responseHandler objeto que recibe el fichero del mapa o el error.
   */
  private Runnable createMapDownloadRunnable(
      final ZaltarenLevel level,
      final com.loopj.android.http.FileAsyncHttpResponseHandler responseHandler) {
    return new Runnable() {
      @Override public void run() {
        // The client is read when the runnable runs, not when it is posted, so injectDependencies
        // must have run by then.
        ApiClient client = requestManager;
        Floor floor = level.getWrapped();
        es.zaltaren.sdk.utils.Handler<File> callback = new es.zaltaren.sdk.utils.Handler<File>() {
          @Override public void onFailure(final Error error) {
            // Each delivery is posted to the main looper, so responseHandler runs on the UI thread
            // whichever thread the dispatcher calls back on.
            new android.os.Handler(Looper.getMainLooper()).post(
                new ErrorDeliveryRunnable(ZaltarenDataManager.this, responseHandler, error));
          }
          @Override public void onSuccess(final File result) {
            new android.os.Handler(Looper.getMainLooper()).post(
                new FileDeliveryRunnable(ZaltarenDataManager.this, responseHandler, result));
          }
        };
        String buildingIdentifier = floor.getBuildingIdentifier();
        String lastTerm = floor.getMapUrl().getLastTerm();
        String mapUrl = floor.getMapUrl().asStringURL();
        // The cache is chosen per building, so the maps of floors in one building share a single
        // StreamCache.
        StreamCache streamCache = client.cacheFactory.getBuildingCache(buildingIdentifier);
        CacheAwareFetcher fetcher =
            new CacheAwareFetcher<>(client.session, mapUrl, lastTerm, streamCache, new FileResponseParser());
        FileDownloadCallback downloadCallback =
            new FileDownloadCallback(client, callback, streamCache, callback, lastTerm);
        client.requestQueue.enqueue(null, downloadCallback, fetcher, null, client.appContext);
      }
    };
  }

  /* INDOOR POIS */

  /**
   * Dispatches a request to fetch all the Indoor POI in a given building.
   * @param building where the pois are.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchIndoorPOIsForBuilding(
      ZaltarenBuilding building,
      final ZaltarenResponseHandler<ZaltarenIndoorPOI> responseCallback) {
    serviceClient.fetchIndoorPOIsFromBuilding(building.getWrapped(), new es.zaltaren.sdk.utils.Handler<Collection<Poi>>() {
      @Override public void onSuccess(Collection<Poi> result) {
        List<ZaltarenIndoorPOI> zaltarenPOI = new ArrayList<>(result.size());
        for (Poi b : result) {
          zaltarenPOI.add(new ZaltarenIndoorPOI(b));
        }
        responseCallback.onListReceived(zaltarenPOI);
      }
      @Override public void onFailure(Error error) {
        responseCallback.onErrorReceived(error.getCode(), null, null, null);
      }
    });
  }

  /**
   * Dispatches a request to fetch all the Indoor POI in a given building.
   * @param building where the pois are.
   * @param options map of options to apply in the search.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchIndoorPOIsForBuilding(
      ZaltarenBuilding building,
      final Map<Integer, Object> options,
      final ZaltarenResponseHandler<ZaltarenIndoorPOI> responseCallback) {

    es.zaltaren.sdk.utils.Handler<Collection<ZaltarenIndoorPOI>> callback = createListHandler(responseCallback);
    serviceClient.fetchIndoorPOIsFromBuilding(building.getWrapped(),
        new CastingHandler<Collection<Poi>>(callback) {
      @Override public void onSuccess(Collection<Poi> result) {
        List<ZaltarenIndoorPOI> zaltarenPois = new ArrayList<>(result.size());
        for (Poi b : result) {
          zaltarenPois.add(new ZaltarenIndoorPOI(b));
        }
        if (options != null) {
          RequestOptions requestOptions = new RequestOptions(options);
          // An absent, null or empty filter list returns every POI unfiltered.
          if (requestOptions.customFieldsFilter != null && !requestOptions.customFieldsFilter
              .isEmpty()) {
            zaltarenPois = ZaltarenSearchManager.filterCustomFieldsOfPOIs(
                zaltarenPois, requestOptions.customFieldsFilter, requestOptions.filterMode);
          }
        }
        callback.onSuccess(zaltarenPois);
      }
    });
  }

  /**
   * Options read from the map passed to the POI requests
   * (0: force download, 1: custom fields filter, 2: custom fields filter mode).
   */
  private final class RequestOptions {
    boolean forceDownload = false;
    List<ZaltarenSearchManager.KeyValueFilter> customFieldsFilter = new ArrayList<>();
    ZaltarenSearchManager.FilterMode filterMode = ZaltarenSearchManager.DEFAULT_FILTER_MODE;

    @SuppressWarnings("unchecked") public RequestOptions(Map<Integer, Object> options) {
      if (options.containsKey(0)) {
        try {
          // A null value unboxes to boolean and throws NullPointerException, which the
          // ClassCastException handler below does not catch.
          forceDownload = (Boolean) options.get(0);
        } catch (ClassCastException e) {
          throw new IllegalArgumentException(
              "The FORCE_DOWNLOAD option value must be a boolean");
        }
      }
      if (options.containsKey(1)) {
        try {
          // This cast is unchecked, so only a value that is not a List fails here. A List holding
          // other element types passes and fails later, where its elements are read.
          customFieldsFilter = (List<ZaltarenSearchManager.KeyValueFilter>) options.get(1);
        } catch (ClassCastException e) {
          throw new IllegalArgumentException(
              "The CUSTOM_FIELDS_FILTER option value must be a List<ZaltarenSearchManager.KeyValueFilter>");
        }
      }
      if (options.containsKey(2)) {
        try {
          // A null value is accepted and leaves filterMode null.
          filterMode = (ZaltarenSearchManager.FilterMode) options.get(2);
        } catch (ClassCastException e) {
          throw new IllegalArgumentException(
              "The CUSTOM_FIELDS_FILTER_MODE option value must be a ZaltarenSearchManager.FilterMode");
        }
      }
    }
  }

  /* OUTDOOR POIS */

  /**
   * Dispatches a request to fetch all the Outdoor POI in a given building.
   * @param building where the pois are.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchOutdoorPOIsForBuilding(
      ZaltarenBuilding building,
      final ZaltarenResponseHandler<ZaltarenOutdoorPOI> responseCallback) {
    serviceClient.fetchOutdoorPOIsFromBuilding(building.getWrapped(), new es.zaltaren.sdk.utils.Handler<Collection<Poi>>() {
      @Override public void onSuccess(Collection<Poi> result) {
        List<ZaltarenOutdoorPOI> zaltarenPOI = new ArrayList<>(result.size());
        for (Poi b : result) {
          zaltarenPOI.add(new ZaltarenOutdoorPOI(b));
        }
        responseCallback.onListReceived(zaltarenPOI);
      }
      @Override public void onFailure(Error error) {
        responseCallback.onErrorReceived(error.getCode(), null, null, null);
      }
    });
  }

  @Deprecated public void fetchOutdoorPOIsForBuilding(
      ZaltarenBuilding building,
      final Map<Integer, Object> options,
      final ZaltarenResponseHandler<ZaltarenOutdoorPOI> responseCallback) {
    es.zaltaren.sdk.utils.Handler<Collection<ZaltarenOutdoorPOI>> callback = createListHandler(responseCallback);
    serviceClient.fetchOutdoorPOIsFromBuilding(building.getWrapped(),
        new CastingHandler<Collection<Poi>>(callback) {
          @Override public void onSuccess(Collection<Poi> result) {
            List<ZaltarenOutdoorPOI> zaltarenPois = new ArrayList<ZaltarenOutdoorPOI>(result.size());
            for (Poi b : result) {
              zaltarenPois.add(new ZaltarenOutdoorPOI(b));
            }
            if (options != null) {
              RequestOptions requestOptions = new RequestOptions(options);
              if (requestOptions.customFieldsFilter != null && !requestOptions.customFieldsFilter
                  .isEmpty()) {
                zaltarenPois = ZaltarenSearchManager.filterCustomFieldsOfPOIs(
                    zaltarenPois, requestOptions.customFieldsFilter, requestOptions.filterMode);
              }
            }
            callback.onSuccess(zaltarenPois);
          }
        });
  }

  /* EVENTS */

  /**
   * Dispatches a request to fetch all the events in a given building.
   * @param building where the events are.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchEventsForBuilding(
      ZaltarenBuilding building,
      final ZaltarenResponseHandler<ZaltarenEvent> responseCallback) {
    // Events are delivered without conversion; createListHandler only copies the collection.
    es.zaltaren.sdk.utils.Handler<Collection<ZaltarenEvent>> callback = createListHandler(responseCallback);
    serviceClient.fetchEventsFromBuilding(building.getWrapped(), callback);
  }

  /* ROUTING */

  /**
   * Gives a reference to a RouteCalculator.
   * @param building targeted to get the calculator.
   * @param responseCallback to inform when the calculator is available.
   */
  @Deprecated public void fetchRouteCalculatorForBuilding(
      ZaltarenBuilding building,
      final ZaltarenRouteCalculatorResponseHandler responseCallback) {
    es.zaltaren.sdk.utils.Handler<ZaltarenRouteCalculator> callback = new es.zaltaren.sdk.utils.Handler<ZaltarenRouteCalculator>() {
      @Override public void onSuccess(ZaltarenRouteCalculator result) {
        responseCallback.onRouteCalculatorReceived(result);
      }
      @Override public void onFailure(Error error) {
        responseCallback.onErrorReceived(error.getCode(), null, null, null);
      }
    };
    serviceClient.fetchRouteCalculator(building.getWrapped(), callback);
  }

  /* POI CATEGORIES */

  /**
   * Dispatches a request to fetch the list of available POI Categories.
   * @param responseCallback to inform when information arrives.
   */
  @Deprecated public void fetchPoiCategories(final ZaltarenResponseHandler<ZaltarenPOICategory> responseCallback) {

    serviceClient.fetchPoiCategories(new es.zaltaren.sdk.utils.Handler<Collection<PoiCategory>>() {
      @Override public void onSuccess(Collection<PoiCategory> result) {
        List<ZaltarenPOICategory> zaltarenPOICategory = new ArrayList<>(result.size());
        for (PoiCategory b : result) {
          zaltarenPOICategory.add(new ZaltarenPOICategory(b));
        }
        responseCallback.onListReceived(zaltarenPOICategory);
      }
      @Override public void onFailure(Error error) {
        responseCallback.onErrorReceived(error.getCode(), null, null, null);
      }
    });
  }

  /**
   * Dispatch a CallbackRequest to fetch the 'normal' State Icon of a POI Category.
   * @param category with the requested icon.
   * @param responseCallback to inform when the icon is available.
   */
  @Deprecated public void fetchPoiCategoryIconNormal(ZaltarenPOICategory category,
      final ZaltarenBitmapResponseCallback responseCallback) {

    es.zaltaren.sdk.utils.Handler<Bitmap> callback = new es.zaltaren.sdk.utils.Handler<Bitmap>() {
      @Override public void onSuccess(Bitmap bitmap) {
        responseCallback.onSuccess(bitmap);
      }

      @Override public void onFailure(Error error) {
        responseCallback.onError(new ZaltarenDataManagerError(error.getMessage()));
      }
    };
    serviceClient.fetchPoiCategoryIconNormal(category.getWrapped(), callback);

  }

  /**
   * Dispatch a CallbackRequest to fetch the 'selected' State Icon of a POI Category.
   * @param category with the requested icon.
   * @param responseCallback to inform when the icon is available.
   */
  @Deprecated public void fetchPoiCategoryIconSelected(ZaltarenPOICategory category,
      final ZaltarenBitmapResponseCallback responseCallback) {
    es.zaltaren.sdk.utils.Handler<Bitmap> callback = new es.zaltaren.sdk.utils.Handler<Bitmap>() {
      @Override public void onSuccess(Bitmap bitmap) {
        responseCallback.onSuccess(bitmap);
      }

      @Override public void onFailure(Error error) {
        responseCallback.onError(new ZaltarenDataManagerError(error.getMessage()));
      }
    };
    serviceClient.fetchPoiCategoryIconSelected(category.getWrapped(), callback);
  }

  /**
   * Invalidate the cache.
   */
  @Deprecated public void invalidateCache() {
    cacheManager.clear();
  }

  /**
   * Get the max age cache for the library.
   * @return max age cache.
   */
  @Deprecated public long getCacheMaxAge() {
    return configuration.getCacheMaxAge();
  }

  /**
   * Set the max cache age.
   * @param amount of time after which the cache is invalidated.
   * @param unit of the amount.
   */
  @Deprecated public void setCacheMaxAge(int amount, TimeUnit unit) {
    configuration.setCacheMaxAge(amount, unit);
  }

  @Deprecated public String getDashboardUrl() {
    return configuration.getDashboardURL();
  }

  //region private methods

  /**
   * Creates a handler that delivers the received collection as a list to the given callback.
   * @param callback to inform.
   * @param <A> Received type.
   * @param <B> Delivered type.
   * @return the handler.
   */
  private <A, B extends A> es.zaltaren.sdk.utils.Handler<Collection<A>> createListHandler(
      final ZaltarenResponseHandler<B> callback) {
    return new es.zaltaren.sdk.utils.Handler<Collection<A>>() {
      @Override public void onSuccess(Collection<A> result) {
        // The cast is unchecked, so elements are neither converted nor verified. The copy gives
        // the callback its own list, and a null result becomes an empty list.
        callback.onListReceived(result != null ? new ArrayList<B>((Collection<B>) result) : new ArrayList<B>());
      }
      @Override public void onFailure(Error error) {
        callback.onErrorReceived(error.getCode(), null, null, null);
      }
    };
  }

  //endregion

  public void retrieveModelForBuilding(
          BuildingModel buildingModel,
          ZaltarenModelTask.ModelOfBuildingTaskCallback callback) {
    ZaltarenModelTask task = new ZaltarenModelTask(buildingModel, callback);
    // A calibrationId of "-1" is rejected at once with a PROCESSING error and never queued, so
    // onAddedToQueue is not called for it.
    if (!"-1".equals(buildingModel.calibrationId)) {
      taskQueue.add(task);
      task.getCallback().onAddedToQueue(task.getBuildingModel().identifier);
      // If another task is running, this does nothing, and the new task waits until
      // finishCurrentTask reaches it.
      processCurrentTask();
    }
    else {
      callback.onError(buildingModel.identifier, ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType.PROCESSING);
    }
  }

  private void processCurrentTask() {
    if (currentTask.isValid()) return;
    if (taskQueue.isEmpty()) return;
    currentTask = taskQueue.get(0);
    BuildingModel buildingModel = currentTask.getBuildingModel();
    String cacheIdentifier = buildingModel.identifier;
    final CartographyCache cache =
            new CartographyCache(buildingModel, modelFileLocator);
    currentTask.getCallback().onStarted(cacheIdentifier);

    notifyStep(ZaltarenModelTask.ProcessingSteps.VALIDATION, 0, currentTask);
    notifyStep(ZaltarenModelTask.ProcessingSteps.VALIDATION, 100, currentTask);
    // The stored timestamp is compared with the model's generation date in epoch milliseconds. An
    // exact match skips the download entirely.
    long generationTimestamp = cache.readGenerationTimestamp();
    // The installed model is already up to date
    if (buildingModel.calibrationUpdatedAt.getTime() == generationTimestamp) {
      // These are the same calls as the temp cleanup after an install; nothing is downloaded on
      // this path.
      cache.deleteDirectory();
      cache.clearDirectory(true);
      currentTask.getCallback().onFinish(cacheIdentifier);
      finishCurrentTask();
      return;
    }
    else {
      // Progress values are percentages. Listeners see VALIDATION at 0 and 100, then DOWNLOADING
      // at 0 and 100, then INSTALLING at 0, 20, 40 and 50, and then onFinish.
      notifyStep(ZaltarenModelTask.ProcessingSteps.DOWNLOADING, 0, currentTask);

    }
    final String cacheId = cacheIdentifier;
    final BuildingModel bmodel = buildingModel;
    // Download the new version
    es.zaltaren.sdk.utils.Handler<byte[]> byteHandler = new es.zaltaren.sdk.utils.Handler<byte[]>() {
      @Override
      public void onSuccess(byte[] body) {
        notifyStep(ZaltarenModelTask.ProcessingSteps.DOWNLOADING, 100, currentTask);
        notifyStep(ZaltarenModelTask.ProcessingSteps.INSTALLING, 0, currentTask);

        // Store ZIP
        CartographyCache tmpCache = cache;
        // The archive is written to tmpDir as the calibrationId plus ".zip"; for example, model 42
        // becomes 42.zip.
        File tmpZip =
                new File(tmpCache.tmpDir, tmpCache.building.calibrationId + ".zip");
        FileUtils.writeBytes(tmpZip, body);
        notifyStep(ZaltarenModelTask.ProcessingSteps.INSTALLING, 20, currentTask);
        // Extract ZIP
        cache.extractArchives();

        notifyStep(ZaltarenModelTask.ProcessingSteps.INSTALLING, 40, currentTask);

        // Store Generation
        cache.writeGenerationTimestamp();

        notifyStep(ZaltarenModelTask.ProcessingSteps.INSTALLING, 50, currentTask);

        // Delete old version
        cache.clearDirectory(false);

        // The previous version is cleared just above, only after the new archive has been
        // extracted and its timestamp written, so until then the old model stays in dir. Clearing
        // has to come before this rename, which does not replace a non-empty directory.
        cache.cartographyDir.renameTo(cache.dir);

        // Cleanup temp folder
        cache.deleteDirectory();
        cache.clearDirectory(true);
        // Store ApsDb
        PedometerProto.PedometerBatch batch = modelStore.loadBatch(cacheId);
        // The pedometer batch is loaded only after the model files are in place. When the batch is
        // null, nothing is inserted.
        BuildingApsDbInserter inserter = new BuildingApsDbInserter(SdkRegistry.getSecondaryDatabase());
        if (batch != null) {
          inserter.insert(batch);
        }

        // done
        currentTask.getCallback().onFinish(bmodel.identifier);
        finishCurrentTask();
      }

      @Override
      public void onFailure(Error e) {
        // A stored timestamp of 0 means no model is installed for this building, and only then is
        // the failure reported. Otherwise the task finishes normally with the older model left in
        // place.
        long usableTimestamp = cache.readGenerationTimestamp();
        if ("-1".equals(bmodel.calibrationId) || (usableTimestamp == 0)) {
          currentTask.getCallback().onError(cacheId, ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType.DOWNLOADING);
          finishCurrentTask();
        } else {
          // Download error, but the old version is still there
          currentTask.getCallback().onFinish(cacheId);
          finishCurrentTask();
        }
      }
    };
    String modelUrl = bmodel.calibrationDownloadUrl.asStringURL();
    ApiClient client = requestManager;
    CacheAwareFetcher fetcher =
            new CacheAwareFetcher<>(client.session, modelUrl, new ByteArrayResponseParser());
    client.requestQueue.enqueue(null, byteHandler, fetcher, null, client.appContext);
  }

  private static void notifyStep(ZaltarenModelTask.ProcessingSteps step, float progress, ZaltarenModelTask task) {
    task.getCallback().onStep(task.getBuildingModel().identifier, step, progress);
  }

  /**
   * This removes the head, returns to idle and starts the next task. When several queued models
   * are already up to date, each one finishes inside this call chain, one nested call per task.
   */
  private void finishCurrentTask() {
    if (taskQueue.isEmpty()) return;
    taskQueue.remove(0);
    currentTask = ZaltarenModelTask.emptyTask();
    processCurrentTask();
  }
}
