package es.zaltaren.sdk.location.internal.motion;

/**
 * Used to just disable the motion detection.
 */
public final class NoOpMotionListener implements MotionListener {

    /**
     * Both callbacks do nothing, so detection never starts or stops.
     */
    @Override
    public final void onStill() {

    }

    @Override
    public final void onMovement() {

    }

}
