/*
 * Pairs a single float value with the timestamp it was taken at; both are final.
 */
package es.zaltaren.sdk.location.internal.state.data;

public final class TimedReading {

  public final long timestamp;

  public final float value;

  public TimedReading(long timestamp, float value) {
    this.timestamp = timestamp;
    this.value = value;
  }

  @Override public String toString() {
    return "";
  }
}
