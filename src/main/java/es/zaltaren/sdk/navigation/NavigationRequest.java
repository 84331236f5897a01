/*
 * Immutable settings for one navigation: the route plus the two thresholds that the navigation
 * manager reads on every location. They are assembled through Builder.
 */
package es.zaltaren.sdk.navigation;

import es.zaltaren.sdk.model.directions.Route;

/**
 * The route to navigate and the distances, in metres, that decide arrival and leaving the route.
 */
public class NavigationRequest {

    private final Route route;
    private final double distanceToGoalThreshold;
    private final double outsideRouteThreshold;

    private NavigationRequest(Builder builder) {
        route = builder.route;
        distanceToGoalThreshold = builder.distanceToGoalThreshold;
        outsideRouteThreshold = builder.outsideRouteThreshold;
    }

    public Route getRoute() {
        return route;
    }

    public double getDistanceToGoalThreshold() {
        return distanceToGoalThreshold;
    }

    public double getOutsideRouteThreshold() {
        return outsideRouteThreshold;
    }

    public static final class Builder {
        private Route route;
        /**
         * Both thresholds stay 0 when not set. DefaultNavigationManager reports arrival only when
         * the distance left is strictly below the distance-to-goal threshold. It marks any
         * location more than 0 m from the route as outside.
         */
        private double distanceToGoalThreshold;
        private double outsideRouteThreshold;

        public Builder route(Route route) {
            this.route = route;
            return this;
        }

        public Builder distanceToGoalThreshold(double distanceToGoalThreshold) {
            this.distanceToGoalThreshold = distanceToGoalThreshold;
            return this;
        }

        public Builder outsideRouteThreshold(double outsideRouteThreshold) {
            this.outsideRouteThreshold = outsideRouteThreshold;
            return this;
        }

        public NavigationRequest build() {
            // Only the route is checked here; the thresholds are passed on as they are, negative
            // values included.
            if (route == null) {
                throw new IllegalArgumentException("route cannot be null");
            }
            return new NavigationRequest(this);
        }
    }
}
