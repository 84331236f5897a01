package es.zaltaren.sdk.internal;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.RouteSegment;
import es.zaltaren.sdk.model.directions.RouteStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Turns route steps into points, and points into one segment per run of points on the same floor.
 */
public final class RouteUtils {

    private RouteUtils() {
    }

    /**
     * Each step's start, plus the end of the last step. No steps give no points.
     */
    public static List<Point> stepsToPoints(List<RouteStep> steps) {
        List<Point> points = new ArrayList<>(steps.size() + 1);
        for (RouteStep step : steps) {
            points.add(step.getFrom());
        }
        if (!steps.isEmpty()) {
            points.add(steps.get(steps.size() - 1).getTo());
        }
        return points;
    }

    /**
     * Consecutive points on one floor form one segment; a floor change starts the next one.
     */
    public static List<RouteSegment> pointsToSegments(List<Point> points) {
        List<RouteSegment> segments = new ArrayList<>();
        List<Point> current = new ArrayList<>();
        for (Point point : points) {
            if (!current.isEmpty() && !Objects.equals(current.get(0).getFloorIdentifier(), point.getFloorIdentifier())) {
                segments.add(new RouteSegment(current.get(0).getFloorIdentifier(), current));
                current = new ArrayList<>();
            }
            current.add(point);
        }
        if (!current.isEmpty()) {
            segments.add(new RouteSegment(current.get(0).getFloorIdentifier(), current));
        }
        return segments;
    }
}
