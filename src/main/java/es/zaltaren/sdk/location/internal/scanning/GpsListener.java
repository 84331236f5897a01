/*
 * Feeds GPS fixes and GNSS satellite status into the LocationStateHolder singleton. startUpdates
 * runs only when outdoor mode is active and updates are not already running. It sets isRunning,
 * builds a fresh HmmEnvironmentDetector from the configured options, and posts the provider and
 * status-callback registration to the main handler; stopUpdates unregisters both and clears the
 * flag. Each satellite status becomes SatelliteInfo records that the detector classifies, and each
 * location fix is stored as given.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.data.GnssSatellitesData;
import es.zaltaren.sdk.location.internal.state.environment.DetectorConfig;
import es.zaltaren.sdk.location.internal.state.environment.EnvironmentDetector;
import es.zaltaren.sdk.location.internal.state.environment.HmmEnvironmentDetector;

import java.util.ArrayList;

public final class GpsListener extends GnssStatus.Callback implements LocationListener {

  private static final String TAG = "c";
  private final LocationManager locationManager;
  private final LocationState locationConfig;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private EnvironmentDetector gpsStatusTracker;

  /**
   * Starts false; it prevents double registration and lets a posted registration cancel itself.
   */
  private Boolean isRunning = false;

  public GpsListener(Context context,
      LocationState locationConfig) {
    this.locationConfig = locationConfig;
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Returns early when not running, so repeated calls have no effect; the flag is cleared even
   * when locationManager is null.
   */
  public final void stopUpdates() {
    if (!isRunning) {
      return;
    }
    if (locationManager != null) {
      locationManager.removeUpdates(this);
      locationManager.unregisterGnssStatusCallback(this);
    }
    isRunning = false;
  }

  /**
   * isRunning is set before the post, so a stopUpdates that comes before the runnable runs makes
   * it return without registering.
   */
  public final void startUpdates() {
    if (!isRunning && LocationState.isOutdoorActive()) {

      isRunning = true;

      handler.post(new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public final void run() {
          if (!isRunning) {
            return;
          }
          // A minimum time and distance of 0 request every fix; status callbacks are delivered on
          // the same main handler.
          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, GpsListener.this);
          locationManager.registerGnssStatusCallback(GpsListener.this, handler);
        }
      });

      // A new detector on every start, so no detector state carries over from an earlier run.
      DetectorConfig algorithmConfig =
          DetectorConfig.fromOptions(locationConfig.options);
      gpsStatusTracker = new HmmEnvironmentDetector(algorithmConfig);
    }
  }

  @Override
  @SuppressLint("MissingPermission")
  public final void onSatelliteStatusChanged(GnssStatus status) {
    long timestamp = System.currentTimeMillis();
    // Any NullPointerException while building or classifying the list is swallowed, and that
    // status is dropped with nothing stored.
    try {
      ArrayList<SatelliteInfo> satelliteList = new ArrayList<>();
      for (int i = 0; i < status.getSatelliteCount(); i++) {
        // Every satellite in one callback shares the same timestamp; the SVID is widened to float.
        satelliteList.add(new SatelliteInfo(timestamp, status.getCn0DbHz(i), status.getAzimuthDegrees(i),
            status.getElevationDegrees(i), (float) status.getSvid(i), status.hasAlmanacData(i),
            status.hasEphemerisData(i), status.usedInFix(i)));
      }

      // The three getters are read after detect, so the stored values are the ones the detector
      // holds after this list.
      EnvironmentDetector.Environment environment = gpsStatusTracker.detect(satelliteList);
      float outdoorProbability = gpsStatusTracker.getOutdoorProbability();
      float averageSnr = gpsStatusTracker.getAverageSnr();
      float snrThreshold = gpsStatusTracker.getConfig().snrThreshold;

      GnssSatellitesData gnssSatellitesData =
          new GnssSatellitesData(timestamp, satelliteList, outdoorProbability, averageSnr,
              snrThreshold, environment);
      LocationStateHolder.getInstance().setLocationInfo(gnssSatellitesData);
    } catch (NullPointerException e) {
    }
  }

  @Override
  public final void onLocationChanged(Location location) {
    new StringBuilder("GPS Location changed : ").append(location.toString());
    LocationStateHolder.getInstance().setLocation(location);
  }

  /**
   * Provider and status changes are ignored; only fixes and satellite status are used.
   */
  @Override
  public final void onProviderDisabled(String provider) {
  }

  @Override
  public final void onProviderEnabled(String provider) {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
