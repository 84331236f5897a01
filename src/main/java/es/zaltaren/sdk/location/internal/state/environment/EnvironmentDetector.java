package es.zaltaren.sdk.location.internal.state.environment;

import android.location.GpsSatellite;

import java.util.List;

public interface EnvironmentDetector {

  enum Environment2 { OUTDOOR, INDOOR}

  /**
   * The getters report the state left by the last detect call.
   */
  Environment2 detect(List<GpsSatellite> satellites);

  float getOutdoorProbability();

  float getAverageSnr();

  DetectorConfig getConfig();
}
