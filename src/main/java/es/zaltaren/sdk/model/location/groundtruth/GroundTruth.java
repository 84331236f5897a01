package es.zaltaren.sdk.model.location.groundtruth;

/**
 * Receives ground-truth positions, the true place of the device at a moment of a recording.
 */
public interface GroundTruth {

    /** True when the event was accepted. */
    boolean send(GroundTruthEvent event);
}
