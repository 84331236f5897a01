package es.zaltaren.sdk.model.location.groundtruth;

/**
 * The true position of the device on a floor, in the building frame.
 */
public class GroundTruthEvent {

    private final long floorId;
    private final float x;
    private final float y;

    public GroundTruthEvent(long floorId, float x, float y) {
        this.floorId = floorId;
        this.x = x;
        this.y = y;
    }

    public long getFloorId() {
        return floorId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
