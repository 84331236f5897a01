/*
 * Looks up, once at construction, the default sensor for each type the collector handles, and
 * records whether the device reports a gyroscope.
 */
package es.zaltaren.sdk.location.internal.scanning;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorHolder {

  private static final String TAG = "a";

  public final SensorManager sensorManager;
  public final Sensor barometer;
  public final Sensor accelerometer;
  public final Sensor magnetometer;
  public final Sensor lightSensor;
  public final Sensor pressureSensor;
  /**
   * Left null by the constructor and must be assigned from outside.
   */
  public SensorCollector collector;

  public boolean hasGyroscope;

  public SensorHolder(Context context) {
    // Comes from the package manager's feature list, separately from the sensor lookups below.
    hasGyroscope =
        context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    // Each lookup returns null when the device lacks that sensor type; the field named barometer
    // holds the default TYPE_GYROSCOPE sensor.
    barometer = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
  }


  public static void release() {
  }
}
