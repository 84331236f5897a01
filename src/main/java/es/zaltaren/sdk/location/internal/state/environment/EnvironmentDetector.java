/*
 * Contract for classifying satellite observations as indoor or outdoor; the getters report the
 * state left by the latest detect call.
 */
package es.zaltaren.sdk.location.internal.state.environment;

import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;

import java.util.List;

public interface EnvironmentDetector {

  enum Environment { OUTDOOR, INDOOR}

  Environment detect(List<SatelliteInfo> satellites);

  float getOutdoorProbability();

  float getAverageSnr();

  DetectorConfig getConfig();
}
