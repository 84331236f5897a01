/*
 * Bundles the SNR threshold and emission matrix that a detector uses, with shared presets and a
 * factory that picks one from OutdoorLocationOptions.
 */
package es.zaltaren.sdk.location.internal.state.environment;

import es.zaltaren.sdk.location.OutdoorLocationOptions;

public final class DetectorConfig {
  /**
   * Rows are the hidden states and columns the observation, as HmmEnvironmentDetector indexes it;
   * the presets share this one array.
   */
  public static final float[][] DEFAULT_EMISSION = new float[][]{ { 0.8F, 0.2F }, { 0.2F, 0.8F } };
  public static final DetectorConfig NO_THRESHOLD = new DetectorConfig(0.0F, DEFAULT_EMISSION, 0.0F);
  public static final DetectorConfig DEFAULT_CONFIG = new DetectorConfig(28.0F, DEFAULT_EMISSION, 200.0F);
  public final float snrThreshold;
  public float[][] emission;
  private final float snrScale;

  public DetectorConfig(float snrThreshold, float[][] emission, float snrScale) {
    this.snrThreshold = snrThreshold;
    this.emission = emission;
    this.snrScale = snrScale;
  }

  public static DetectorConfig fromOptions(OutdoorLocationOptions options) {
    // Without the override the shared DEFAULT_CONFIG, with threshold 28, is returned; otherwise a
    // new config takes its threshold from the options.
    if(!options.overrideSnrServervalue()) {
      return DEFAULT_CONFIG;
    } else {
      float snrThreshold = options.getAverageSnrThreshold();
      return new DetectorConfig(snrThreshold, DEFAULT_EMISSION, -1.0F);
    }
  }
}
