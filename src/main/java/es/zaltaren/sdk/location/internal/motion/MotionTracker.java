package es.zaltaren.sdk.location.internal.motion;

/**
 * Reacts to the device going still and moving again.
 */
public interface MotionTracker {

    void enterStill();

    void exitStill();

    void cancel();
}
