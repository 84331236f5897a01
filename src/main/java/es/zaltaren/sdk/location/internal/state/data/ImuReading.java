/*
 * Holds six IMU values with a timestamp, an accuracy and a mode, copied in at construction.
 */
package es.zaltaren.sdk.location.internal.state.data;

public final class ImuReading {

  public final long timestamp;
  public float accuracy;
  /**
   * Stays 4 when the single-array constructor is used, which also leaves timestamp and accuracy at
   * zero.
   */
  private int mode = 4;
  public final float[] values = new float[6];

  public ImuReading(long timestamp, float[] values, float accuracy, int mode) {
    this.timestamp = timestamp;
    this.accuracy = accuracy;
    this.mode = mode;
    System.arraycopy(values, 0, this.values, 0, values.length);
  }

  public ImuReading(float[] values) {
    this.timestamp = 0;
    System.arraycopy(values, 0, this.values, 0, 6);
  }
  @Override public String toString() {
    return "";
  }
}
