/*
 * Holds one three-axis accelerometer sample with its timestamp and a magnitude, and converts the
 * axes and timestamp into a sensor Reading message; the magnitude is not put into the message.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.v1.sensor.Sensors.Reading;
import es.zaltaren.sdk.v1.sensor.Sensors.Acceleration;

public final class AccelerometerSample {
  public float magnitude;

  protected final long timestamp;
  protected final float[] values = new float[3];

  /**
   * The array is copied in: more than three values makes arraycopy throw, and fewer leave the
   * remaining axes at zero.
   */
  public AccelerometerSample(long timestamp, float[] values, float magnitude) {
    this.timestamp = timestamp;
    this.magnitude = magnitude;
    System.arraycopy(values, 0, this.values, 0, values.length);
  }

  /**
   * Timestamp and magnitude stay zero here, and values must have at least three elements.
   */
  public AccelerometerSample(float[] values) {
    this.timestamp = 0;
    System.arraycopy(values, 0, this.values, 0, 3);
  }

  public long getTimestamp() {
    return timestamp;
  }

  public float[] getValues() {
    return values;
  }

  public float getX() {
    return values[0];
  }

  public float getY() {
    return values[1];
  }

  public float getZ() {
    return values[2];
  }

  public Reading toProto() {
    return Reading.newBuilder().setTimestamp(timestamp)
        .setAccEvent(Acceleration.newBuilder().setX(values[0]).setY(values[1]).setZ(values[2])).build();
  }

  @Override public String toString() {
    return "";
  }
}
