/*
 * Stores four geographic corners given at construction; only the south-west and north-east corners
 * can be read back.
 */
package es.zaltaren.sdk.model.location;

/**
 * The four corners of a building.
 */
public class Bounds {

    private final Coordinate southWest;
    private final Coordinate northEast;
    private final Coordinate northWest;
    private final Coordinate southEast;

    /**
     * Arguments come in the order south-west, north-east, north-west, south-east, not as a walk
     * around the building.
     */
    public Bounds(Coordinate southWest, Coordinate northEast, Coordinate northWest, Coordinate southEast) {
        this.southWest = southWest;
        this.northEast = northEast;
        this.northWest = northWest;
        this.southEast = southEast;
    }

    public Coordinate getSouthWest() {
        return southWest;
    }

    public Coordinate getNorthEast() {
        return northEast;
    }
}
