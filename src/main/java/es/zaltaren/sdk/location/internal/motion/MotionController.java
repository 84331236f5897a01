package es.zaltaren.sdk.location.internal.motion;

/**
 * Stance that manages interactions between the tracker and the detector.
 */
public final class MotionController implements MotionListener {

    private final String tag = getClass().getSimpleName();

    private MotionDetector detector;
    MotionTracker tracker;

    public MotionController(MotionDetector detector,
                            MotionTracker tracker) {
        this.detector = detector;
        this.tracker = tracker;
    }

    @Override
    public final void onStill() {
        // Each call starts the detector with a new listener mapping still to enterStill and
        // movement to exitStill.
        detector.start(new MotionDetector.Listener() {
            @Override
            public void onStillDetected() {
                tracker.enterStill();
            }

            @Override
            public void onMovementDetected() {
                tracker.exitStill();
            }
        });
    }

    @Override
    public final void onMovement() {
        // Stop the detector when we know we are moving again.
        detector.stop();
        // The detector stops first, so no queued still event can re-enter still afterwards. Cancel
        // only ends the fixed-position updates; it does not call exitStill.
        tracker.cancel();
    }

}
