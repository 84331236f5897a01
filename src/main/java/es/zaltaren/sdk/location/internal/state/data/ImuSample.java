package es.zaltaren.sdk.location.internal.state.data;

public final class ImuSample {
  public final float accelX;
  public final float accelY;
  public final float accelZ;
  public final float gyroX;
  public final float gyroY;
  public final float gyroZ;
  public final long timestamp;

  /**
   * The only non-final field; starts false.
   */
  public boolean moving;

  /**
   * Needs at least six values or throws ArrayIndexOutOfBoundsException; the array is read once and
   * not kept.
   */
  public ImuSample(long timestamp, float[] samples) {
    // value 0 of samples is accelX so, in that position, is the acceleration in axis x, and the
    // values 0,1 and 2 are accelX,accelY and accelZ. Values 3,4 and 5 are gyroX,gyroY and gyroZ.
    //
    //[accel x][accel Y][accel Z][gyro x][gyro Y][gyro Z]

    this.accelX = samples[0];
    this.accelY = samples[1];
    this.accelZ = samples[2];

    this.gyroX = samples[3];
    this.gyroY = samples[4];
    this.gyroZ = samples[5];

    this.timestamp = timestamp;
  }

  @Override public String toString() {
    return "";
  }
}
