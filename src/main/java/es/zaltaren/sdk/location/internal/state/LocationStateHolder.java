/*
 * Process-wide store of the latest sensor and scan readings, reached through getInstance. Each
 * setter replaces one reading and then calls the matching callback on every registered Observer,
 * all while holding the instance lock, and getters return the stored objects under the same lock.
 * reset fills the readings with zeroed placeholders, so their getters do not return null;
 * LocationController resets on start and clears all observers on stop.
 */
package es.zaltaren.sdk.location.internal.state;

import android.location.Location;

import es.zaltaren.sdk.location.internal.state.settings.VisualOdometryPose;
import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.BeaconScan;
import es.zaltaren.sdk.location.internal.state.data.GnssSatellitesData;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.location.internal.state.data.WifiScan;
import es.zaltaren.sdk.location.internal.state.environment.EnvironmentDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Holds the latest location state and notifies observers of changes.</p>
 */
public class LocationStateHolder {

  private static final String TAG = LocationStateHolder.class.getSimpleName();
  /**
   * Created eagerly when the class loads; the package-private constructor keeps other packages on
   * this shared instance.
   */
  private static final LocationStateHolder INSTANCE = new LocationStateHolder();
  /**
   * The notification loops iterate this list under the instance lock; an observer that adds or
   * removes observers from inside a callback changes the list mid-iteration, which the ArrayList
   * iterator rejects with ConcurrentModificationException.
   */
  private final List<Observer> observers =
      Collections.synchronizedList(new ArrayList<Observer>());
  public boolean phoneInHand;

  private VisualOdometryPose orientationData;
  private MagnetometerSample magnetometerData;
  private AccelerometerSample gyroscopeData;
  private ImuSample motionData;
  private TimedReading proximityData;
  private BeaconScan stepData;
  private WifiScan activityData;
  private ImuReading barometerData;

  /**
   * Placeholder with the NO_LOCATION provider until setLocation stores a real fix.
   */
  private Location lastLocation = new Location("NO_LOCATION");

  private Location referenceLocation = new Location("NO_LOCATION");
  private GnssSatellitesData locationInfo =
      new GnssSatellitesData(0, Collections.emptyList(), 0, 0, 0,
          EnvironmentDetector.Environment.INDOOR);

  LocationStateHolder() {
    reset();
  }

  public static LocationStateHolder getInstance() {
    return INSTANCE;
  }

  /**
   * <p>Resets the sensor state to empty readings.
   */
  public synchronized void reset() {
    // Every reading is replaced by a new zeroed object, so references that callers took earlier
    // keep their old values.
    ImuSample ev =
        new ImuSample(0, new float[]{0, 0, 0, 0, 0, 0});
    motionData = ev;

    orientationData = (new VisualOdometryPose());

    magnetometerData = new MagnetometerSample(new float[]{0, 0, 0});
    gyroscopeData = new AccelerometerSample(new float[]{0, 0, 0});
    barometerData = new ImuReading(new float[]{0,0,0, 0,0,0});
    // Empty lists, so consumers can iterate without a null check.
    stepData = new BeaconScan(0, new ArrayList<>());
    activityData = new WifiScan(0, new ArrayList<>());
    proximityData = new TimedReading(0, 0);
  }

  public synchronized void setLocation(Location location) {
    lastLocation = location;

    for (final Observer o : observers) {
    }
  }


  public synchronized void setVisualOdometry(VisualOdometryPose event) {
    // The pose is kept as orientation data and delivered through onGyroscope.
    orientationData = event;
    for (final Observer o : observers) {
      o.onGyroscope(event);
    }
  }

  public synchronized void setAccelerometer(AccelerometerSample samples) {
    gyroscopeData = samples;
    for (final Observer o : observers) {
      o.onAccelerometer(samples);
    }
  }

  public synchronized void setProximity(TimedReading event) {
    proximityData = event;
    for (final Observer o : observers) {
      o.onProximity(event);
    }
  }

  public synchronized void setStep(BeaconScan stepEvent) {
    // LocationController passes each beacon scan here, so step data and onStep carry beacon
    // results.
    stepData = stepEvent;
    for (final Observer o : observers) {
      o.onStep(stepEvent);
    }
  }

  public synchronized void setBarometer(ImuReading altitudeEvent) {
    barometerData = altitudeEvent;
    for (final Observer o : observers) {
      o.onBarometer(altitudeEvent);
    }
  }

  public synchronized void setMagnetometer(MagnetometerSample event) {
    magnetometerData = event;
    for (final Observer o : observers) {
      o.onMagnetometer(event);
    }
  }

  public synchronized void setMotion(ImuSample imuSamples) {
    motionData = imuSamples;
    for (final Observer o : observers) {
      o.onMotion(imuSamples);
    }
  }

  public synchronized void setActivity(WifiScan event) {
    // Likewise each Wi-Fi scan from LocationController arrives here as activity data.
    activityData = event;
    for (final Observer o : observers) {
      o.onActivity(event);
    }
  }

  public synchronized void setLocationInfo(GnssSatellitesData locationInfo) {
    this.locationInfo = locationInfo;
    for (final Observer o : observers) {
    }
  }

  /**
   * <p>Adds an observer notified on every state change.
   */
  public synchronized void addObserver(Observer observer) {
    // There is no duplicate check: adding the same observer twice makes it receive each update
    // twice.
    observers.add(observer);
  }

  public synchronized void removeObserver(Observer observer) {
    observers.remove(observer);
  }

  public synchronized BeaconScan getStepData() {
    // Getters return the stored object itself, not a copy, so callers see exactly what the last
    // setter or reset put in.
    return stepData;
  }

  public synchronized ImuSample getMotionData() {
    return motionData;
  }

  public synchronized VisualOdometryPose getOrientation() {
    return orientationData;
  }

  public synchronized WifiScan getActivityData() {
    return activityData;
  }

  public synchronized Location getLocation() {
    return lastLocation;
  }

  public synchronized Location getReferenceLocation() {
    return referenceLocation;
  }

  public synchronized GnssSatellitesData getLocationInfo() {
    return locationInfo;
  }

  public synchronized TimedReading getProximityData() {
    return proximityData;
  }

  // Cuando se stopea locationController debemos limpiar los observers
  synchronized void clearObservers() {
    // Runs under the instance lock, so it cannot interleave with a notification loop.
    observers.clear();
  }

  /**
   * Receives the state updates of {@link LocationStateHolder}.
   */
  public interface Observer {

    /**
     * Callbacks run on the setter's thread while the holder's lock is held, so slow work in one
     * delays every other setter and getter.
     */
    void onAccelerometer(AccelerometerSample samples);

    void onGyroscope(VisualOdometryPose orientation);

    void onProximity(TimedReading proximity);

    void onStep(BeaconScan step);

    void onBarometer(ImuReading barometerData);

    void onMagnetometer(MagnetometerSample position);

    void onMotion(ImuSample motion);

    void onActivity(WifiScan activityData);
  }



}
