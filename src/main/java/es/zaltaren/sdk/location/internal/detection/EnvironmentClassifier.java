/*
 * Contract for classifiers that turn a list of GPS observations into INDOOR or OUTDOOR, with a
 * confidence value and a replaceable configuration.
 */
package es.zaltaren.sdk.location.internal.detection;

import es.zaltaren.sdk.location.internal.f.gps.Observation;
import es.zaltaren.sdk.location.internal.state.environment.DetectorConfig;

import java.util.List;

public interface EnvironmentClassifier {
    float getConfidence();

    Environment classify(List<Observation> observations);

    void setConfig(DetectorConfig config);

    enum Environment {OUTDOOR, INDOOR}
}
