package es.zaltaren.sdk.navigation;

import es.zaltaren.sdk.model.location.Location;

/**
 * Follows the user along a route: each location the app feeds in is reported to the listener as
 * progress, arrival or a deviation from the route.
 */
public interface NavigationManager {

    /**
     * @return true between {@link #requestNavigationUpdates} and {@link #removeUpdates()}.
     */
    boolean isRunning();

    /**
     * Stops the navigation; later locations are ignored.
     */
    void removeUpdates();

    /**
     * Starts navigating the request's route, replacing any navigation in course.
     */
    void requestNavigationUpdates(NavigationRequest request, NavigationListener listener);

    /**
     * Places the location on the route and notifies the listener.
     */
    void updateWithLocation(Location location);
}
