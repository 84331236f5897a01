/*
 * Keeps process-wide location settings. Most are static volatile flags with getters and setters,
 * so a write on one thread is seen by reads on others, while the eagerly created singleton carries
 * the options and the beacon identifier list. Fusion, beacons, Wi-Fi, scanning, GPS and sensors
 * start enabled; running, the SNR override and outdoor activity start false, and motion mode
 * starts as BY_FOOT.
 */
package es.zaltaren.sdk.location.internal.state.settings;

import es.zaltaren.sdk.location.LocationRequest;
import es.zaltaren.sdk.location.OutdoorLocationOptions;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Identifier;

public final class LocationState {
  /**
   * Created when the class loads and returned by every getInstance call.
   */
  private static LocationState INSTANCE = new LocationState();

  public static LocationState getInstance() {
    return INSTANCE;
  }

  /**
   * Volatile gives visibility only; a read followed by a set is not atomic.
   */
  private static volatile LocationRequest.MotionMode motionMode = LocationRequest.MotionMode.BY_FOOT;

  public static void setMotionMode(LocationRequest.MotionMode motionMode2) {
    motionMode = motionMode2;
  }

  private static volatile boolean fusionEnabled = true;

  public static boolean isFusionEnabled() {
    return fusionEnabled;
  }

  public static void setFusionEnabled(boolean fusionEnabled2) {
    fusionEnabled = fusionEnabled2;
  }

  /**
   * Null until a caller assigns it; reached through getInstance.
   */
  public OutdoorLocationOptions options;

  private static volatile boolean running;

  public static boolean isRunning() {
    return running;
  }

  public static void setRunning(boolean running2) {
    running = running2;
  }

  public List<Identifier> beacons = new ArrayList<Identifier>();

  public void clearBeacons() {
    // Assigns a fresh list instead of clearing the old one, so a reference taken earlier keeps its
    // entries.
    beacons = new ArrayList<Identifier>();
  }

  private static volatile boolean beaconsEnabled = true;

  public static boolean isBeaconsEnabled() {
    return beaconsEnabled;
  }

  public static void setBeaconsEnabled(boolean beaconsEnabled2) {
    beaconsEnabled = beaconsEnabled2;
  }

  private static volatile boolean wifiEnabled = true;

  public static boolean isWifiEnabled() {
    return wifiEnabled;
  }

  public static void setWifiEnabled(boolean wifiEnabled2) {
    wifiEnabled = wifiEnabled2;
  }

  private static volatile boolean scanning = true;

  public static boolean isScanning() {
    return scanning;
  }

  public static void setScanning(boolean scanning2) {
    scanning = scanning2;
  }

  private static volatile boolean gpsEnabled = true;

  public static boolean isGpsEnabled() {
    return gpsEnabled;
  }

  public static void setGpsEnabled(boolean gpsEnabled2) {
    gpsEnabled = gpsEnabled2;
  }

  private static volatile boolean overrideSnr = false;

  public static boolean isOverrideSnr() {
    return overrideSnr;
  }

  public static void setOverrideSnr(boolean overrideSnr2) {
    overrideSnr = overrideSnr2;
  }

  /**
   * Public with no setter, so it is written directly.
   */
  public static volatile boolean outdoorActive = false;

  public static boolean isOutdoorActive() {
    return outdoorActive;
  }

  private static volatile boolean sensorsEnabled = true;

  public static boolean isSensorsEnabled() {
    return sensorsEnabled;
  }

  public static void setSensorsEnabled(boolean sensorsEnabled2) {
    sensorsEnabled = sensorsEnabled2;
  }

  private static volatile boolean forced = false;

  public static LocationRequest.MotionMode getMotionMode() {
    return motionMode;
  }
}
