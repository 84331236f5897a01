package es.zaltaren.sdk.model.cartography.calibration.internal;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.cartography.calibration.Grid;
import es.zaltaren.sdk.model.cartography.calibration.Scans;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.List;

/**
 * Scans as parsed: their places in the building frame, until the geographic points are set.
 */
public class CalibrationScans extends Scans {

    public final List<CartesianCoordinate> coordinates;

    public CalibrationScans(Grid grid, List<CartesianCoordinate> coordinates) {
        super(grid);
        this.coordinates = coordinates;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
