package es.zaltaren.sdk.model.cartography.calibration;

import es.zaltaren.sdk.model.cartography.Point;

import java.util.List;

/**
 * The calibration scans of a floor: where they were taken and their grid.
 */
public class Scans {

    protected final Grid grid;
    protected List<Point> points;

    protected Scans(Grid grid) {
        this.grid = grid;
    }

    public Grid getGrid() {
        return grid;
    }

    public List<Point> getPoints() {
        return points;
    }
}
