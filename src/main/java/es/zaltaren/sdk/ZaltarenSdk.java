/*
 * Holds the SDK's process-wide singletons as static fields. init builds them once from an Android
 * context, wiring one HttpClient, one cache manager and one ApiClient into the data, directions,
 * realtime, configuration and v1 components, then sets credentials. The accessor methods hand
 * these instances out only after checking state: configuration and getDeviceID need init to have
 * run, while the manager accessors also need a current email account. A simulated location
 * manager, when set, replaces the real one in locationManager. init must precede every accessor
 * that checks state.
 */
package es.zaltaren.sdk;

import android.content.Context;

import es.zaltaren.sdk.calibration.CalibrationManager;
import es.zaltaren.sdk.calibration.internal.CalibrationManagerFactory;
import es.zaltaren.sdk.communication.CommunicationManager;
import es.zaltaren.sdk.communication.HttpRequestExecutor;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.ModelFileLocatorFactory;
import es.zaltaren.sdk.communication.data.DataManager;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.cache.DefaultCacheManager;
import es.zaltaren.sdk.communication.data.auth.ApiCredentials;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.directions.DirectionsManager;
import es.zaltaren.sdk.directions.engine.DefaultDirectionsManager;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.LocationManager;
import es.zaltaren.sdk.navigation.NavigationManager;
import es.zaltaren.sdk.navigation.internal.DefaultNavigationManager;
import es.zaltaren.sdk.realtime.RealTimeManager;
import es.zaltaren.sdk.realtime.internal.RealTimeManagerImpl;
import es.zaltaren.sdk.realtime.internal.RealtimeClient;
import es.zaltaren.sdk.utils.common.ApiCredentialsReader;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.v1.ZaltarenDataManager;
import es.zaltaren.sdk.v1.ZaltarenLogin;

public class ZaltarenSdk {

  private static final String TAG = "ZaltarenSdk";

  /**
   * context doubles as the initialized flag: isInitialized and getDeviceID test it rather than any
   * manager field.
   */
  private static Context context;

  private static LocationManager locationManager;
  private static CommunicationManager communicationManager;
  private static DirectionsManager directionsManager;
  private static NavigationManager navigationManager;
  private static RealTimeManager realtimeManager;
  private static CalibrationManager calibrationManager;
  private static volatile Configuration configuration;
  private static LocationManager simulatedLocationManager;

  private static long deviceId;

  /**
   * Generic guard that returns its argument, so an accessor can check and return in one
   * expression; a null instance means init has not built it.
   */
  private static <T> T requireInitialized(T instance) {
    if (instance == null) {
      throw new IllegalStateException(
          "Zaltaren SDK must be initialized by calling ZaltarenSDK.init(Context)");
    }

    return instance;
  }

  /**
   * Initialization is checked first, so before init the caller gets the "must be initialized"
   * error rather than the credentials error; only then is a non-null email required from the
   * configuration.
   */
  private static <T> T requireCredentials(T instance) {
    requireInitialized(instance);

    if(configuration().currentEmailAccount() == null) {
      throw new IllegalStateException(
              "Zaltaren SDK has no credentials");
    }

    return instance;
  }

  public static CalibrationManager calibrationManager() {
    return requireCredentials(calibrationManager);
  }

  public static CommunicationManager communicationManager() {
    return requireCredentials(communicationManager);
  }

  /**
   * Retorno la configuración del SDK.
   */
  public static Configuration configuration() {
    return requireInitialized(configuration);
  }

  public static DirectionsManager directionsManager() {
    return requireCredentials(directionsManager);
  }

  /**
   * Returns the device identifier.
   */
  public static long getDeviceID() {
    // deviceId is a primitive long that defaults to 0, so it cannot show whether init ran and
    // context is checked instead.
    requireInitialized(context);
    return deviceId;
  }

  /**
   * Return the current version name.
   *
   * @return {@code String} with the version name .
   */
  public static String getVersion() {
    return "2.39.0 (build 20190627_152835)";
  }

  /**
   * Inicializa el SDK.
   */
  public static void init(Context androidApplicationContext) {

    // Repeated calls return here and keep the first context and managers.
    if(isInitialized()) return;

    // The application context is stored, not the one passed in, so static state holds the
    // application-wide context rather than, for example, an Activity.
    context = androidApplicationContext.getApplicationContext();
    deviceId = DeviceUtils.getDeviceId(context);

    SdkRegistry.loadAppId(context);

    // This one HttpClient is passed to the request executor, the ApiClient and Configuration, so
    // all three see the same authManager.
    final HttpClient sessionStore = new HttpClient();
    HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor(sessionStore);
    final DefaultCacheManager androidCacheManager = new DefaultCacheManager(context);
    final ModelFileLocator androidResponseProcessor = ModelFileLocatorFactory.create(androidCacheManager);
    final ApiClient apiClient =
        new ApiClient(context, sessionStore, httpRequestExecutor, androidCacheManager);
    // Runs before the calls below that read the main handler and the location manager back from
    // SdkRegistry.
    SdkRegistry.init(context, apiClient, androidResponseProcessor, androidCacheManager);
    final RealtimeClient realtimeClient =
        new RealtimeClient(context, SdkRegistry.getMainHandler(), httpRequestExecutor, new StringResponseParser());
    realtimeManager = new RealTimeManagerImpl(realtimeClient);
    DataManager dataManager = new DataManager(context, apiClient, androidCacheManager);
    communicationManager = dataManager;
    locationManager = SdkRegistry.getLocationManager();
    directionsManager = new DefaultDirectionsManager(apiClient);
    navigationManager = new DefaultNavigationManager();
    configuration = new Configuration(apiClient, sessionStore , androidCacheManager);
    calibrationManager = CalibrationManagerFactory.create(context);
    // The v1 data manager and login get the same ApiClient, DataManager, configuration and cache
    // as the managers above.
    ZaltarenDataManager.getZaltarenDataManager().initialize(context);
    ZaltarenDataManager.injectDependencies(
        apiClient, dataManager, configuration, androidCacheManager, androidResponseProcessor);
    ZaltarenLogin.injectDependencies(apiClient);

    //Initialize default credentials
      configuration().setUserPass(" ", " ");
      new ApiCredentialsReader();
      // Credentials read from the context are applied after the single-space login above; if none
      // are found, setApiKey is skipped and the single-space login is the last one made.
      ApiCredentials defaultCredentials = ApiCredentialsReader.readApiCredentials(context);
      if(defaultCredentials != null) {
          configuration.setApiKey(defaultCredentials.email, defaultCredentials.apiKey);
      }
      String currentEmailAccount = configuration.currentEmailAccount();
      boolean isDifferentAccount = currentEmailAccount != null
              && !currentEmailAccount.isEmpty()
              && !currentEmailAccount.equals(" ");
      if(isDifferentAccount) {
          dataManager.clearCache();
      }


  }

  public static boolean isInitialized() {
    return context != null;
  }


  public static boolean isUsingSimulatedLocationManager() {
    return simulatedLocationManager != null;
  }

  /**
   * Obtiene una instancia de LocationManager.
   */
  public static LocationManager locationManager() {

    // The simulated manager skips both checks, so it is returned even before init or without
    // credentials.
    if (simulatedLocationManager != null) {
      return simulatedLocationManager;
    }

    return requireCredentials(locationManager);
  }

  public static NavigationManager navigationManager() {
    return requireCredentials(navigationManager);
  }

  public static RealTimeManager realtimeManager() {
    return requireCredentials(realtimeManager);
  }

  /**
   * Sets a debug option.
   *
   * @param option  name of the option.
   * @param value   value of the option.
   */
  public static void setDebugOption(String option, String value) {

    // Options are stored in SdkRegistry as strings; the boolean overload below converts with
    // String.valueOf, giving "true" or "false".
    SdkRegistry.putOption(option, value);
  }

  /**
   * Sets a debug option.
   *
   * @param option  name of the option.
   * @param value   value of the option.
   */
  public static void setDebugOption(String option, boolean value) {

    setDebugOption(option, String.valueOf(value));
  }

  public static void setSimulatedLocationManager(LocationManager simulatedLocationManager) {

    // Passing null puts the real manager back in locationManager and makes
    // isUsingSimulatedLocationManager return false.
    ZaltarenSdk.simulatedLocationManager = simulatedLocationManager;
  }
}
