package es.zaltaren.sdk.directions.engine.steps;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.utils.common.PointProximity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the points of a path into the steps of a route.
 */
public final class RouteStepMapper {

    /**
     * A point close to the one kept before it is dropped. The remaining points give one step per
     * consecutive pair, with ids from 1, and each step's distance to goal runs from its beginning
     * to the end of the path, so the first one holds the whole length.
     */
    public static List<RouteStep> map(List<Point> points) {
        List<Point> kept = new ArrayList<>();
        for (Point point : points) {
            if (kept.isEmpty() || !PointProximity.areClose(kept.get(kept.size() - 1), point)) {
                kept.add(point);
            }
        }
        List<RouteStep> steps = new ArrayList<>();
        double distanceToGoal = 0;
        for (int id = kept.size() - 1; id > 0; id--) {
            Point from = kept.get(id - 1);
            Point to = kept.get(id);
            distanceToGoal += from.getCartesianCoordinate().distanceTo(to.getCartesianCoordinate());
            steps.add(0, new RouteStep.Builder()
                    .id(id)
                    .from(from)
                    .to(to)
                    .distanceToEnd(distanceToGoal)
                    .isLast(id == kept.size() - 1)
                    .build());
        }
        return steps;
    }
}
