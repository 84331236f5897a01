/*
 * Tracks the device position from two sources at once and records satellite status. start
 * registers a GNSS status callback and a GPS location listener with the platform location manager,
 * and connects a Play services client whose fused updates begin in onConnected. Fused fixes feed
 * lastLocation and bestLocation, and raw GPS fixes feed rawLocation and accurateLocation; with
 * accuracyFilterEnabled, bestLocation and accurateLocation only take fixes accurate to 15 m or
 * better. Each satellite status event appends a snapshot to a history capped at ten, which
 * getRecentSatellites reads. stop unregisters both listeners and disconnects the client.
 */
package es.zaltaren.sdk.location.internal.f.gps;

import android.Manifest;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import es.zaltaren.sdk.location.internal.f.errors.GpsDisabledException;
import es.zaltaren.sdk.location.internal.f.errors.PermissionDeniedException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class GpsTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
  private static final String TAG = "a";

  /**
   * Set by start once every registration is made and cleared by stop; a start that throws leaves
   * it unchanged.
   */
  public boolean running;
  private LocationRequest locationRequest;
  private Hashtable<String, List<SatelliteInfo>> satellitesByKey;
  /**
   * Most recent fused-location fix, whatever its accuracy.
   */
  public Location lastLocation;
  // Accurate via accuracy filter
  public Location bestLocation;
  private GoogleApiClient apiClient;
  // state
  private int satelliteCount;
  private LocationManager lm;
  private Date startTime;
  private final GpsStatusCallback gpsStatusListener;
  private final PassiveLocationListener locationListener;
  /**
   * Every raw fix from the GPS provider, unfiltered.
   */
  private Location rawLocation;
  /**
   * Raw GPS fix that passed the accuracy filter, or the latest raw fix when the filter is off.
   */
  public Location accurateLocation;
  /**
   * Off by default. It is read on each update, so changing it affects only later fixes.
   */
  public boolean accuracyFilterEnabled;
  private SatelliteHistory satelliteHistory;

  /**
   * Accuracy is a radius in metres. With the filter on, a 20 m fix updates lastLocation but leaves
   * bestLocation at its previous value (null if no fix has passed yet), while a fix of 15 m or
   * less replaces it.
   */
  private void updateLocation(Location location) {
    this.lastLocation = location;
    if (this.accuracyFilterEnabled) {
      if (location.getAccuracy() <= 15.0F) {
        this.bestLocation = location;
      }
    } else {
      this.bestLocation = location;
    }
  }

  /**
   * Fused updates are removed only from a connected client, but disconnect runs either way.
   */
  private synchronized void disconnectClient() {
    if (this.apiClient == null) {
      return;
    }
    if (this.apiClient.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
    }
    this.apiClient.disconnect();

  }

  public final void stop() {
    // lm is assigned only by start, so a tracker that was never started skips unregistering the
    // platform listeners.
    if (this.lm != null) {
      this.lm.unregisterGnssStatusCallback(this.gpsStatusListener);
      this.lm.removeUpdates(this.locationListener);
    }

    this.disconnectClient();
    this.running = false;
    Object[] args = {System.currentTimeMillis() - this.startTime.getTime()};
  }

  /**
   * The permission and provider checks come before any registration, so a start that throws
   * registers nothing, although lm is already assigned. requestLocationUpdates without a looper
   * uses the calling thread's looper, so start must run on a thread that has one.
   */
  public final void start(Context context) throws GpsDisabledException, PermissionDeniedException {
    this.lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    // -1 is the platform's "permission denied" result.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
      throw new PermissionDeniedException();
    }

    if (!this.lm.isProviderEnabled("gps")) {
      throw new GpsDisabledException();
    }

    // GNSS status events are delivered on the main looper, whichever thread called start.
    this.lm.registerGnssStatusCallback(this.gpsStatusListener, new Handler(Looper.getMainLooper()));
    // Asks for raw GPS fixes every 2000 ms with no minimum distance.
    this.lm.requestLocationUpdates("gps", 2000L, 0.0F,
        this.locationListener);
    // The client is built once and reused by later starts.
    if (this.apiClient == null) {
      this.apiClient = (new GoogleApiClient.Builder(context))
          .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
          .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
          .addApi(LocationServices.API)
          .build();
    }

    this.apiClient.connect();
    this.running = true;
    this.startTime = new Date();
  }

  /**
   * Returns at most the two newest snapshots, newest first, that are no more than two seconds old.
   * For example, snapshots stamped at now minus 500 ms and now minus 2500 ms give a one-element
   * list, and an empty history gives an empty list.
   */
  public final List<Observation> getRecentSatellites() {
    SatelliteHistory history = this.satelliteHistory;
    List<Observation> recent = new ArrayList<>();
    if (history.snapshots.size() == 0) {
      return recent;
    } else {
      int lookBack = Math.min(history.snapshots.size(), 2);
      final long maxAge = 2_000L;
      long cutoff = System.currentTimeMillis() - maxAge;
      for (int i = 0; i < lookBack; i++) {
        Observation observation = history.snapshots.get(history.snapshots.size() - 1 - i);
        if (observation.timestamp >= cutoff) {
          recent.add(observation);
        }
      }

      return recent;
    }
  }

  /**
   * Seeds the location from the client's last known fix when there is one, then asks for fused
   * updates every 2000 ms. Priority 100 is the high-accuracy priority.
   */
  @Override
  public void onConnected(Bundle bundle) {
    Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
    if (location != null) {
      this.updateLocation(location);
    }

    this.locationRequest = LocationRequest.create();
    this.locationRequest.setPriority(100);
    this.locationRequest.setInterval(2000L);
    LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
  }

  @Override public void onConnectionSuspended(int i) {
    Object[] args = {i};
  }

  @Override public void onConnectionFailed(ConnectionResult result) {
    Object[] args = {result};
  }

  @Override public void onLocationChanged(Location location) {
    Object[] args = {location};
    // Fused fixes go through the same accuracy rule as the seed fix from onConnected.
    this.updateLocation(location);
  }

  public GpsTracker() {
    satellitesByKey = new Hashtable<>();
    satelliteCount = 0;
    startTime = new Date();
    accuracyFilterEnabled = false;
    satelliteHistory = new SatelliteHistory();
    running = false;
    gpsStatusListener = new GpsStatusCallback((byte) 0);
    locationListener = new PassiveLocationListener((byte) 0);
  }

  /**
   * On every satellite status event, records a snapshot of all reported satellites stamped with
   * the current time.
   */
  private final class GpsStatusCallback extends GnssStatus.Callback {

    private GpsStatusCallback() {
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
      if (GpsTracker.this.lm == null) {
        return;
      } else {
        // The last known GPS fix and its "satellites" extra are read only for the diagnostic
        // array; -1 means no count was found.
        Location bestLocation = GpsTracker.this.lm.getLastKnownLocation("gps");
        int satellitesCount = -1;
        if (bestLocation != null) {
          Bundle extras = bestLocation.getExtras();
          if (extras != null && extras.containsKey("satellites")) {
            satellitesCount = extras.getInt("satellites");
          }

          Object[] locationArgs = {bestLocation.getTime(), bestLocation.getLatitude(),
              bestLocation.getLongitude(), bestLocation.getAccuracy(), satellitesCount};
        }

        long timestamp = System.currentTimeMillis();

        int count = GpsTracker.this.satelliteCount;
        List<SatelliteInfo> satellites = new ArrayList<>();

        // Each satellite index in the status becomes one SatelliteInfo. All of them share one
        // timestamp, and the SVID is stored as a float.
        for (int i = 0; i < status.getSatelliteCount(); i++) {
          SatelliteInfo info = new SatelliteInfo(timestamp, status.getCn0DbHz(i), status.getAzimuthDegrees(i), status.getElevationDegrees(i), (float) status.getSvid(i), status.hasAlmanacData(i), status.hasEphemerisData(i), status.usedInFix(i));
          satellites.add(info);
        }

        Iterator<SatelliteInfo> infoIterator = satellites.iterator();

        while (infoIterator.hasNext()) {
          SatelliteInfo info = infoIterator.next();
          Object[] args = {info};
        }

        Observation observation = new Observation(timestamp, satellites);
        SatelliteHistory history = GpsTracker.this.satelliteHistory;
        // Adding first and then dropping the oldest keeps at most ten snapshots, so the eleventh
        // event evicts the first.
        history.snapshots.add(observation);
        if (history.snapshots.size() > 10) {
          history.snapshots.remove(0);
        }
      }

    }

    GpsStatusCallback(byte marker) {
      this();
    }
  }

  /**
   * Receives fixes straight from the GPS provider; unlike fused fixes, these set only rawLocation
   * and accurateLocation.
   */
  private final class PassiveLocationListener implements LocationListener {

    private PassiveLocationListener() {
    }

    public void onLocationChanged(Location location) {
      Object[] args = {location.getTime(), location.getLatitude(), location.getLongitude(), location.getAccuracy()};
      GpsTracker.this.rawLocation = location;
      // Applies the same 15 m rule as updateLocation, but to the raw fix.
      if (GpsTracker.this.accuracyFilterEnabled) {
        if (location.getAccuracy() <= 15.0F) {
          GpsTracker.this.accurateLocation = location;
        }
      } else {
        GpsTracker.this.accurateLocation = location;
      }

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
      Object[] args = {"provider = [%s], status = [%s], extras = [%s]", provider, status, extras};
    }

    public void onProviderEnabled(String provider) {
      Object[] args = {"provider = [%s]", provider};
    }

    public void onProviderDisabled(String provider) {
      Object[] args = {"provider = [%s]", provider};
    }

    PassiveLocationListener(byte marker) {
      this();
    }
  }
}
