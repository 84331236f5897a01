/*
 * Turns raw Android sensor events into timestamped samples stored on the LocationStateHolder
 * singleton, and reports compass calibration status through LocationBroadcaster. For
 * accelerometer, magnetometer, gyroscope and pressure events, the first event of each type only
 * records its timestamp, and samples are stored from the second on. After each half second of
 * accumulated accelerometer time it also reads the native pedometer source, records whether the
 * phone is in hand, and stores a motion sample. That sample's moving flag depends on GPS being
 * enabled and on the last light reading.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.location.internal.state.LocationStateHolder;
import es.zaltaren.sdk.location.internal.state.settings.LocationState;
import es.zaltaren.sdk.location.internal.state.data.AccelerometerSample;
import es.zaltaren.sdk.location.internal.state.data.ImuReading;
import es.zaltaren.sdk.location.internal.state.data.ImuSample;
import es.zaltaren.sdk.location.internal.state.data.MagnetometerSample;
import es.zaltaren.sdk.location.internal.state.data.TimedReading;
import es.zaltaren.sdk.utils.support.broadcast.LocationBroadcaster;
import es.zaltaren.sdk.v1.nat.NativePedometerSource;
import es.zaltaren.sdk.v1.nat.PedometerSource;

public final class SensorCollector implements SensorEventListener {

  private final String TAG = getClass().getSimpleName();
  /**
   * Wall-clock time at boot in ms: the current time minus the time elapsed since boot, fixed at
   * construction.
   */
  private final long bootTimeOffset;

  private long lastGyroscopeTimestamp = 0;
  private long lastAccelerometerTimestamp = 0;
  private long lastMagneticTimestamp = 0;
  private long lastPressureTimestamp = 0;
  /**
   * Starts at 2.0 so the light condition in the motion check passes until a real light event
   * arrives.
   */
  private float lastLightValue = 2.0f;
  private boolean compassAccurate = false;

  /**
   * Seconds of accelerometer time since the last motion sample.
   */
  private float elapsedSinceRotation = 0.f;
  public PedometerSource natListener;

  public SensorCollector(boolean isIndoor) {
    natListener =
        new es.zaltaren.sdk.v1.nat.NativePedometerSource(isIndoor, LocationState.getInstance());
    bootTimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
  }

  /**
   * Converts the nanosecond timestamp to ms and adds the boot offset; for example, an offset of
   * 1000 ms and a timestamp of 5,000,000,000 ns give 6000 ms.
   */
  private long toEpochMillis(SensorEvent event) {
    return bootTimeOffset + event.timestamp / 1000000;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    // Only magnetometer accuracy matters here: unreliable or low accuracy announces that
    // calibration is needed, and any other value that it is not.
    if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
          || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
        LocationBroadcaster.broadcastStatus(LocationStatus.COMPASS_CALIBRATION_NEEDED);
      } else {
        LocationBroadcaster.broadcastStatus(LocationStatus.COMPASS_CALIBRATION_NOT_NEEDED);
      }
    }
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {

    LocationStateHolder stateHolder = LocationStateHolder.getInstance();

    switch (event.sensor.getType()) {
      case Sensor.TYPE_ACCELEROMETER:
        if (lastAccelerometerTimestamp != 0) {
          // dt in seconds; for example, timestamps 20,000,000 ns apart give 0.02 s, so roughly 25
          // such events reach the 0.5 s threshold.
          float dt = (event.timestamp - lastAccelerometerTimestamp) * (1 / 1_000_000_000f);
          AccelerometerSample accelerometerSample =
              new AccelerometerSample(toEpochMillis(event), event.values, dt);
          stateHolder.setAccelerometer(accelerometerSample);
          elapsedSinceRotation += dt;
          // The counter resets to 0 instead of subtracting 0.5, so any overshoot from the last dt
          // is dropped.
          if (elapsedSinceRotation >= 0.5) {
            elapsedSinceRotation = 0.f;
            ImuSample ground = natListener.readSample();
            boolean inHand = natListener.isPhoneInHand();
            stateHolder.phoneInHand = inHand;
            LocationState.getInstance();

            // moving is true only when GPS is enabled, gyroZ truncates to 1 and the last light
            // value is above 0; otherwise it is false.
            if (LocationState.isGpsEnabled() && (int) ground.gyroZ == 1 &&
                lastLightValue > 0f) {
              ground.moving = true;

              if (!compassAccurate) {
                compassAccurate = true;
              }
            } else {
              ground.moving = false;

              if (compassAccurate) {
                compassAccurate = false;
              }
            }
            stateHolder.setMotion(ground);
          }
        }

        // Recorded after processing so the next event's dt is measured from this one; for the very
        // first event this is the only step.
        lastAccelerometerTimestamp = event.timestamp;
        return;
      case Sensor.TYPE_MAGNETIC_FIELD:
        if (lastMagneticTimestamp != 0) {
          float dt = (event.timestamp - lastMagneticTimestamp) * (1 / 1_000_000_000f);
          stateHolder.setMagnetometer(
              new MagnetometerSample(toEpochMillis(event), event.values, dt, event.accuracy));
        }
        lastMagneticTimestamp = event.timestamp;
        return;
      case Sensor.TYPE_LIGHT:
        // Light events only update lastLightValue, which the motion check reads.
        lastLightValue = event.values[0];
        return;
      // Calibrated and uncalibrated events share one timestamp, so dt spans from whichever of the
      // two came last; the sensor type is kept in the reading.
      case Sensor.TYPE_GYROSCOPE:
        /* Fall through */
      case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
        if (lastGyroscopeTimestamp != 0) {
          float dt = (event.timestamp - lastGyroscopeTimestamp) * (1 / 1_000_000_000f);
          stateHolder.setBarometer(
              new ImuReading(toEpochMillis(event), event.values, dt, event.sensor.getType()));
        }
        lastGyroscopeTimestamp = event.timestamp;
        return;
      case Sensor.TYPE_PRESSURE:
        // Pressure is expressed in hPascal (or milli Bar)
        if (lastPressureTimestamp != 0) {
          stateHolder.setProximity(
              new TimedReading(toEpochMillis(event), event.values[0]));
        }
        lastPressureTimestamp = event.timestamp;
        return;
    }
  }
}
