package es.zaltaren.sdk.navigation;

import es.zaltaren.sdk.model.navigation.NavigationProgress;

/**
 * Receives the outcome of each location given to the {@link NavigationManager}.
 */
public interface NavigationListener {

    /**
     * The location is closer to the end of the route than the request's distance to goal
     * threshold.
     */
    void onDestinationReached();

    void onProgress(NavigationProgress progress);

    /**
     * The location is farther from the route than the request's outside route threshold, or on a
     * floor the route does not cross.
     */
    void onUserOutsideRoute();
}
