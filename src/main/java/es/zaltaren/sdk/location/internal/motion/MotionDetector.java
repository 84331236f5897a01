package es.zaltaren.sdk.location.internal.motion;

/**
 * Detects when the device stays still and when it moves again.
 */
public interface MotionDetector {

    void start(Listener listener);

    void stop();

    interface Listener {
        void onStillDetected();

        void onMovementDetected();
    }
}
