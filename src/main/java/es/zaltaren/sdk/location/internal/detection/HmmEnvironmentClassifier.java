/*
 * Classifies the user as indoor or outdoor with a two-state hidden Markov filter fed by GPS signal
 * strength. Each classify() call reduces the latest observation to a binary reading, which is
 * outdoor when enough satellites have a high average SNR. It then advances the belief vector and
 * reports the result through the SDK broadcaster. The belief persists across calls, so each result
 * depends on the history of readings.
 */
package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.location.internal.f.gps.Observation;
import es.zaltaren.sdk.location.internal.f.gps.SatelliteInfo;
import es.zaltaren.sdk.location.internal.state.environment.DetectorConfig;

import java.util.ArrayList;
import java.util.List;

public final class HmmEnvironmentClassifier implements EnvironmentClassifier {
    private static final String TAG = "a";

    /**
     * Indices into belief and into the rows and columns of emission.
     */
    private static int indoorState = 0;
    private static int outdoorState = 1;
    /**
     * The count must be more than four, so at least five satellites with nonzero SNR are needed to
     * read outdoor.
     */
    private static int minSatellites = 4;
    /**
     * Each step keeps the previous state with probability 0.99.
     */
    private static float[][] transition = new float[][]{
            new float[]{0.99f, 0.01f},
            new float[]{0.01f, 0.99f}
    };
    final float epsilon = 0.05f;
    private int satelliteCount = 0;
    private float[] belief = new float[]{0.5f, 0.5f};
    /**
     * Holds the average SNR of the used satellites, not a probability, and is zero when too few
     * are visible.
     */
    private float confidence = 0.0f;
    private DetectorConfig config = DetectorConfig.DEFAULT_CONFIG;
    private float[][] emission = new float[][]{
            new float[]{0.8f, 0.2f},
            new float[]{0.2f, 0.8f}
    };

    /**
     * Normalizes in place and returns the same array.
     */
    private static float[] normalize(float[] arr) {
        float sum = 0.0f;
        for (float v : arr) {
            sum += v;
        }
        for (int i = 0; i < arr.length; i++) {
            arr[i] /= sum;
        }
        return arr;
    }

    private static List<SatelliteInfo> filterUsed(List<SatelliteInfo> satelliteInfos) {
        List<SatelliteInfo> used = new ArrayList<>();
        for (SatelliteInfo satellite : satelliteInfos) {
            // Satellites reporting zero SNR are treated as not used.
            if (satellite.snr != 0.0) {
                used.add(satellite);
            }
        }
        return used;
    }

    @Override
    public final float getConfidence() {
        return confidence;
    }

    @Override
    public final Environment classify(final List<Observation> observations) {
        // Any reading not shown to be outdoor counts as indoor, including one from an empty
        // observation list.
        int currentState = indoorState;
        float avgSnr = 0.0f;

        if (!observations.isEmpty()) {
            List<SatelliteInfo> satelliteInfos = new ArrayList<>();
            // Only the most recent observation is read.
            satelliteInfos.addAll(observations.get(observations.size() - 1).satellites);

            satelliteInfos = filterUsed(satelliteInfos);
            if (satelliteInfos.size() > minSatellites) {
                if (!satelliteInfos.isEmpty()) {
                    for (SatelliteInfo satelliteInfo : satelliteInfos) {
                        avgSnr += satelliteInfo.snr;
                    }
                    avgSnr /= satelliteInfos.size();
                }
                satelliteCount = satelliteInfos.size();
                confidence = avgSnr;

                if (avgSnr > this.config.snrThreshold) {
                    currentState = outdoorState;
                }
            } else {
                satelliteCount = 0;
                confidence = 0.0f;
            }
        } else {
            satelliteCount = 0;
            confidence = 0.0f;
        }

        // Hidden Markov model step: predict with the transition matrix, then weight by the emission likelihood
        float[] prediction = new float[2];
        float[] belief = this.belief;
        prediction[0] = belief[indoorState] * transition[indoorState][indoorState] +
                belief[outdoorState] * transition[outdoorState][indoorState];
        prediction[1] = belief[indoorState] * transition[indoorState][outdoorState] +
                belief[outdoorState] * transition[outdoorState][outdoorState];

        // Example with the default emission and belief {0.5, 0.5} after an outdoor reading:
        // prediction stays {0.5, 0.5}, and likelihoods 0.25 and 0.85 normalize to about {0.227,
        // 0.773}. Belief becomes {0.227, 0.773}, so OUTDOOR is returned.
        float[] likelihood = new float[2];
        likelihood[indoorState] = emission[indoorState][currentState] + epsilon;
        likelihood[outdoorState] = emission[outdoorState][currentState] + epsilon;

        likelihood = normalize(likelihood);

        this.belief[indoorState] = prediction[indoorState] * likelihood[indoorState];
        this.belief[outdoorState] = prediction[outdoorState] * likelihood[outdoorState];

        this.belief = normalize(this.belief);

        // A tie at exactly 0.5 returns INDOOR.
        if (this.belief[outdoorState] > 0.5) {
            SdkRegistry.getBroadcaster().notifyIndoorOutdoorInfo(Environment.OUTDOOR.name(),
                    satelliteCount, confidence);
            return Environment.OUTDOOR;
        }

        SdkRegistry.getBroadcaster().notifyIndoorOutdoorInfo(Environment.INDOOR.name(),
                satelliteCount, confidence);
        return Environment.INDOOR;
    }

    @Override
    public final void setConfig(final DetectorConfig config) {
        this.config = config;
        // The emission matrix comes from the config and replaces the default one that classify()
        // uses.
        this.emission = config.emission;
    }
}
