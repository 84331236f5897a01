/*
 * Snapshot of one satellite-based environment evaluation: the time, the satellites, the outdoor
 * probability, the average SNR, the SNR threshold and the resulting Environment.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;
import es.zaltaren.sdk.location.internal.state.environment.EnvironmentDetector.Environment;

import java.util.List;

public final class GnssSatellitesData {

  public final long timestamp;

  public final List<SatelliteInfo> satellites;

  public final float probabilityOutdoor;

  public final float averageSnr;

  public final float snrThreshold;

  public final Environment environment;

  public GnssSatellitesData(long timestamp, List<SatelliteInfo> satellites,
      float probabilityOutdoor, float averageSnr, float snrThreshold,
      Environment environment) {
    this.timestamp = timestamp;
    // The list is stored as given, not copied, so its contents can still change after
    // construction.
    this.satellites = satellites;
    this.probabilityOutdoor = probabilityOutdoor;
    this.averageSnr = averageSnr;
    this.snrThreshold = snrThreshold;
    this.environment = environment;
  }

  @Override
  public String toString() {
    // Prints every field, with the satellites rendered through the list's own toString.
    return "GnssSatellitesData{" +
        "time=" + timestamp +
        ", satellites=" + satellites +
        ", probabilityOutdoor=" + probabilityOutdoor +
        ", averageSnr=" + averageSnr +
        ", snrThreshold=" + snrThreshold +
        ", environment=" + environment +
        '}';
  }
}
