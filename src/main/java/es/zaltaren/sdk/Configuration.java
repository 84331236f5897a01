package es.zaltaren.sdk;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.cache.CacheManager;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.internal.SdkRegistry;

import java.util.concurrent.TimeUnit;

/**
 * Provides global SDK authentication configuration methods.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Configuration {

  private static final String TAG = "Configuration";
  private final ApiClient sslSettings;
  private final HttpClient sessionStore;
  private final CacheManager accountManager;
  private long cacheMaxAge;

  Configuration(ApiClient apiClient, HttpClient httpClient,
      CacheManager cacheManager) {
    sslSettings = apiClient;
    sessionStore = httpClient;
    accountManager = cacheManager;
    // Defaults the cache max age to 5 seconds, stored as 5000 ms. It goes through the setter, so
    // the same validation applies.
    setCacheMaxAge(5, TimeUnit.SECONDS);
  }

  /**
   * Allows or disallows invalid SSL certificates. Allowing invalid certificates is not
   * recommended.
   *
   * @param activate the new value of the setting.
   * @return always true.
   */
  public synchronized boolean allowInvalidSSLCertificate(boolean activate) {
    // The flag lives in the shared ApiClient, and isAllowInvalidSSLCertificate reads the same
    // value back.
    sslSettings.setActive(activate);
    return true;
  }

  /**
   * Returns the current user  email account.
   *
   * @return the current user  email account.
   */
  public synchronized String currentEmailAccount() {
    // Reads the email held by the HTTP client's auth manager. ZaltarenSdk treats a null value here as
    // "no credentials".
    return sessionStore.authManager.username;
  }

  /**
   * Returns the cache max age, the length of time a fetched configuration will be cached, in
   * milliseconds.
   *
   * @return the cache max age in milliseconds.
   */
  public long getCacheMaxAge() {
    return cacheMaxAge;
  }

  /**
   * Returns the current dashboard URL.
   *
   * @return the dashboard URL currently used by the SDK.
   */
  public synchronized String getDashboardURL() {
    return ApiUrls.DASHBOARD.format();
  }

  /** is ssl certification validation disabled ? */
  public boolean isAllowInvalidSSLCertificate() {
    return sslSettings.isActive();
  }

  /**
   * Sets an API key with the given email account.
   *
   * @param email account email.
   * @param apiKey The key to be set.
   * @return always true.
   */
  public synchronized boolean setApiKey(String email, String apiKey) {
    if (email == null || email.length() == 0) {
      throw new IllegalArgumentException("email was null or empty");
    }
    if (apiKey == null || apiKey.length() == 0) {
      throw new IllegalArgumentException("apiKey was null or empty");
    }
    // Credentials go to the same HttpClient used for requests, then the cache manager is told the
    // account, so both refer to this email.
    sessionStore.authManager.loginWithApiKey(email, apiKey);
    accountManager.initialize(email);
    return true;
  }

  /**
   * Sets the cache max age, this is the length of time in which a fetched resource (e.g. building,
   * floors, poi's ...) will be cached. By default, the cache max age will be set in 5 seconds.
   *
   * @param maxAge The new cache max age.
   * @param timeUnit the time unit for the cache max age.
   * @return always true.
   */
  public synchronized boolean setCacheMaxAge(long maxAge, TimeUnit timeUnit) {
    if (maxAge < 0) {
      throw new IllegalArgumentException("maxAge was a negative number");
    }
    if (timeUnit == null) {
      throw new IllegalArgumentException("timeUnit was null");
    }
    // Zero is accepted; only negatives are rejected. For example, 2 MINUTES becomes 120000 ms.
    // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing.
    cacheMaxAge = timeUnit.toMillis(maxAge);
    return true;
  }

  /**
   * Sets the dashboard URL. A null URL is ignored.
   *
   * @param url the dashboard URL to be set.
   */
  public synchronized void setDashboardURL(String url) {
    // A null URL leaves the current base URL unchanged. An empty string is not filtered and is
    // passed on.
    if (url == null) {
      return;
    }
    SdkRegistry.setBaseUrl(url);
  }

  /**
   * Sets a new email account and password.
   *
   * @param email account email.
   * @param password account password.
   * @return always true.
   */
  public synchronized boolean setUserPass(String email, String password) {
    // Only null and empty values are rejected, so a single space passes. init relies on this for
    // its placeholder account.
    if (email == null || email.length() == 0) {
      throw new IllegalArgumentException("email was null or empty");
    }
    if (password == null || password.length() == 0) {
      throw new IllegalArgumentException("password was null or empty");
    }
    sessionStore.authManager.loginWithUserPass(email, password);
    accountManager.initialize(email);
    return true;
  }
}
