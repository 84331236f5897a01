package es.zaltaren.sdk.model.navigation;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.RouteStep;

/**
 * Where a location stands on the route being navigated.
 */
public class NavigationProgress {

    private final Point closestPointInRoute;
    private final RouteStep routeStep;
    private final Indication currentIndication;
    private final Indication nextIndication;
    private final double distanceToGoal;

    public NavigationProgress(Point closestPointInRoute, RouteStep routeStep, Indication currentIndication,
                              Indication nextIndication, double distanceToGoal) {
        this.closestPointInRoute = closestPointInRoute;
        this.routeStep = routeStep;
        this.currentIndication = currentIndication;
        this.nextIndication = nextIndication;
        this.distanceToGoal = distanceToGoal;
    }

    /**
     * @return the point of the route closest to the location.
     */
    public Point getClosestPointInRoute() {
        return closestPointInRoute;
    }

    /**
     * @return the step that holds {@link #getClosestPointInRoute()}.
     */
    public RouteStep getRouteStep() {
        return routeStep;
    }

    /**
     * @return the indication being followed, with the distance left to its end, or
     * {@link Indication#END} when it is the last one of the route.
     */
    public Indication getCurrentIndication() {
        return currentIndication;
    }

    /**
     * @return the indication that follows the current one, or {@link Indication#END}.
     */
    public Indication getNextIndication() {
        return nextIndication;
    }

    /**
     * @return the distance along the route from {@link #getClosestPointInRoute()} to its end.
     */
    public double getDistanceToGoal() {
        return distanceToGoal;
    }
}
