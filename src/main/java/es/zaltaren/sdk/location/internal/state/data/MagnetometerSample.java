/*
 * Holds one three-axis magnetometer sample with timestamp, accuracy and magnitude, and converts
 * the axes and timestamp into a Reading whose mag field carries x, y and z; accuracy and magnitude
 * are not sent.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.v1.sensor.Sensors;

public final class MagnetometerSample {
  protected final long timestamp;

  public int accuracy;
  public float magnitude;

  protected final float[] values = new float[3];

  public MagnetometerSample(long timestamp, float[] values, float magnitude, int accuracy) {
    this.timestamp = timestamp;
    this.accuracy = accuracy;
    this.magnitude = magnitude;
    System.arraycopy(values, 0, this.values, 0, values.length);
  }

  /**
   * Timestamp, accuracy and magnitude stay zero, and values must have at least three elements.
   */
  public MagnetometerSample(float[] values) {
    this.timestamp = 0;
    System.arraycopy(values, 0, this.values, 0, 3);
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * Returns the internal array, not a copy.
   */
  public float[] getValues() {
    return values;
  }

  public Sensors.Reading toProto() {
    Sensors.Reading proto = Sensors.Reading.newBuilder().setTimestamp(timestamp)
        .setMag(Sensors.Magnetic.newBuilder().setX(values[0]).setY(values[1])
            .setZ(values[2])).build();

    return proto;
  }

  @Override public String toString() {
    return "";
  }
}
