package es.zaltaren.sdk.location.internal.motion;

/**
 * Entry points that turn the stillness detection on and off.
 */
public interface MotionListener {

    /**
     * Starts the stillness detection.
     */
    void onStill();

    /**
     * Stops the stillness detection and its scheduled updates.
     */
    void onMovement();

}
