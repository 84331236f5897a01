package es.zaltaren.sdk.model.directions;

import es.zaltaren.sdk.model.cartography.Point;

import java.util.List;

/**
 * The consecutive points of a {@link Route} that lie on one floor.
 */
public class RouteSegment {

    private final String floorIdentifier;
    private final List<Point> points;

    public RouteSegment(String floorIdentifier, List<Point> points) {
        this.floorIdentifier = floorIdentifier;
        this.points = points;
    }

    public String getFloorIdentifier() {
        return floorIdentifier;
    }

    public List<Point> getPoints() {
        return points;
    }
}
