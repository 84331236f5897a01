package es.zaltaren.sdk.location.internal.f.gps;

import java.util.List;

/**
 * The satellites reported by one GPS status event, stamped with the time it was received.
 */
public final class Observation {
  public final long timestamp;
  public final List<SatelliteInfo> satellites;

  public Observation(long timestamp, List<SatelliteInfo> satellites) {
    this.timestamp = timestamp;
    this.satellites = satellites;
  }
}
