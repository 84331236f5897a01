package es.zaltaren.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.internal.db.ModelApDao;
import es.zaltaren.sdk.internal.db.RealtimePositionSource;
import es.zaltaren.sdk.internal.db.SdkDatabase;
import es.zaltaren.sdk.internal.logging.LocationSessionWriter;
import es.zaltaren.sdk.location.LocationManager;
import es.zaltaren.sdk.location.internal.AutoTimeObserver;
import es.zaltaren.sdk.location.internal.LocationManagerImpl;
import es.zaltaren.sdk.location.internal.detection.GpsLocationProvider;
import es.zaltaren.sdk.location.internal.realtime.RealtimeLocationListener;
import es.zaltaren.sdk.location.internal.realtime.RealtimeLocationSyncer;
import es.zaltaren.sdk.location.internal.realtime.RealtimeLocationUpdater;
import es.zaltaren.sdk.location.internal.service.LocationTracker;
import es.zaltaren.sdk.location.internal.state.LocationController;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.scanning.ConfiguredScanner;
import es.zaltaren.sdk.location.internal.scanning.UnifiedScanner;
import es.zaltaren.sdk.utils.common.AppUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Store the instances of the private services used by the SDK.
 */
public final class SdkRegistry {

  /**
   * Each service field is null until init runs, and the getters return the field as it stands.
   */
  private static ApiClient client;
  private static UnifiedScanner motionDetector;
  private static ModelFileLocator credentials;
  private static CacheManager serviceConfig;
  private static LocationManager locationManager;
  private static LocationTracker locationStore;
  private static LocationController positioningHub;
  private static RealtimeLocationListener sensorSource;
  private static SdkDatabase database;
  private static InternalBroadcaster broadcaster;
  private static BroadcastHelper broadcastHelper;
  /**
   * Options exist from class load, so putOption works before init.
   */
  private static InternalOptions options = new InternalOptions();



  /**
   * Set only by loadAppId, independently of init.
   */
  private static String appId;

  /**
   * The handler to run tasks in the main thread.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * A single worker thread, so realtime sync tasks run one at a time in submission order.
   */
  private static Executor executor;


  /**
   * Store a reference to the application context, which is used to open the database.
   */
  private static Context context;

  public static BroadcastHelper getBroadcastHelper() {
    return SdkRegistry.broadcastHelper;
  }

  /**
   * Loads the application identifier from the environment.
   */
  public static void loadAppId(@NonNull final Context context) {
    appId = AppUtils.getAppId(context);
  }

  /**
   * Creates and stores the services used by the SDK.
   */
  public static void init(@NonNull final Context context, @NonNull final ApiClient client, @NonNull final
      ModelFileLocator modelFileLocator, @NonNull final CacheManager serviceConfig) {

    // The context must be stored before openDatabase, which reads it.
    SdkRegistry.context = context;
    SdkRegistry.executor = Executors.newFixedThreadPool(1);

    // Opens the database for a default base URL. setBaseUrl replaces this reference for another
    // URL.
    openDatabase("https://dashboard.vendor.example");

    broadcastHelper = new BroadcastHelper(context);
    broadcaster = new InternalBroadcaster(context);
    // The syncer shares the single-thread executor created above.
    sensorSource = new RealtimeLocationUpdater(new RealtimeLocationSyncer(client,executor));

    SdkRegistry.client = client;
    // LocationTracker and LocationController both work on the same LocationState singleton.
    locationStore = new LocationTracker(context, client,LocationState.getInstance());
    AutoTimeObserver autoTimeObserver = new AutoTimeObserver(context);
    locationManager = new LocationManagerImpl(locationStore, GpsLocationProvider.create(context),
        sensorSource, autoTimeObserver, context);
    credentials = modelFileLocator;
    SdkRegistry.serviceConfig = serviceConfig;
    motionDetector = UnifiedScanner.create(context);

    positioningHub = new LocationController(context, LocationState.getInstance(), new
        ConfiguredScanner(motionDetector, LocationState.getInstance()));
    // Must run before LogFileManager.uploadLogs, which uses the uploader created here.
    LocationSessionWriter.initUploader(client);
  }

  /**
   * Modifies the base URL.
   */
  public static void setBaseUrl(@NonNull final String baseUrl) {
    // ApiUrls is updated first, then the database reference is reopened so it follows the new URL.
    ApiUrls.setBaseUrl(baseUrl);
    openDatabase(baseUrl);
  }

  /**
   * A later put with the same key replaces the earlier value.
   */
  public static void putOption(@NonNull final String key, @NonNull final String value) {
    options.values.put(key, value);
  }

  public static InternalBroadcaster getBroadcaster() {
    return broadcaster;
  }

  /**
   * Stores a new reference to the database for the given base URL.
   */
  private static void openDatabase(String baseUrl) {
    database = SdkDatabase.getInstance(context, baseUrl);
  }

  /**
   * @see {@link #init(Context, ApiClient, ModelFileLocator, CacheManager)}.
   */
  public static ApiClient getClient() {
    return client;
  }

  /**
   * @see {@link #init(Context, ApiClient, ModelFileLocator, CacheManager)}.
   */
  public static ModelFileLocator getCredentials() {
    return credentials;
  }

  /**
   * @see {@link #init(Context, ApiClient, ModelFileLocator, CacheManager)}.
   */
  public static CacheManager getServiceConfig() {
    return serviceConfig;
  }

  /**
   * Returns the {@link LocationManager} implementation of the SDK.
   */
  public static LocationManager getLocationManager() {
    return locationManager;
  }

  /**
   * @see {@link #init(Context, ApiClient, ModelFileLocator, CacheManager)}.
   */
  public static LocationTracker getLocationStore() {
    return locationStore;
  }

  /**
   * @see {@link #init(Context, ApiClient, ModelFileLocator, CacheManager)}.
   */
  public static LocationController getPositioningHub() {
    return positioningHub;
  }

  public static UnifiedScanner getMotionDetector() {
    return motionDetector;
  }

  /**
   * @return The current implementation of {@link RealtimeLocationListener} that will receive location updates.
   */
  public static RealtimeLocationListener getSensorSource() {
    return sensorSource;
  }

  /**
   * @see {@link #openDatabase(String)}.
   */
  public static RealtimePositionSource getLocationDatabase() {
    // Both DAOs come from whichever database openDatabase stored last.
    return database.realtimeDao();
  }

  public static ModelApDao getSecondaryDatabase() {
    return database.modelApDao();
  }

  /**
   * @see {@link #putOption(String, String)}.
   */
  public static InternalOptions getOptions() {
    return options;
  }

  /**
   * @see {@link #mainHandler}.
   */
  public static Handler getMainHandler() {
    return mainHandler;
  }

  /**
   * @see {@link #context}.
   */
  public static Context getContext() {
    return context;
  }

  /**
   * @see {@link #appId}.
   */
  public static String getAppId() {
    return appId;
  }
}
