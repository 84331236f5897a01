/*
 * Tracks indoor versus outdoor as a two-state hidden Markov model whose probabilities persist
 * between calls. Each detect call reduces the satellites to a binary observation, runs one predict
 * step and one update step, broadcasts the outcome and returns it; the getters report what the
 * latest call left behind.
 */
package es.zaltaren.sdk.location.internal.state.environment;

import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;

import es.zaltaren.sdk.internal.SdkRegistry;

import java.util.ArrayList;
import java.util.List;

public final class HmmEnvironmentDetector implements EnvironmentDetector {
  private static final String TAG = "a";
  /**
   * Indices into stateProbs, prior and emit: 1 is outdoor and 0 is indoor.
   */
  private static int outdoorIndex = 1;
  private static int indoorIndex = 0;
  /**
   * A high observation needs strictly more than this many satellites with nonzero SNR.
   */
  private static int minSatellites = 4;
  /**
   * Each step keeps 99% of a state's probability in place, so the estimate changes slowly.
   */
  private static float[][] transitionMatrix = new float[][]{
      { 0.99F, 0.01F },
      { 0.01F, 0.99F } };
  private float[] stateProbs;
  private int satelliteCount;
  private float averageSnr;
  private DetectorConfig config;
  private float[][] emissionMatrix;

  public HmmEnvironmentDetector() {
    this.stateProbs = new float[]{ 0.5F, 0.5F };
    this.satelliteCount = 0;
    this.averageSnr = 0.0F;
    this.config = DetectorConfig.DEFAULT_CONFIG;
    this.emissionMatrix = new float[][]{
        { 0.8F, 0.2F },
        { 0.2F, 0.8F } };
  }
  public HmmEnvironmentDetector(DetectorConfig config) {
    this();
    this.config = config;
    // The config's emission array is used directly, not copied.
    this.emissionMatrix = config.emission;
  }

  /**
   * Scales the array in place so it sums to one and returns the same array; an all-zero array
   * comes back unchanged.
   */
  private static float[] normalize(float[] array) {
    float total = 0.0F;
    float[] values = array;
    int length = array.length;

    for(int index = 0; index < length; ++index) {
      float v = values[index];
      total += v;
    }

    if(total == 0.0F) {
      return array;
    } else {
      for(int i = 0; i < array.length; ++i) {
        array[i] /= total;
      }

      return array;
    }
  }

  @Override
  public float getAverageSnr() {
    return this.averageSnr;
  }

  @Override
  public EnvironmentDetector.Environment detect(List<SatelliteInfo> satellites) {
    int observation;
    if(satellites.isEmpty()) {
      this.satelliteCount = 0;
      this.averageSnr = 0.0F;
      observation = 0;
    } else {
      List<SatelliteInfo> valid = new ArrayList<SatelliteInfo>();
      for(SatelliteInfo sat : satellites) {
        if((double)sat.snr != 0.0D) {
          valid.add(sat);
        }
      }
      // Too few usable satellites count as a low observation, and averageSnr keeps its value from
      // the previous call.
      if(valid.size() <= minSatellites) {
        this.satelliteCount = 0;
        observation = 0;
      } else {
        float avg = 0.0F;
        if(!valid.isEmpty()) {
          for(SatelliteInfo sat : valid) {
            avg += sat.snr;
          }
          avg /= (float)valid.size();
        }

        this.satelliteCount = valid.size();
        this.averageSnr = avg;
        // The comparison is strict: with the default config, an average of exactly 28 gives
        // observation 0.
        if(avg > this.config.snrThreshold) {
          observation = 1;
        } else {
          observation = 0;
        }
      }
    }

    // predict step of the two-state (indoor/outdoor) hidden Markov model
    float[] prior = new float[2];
    prior[0] = this.stateProbs[0] * transitionMatrix[0][0] + this.stateProbs[1] * transitionMatrix[1][0];
    prior[1] = this.stateProbs[0] * transitionMatrix[0][1] + this.stateProbs[1] * transitionMatrix[1][1];

    float[] emit = new float[]{
        this.emissionMatrix[0][observation],
        this.emissionMatrix[1][observation]
    };
    // The added 0.05 keeps both likelihoods above zero; with the default matrix and observation 1,
    // [0.2, 0.8] becomes [0.25, 0.85] and normalizes to about [0.227, 0.773].
    emit[0] += 0.05F;
    emit[1] += 0.05F;
    emit = normalize(emit);

    // From [0.5, 0.5] the prior stays [0.5, 0.5], so the posterior is again about [0.227, 0.773]
    // and the result is outdoor.
    float[] newProbs = new float[]{
        prior[0] * emit[0],
        prior[1] * emit[1]
    };

    this.stateProbs = normalize(newProbs);

    Object[] args = new Object[]{
        this.config.snrThreshold,
        observation,
        prior[0],
        prior[1],
        emit[0],
        emit[1],
        this.stateProbs[0],
        this.stateProbs[1]
    };

     // Exactly 0.5 counts as indoor; either way the broadcaster gets the state name, the satellite
     // count and the average SNR.
     if(this.stateProbs[outdoorIndex] > 0.5F) {
       SdkRegistry.getBroadcaster().notifyIndoorOutdoorInfo(Environment.OUTDOOR.name(), this.satelliteCount, this.averageSnr);
       return Environment.OUTDOOR;
     } else {
       SdkRegistry.getBroadcaster().notifyIndoorOutdoorInfo(Environment.INDOOR.name(), this.satelliteCount, this.averageSnr);
       return Environment.INDOOR;
     }
  }

  @Override
  public float getOutdoorProbability() {
    return this.stateProbs[outdoorIndex];
  }

  @Override
  public DetectorConfig getConfig() {
    return this.config;
  }
}
