/*
 * Tracks at most one navigation at a time. requestNavigationUpdates stores the request and the
 * listener, and removeUpdates clears both. While a request is stored, each updateWithLocation call
 * ends in exactly one listener call. The location is first matched to the nearest route step on
 * its floor. If no step is close enough the user is outside the route; if the distance left is
 * under the threshold the destination is reached. Otherwise progress is reported with the
 * indication that covers that step.
 */
package es.zaltaren.sdk.navigation.internal;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.model.navigation.NavigationProgress;
import es.zaltaren.sdk.navigation.NavigationListener;
import es.zaltaren.sdk.navigation.NavigationManager;
import es.zaltaren.sdk.navigation.NavigationRequest;
import es.zaltaren.sdk.utils.common.GeometryUtils;

import java.util.List;

/**
 * Default implementation of {@link NavigationManager}. It registers no location source: the app
 * feeds every location through {@link #updateWithLocation(Location)}.
 */
public class DefaultNavigationManager implements NavigationManager {

    private NavigationRequest request;
    private NavigationListener listener;

    @Override
    public boolean isRunning() {
        return request != null;
    }

    @Override
    public void removeUpdates() {
        request = null;
        listener = null;
    }

    @Override
    public void requestNavigationUpdates(NavigationRequest request, NavigationListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * The location is projected onto the steps that touch its floor; a step between floors counts
     * by its end on that floor. On a tie the later step wins, so progress moves on at the joints.
     */
    @Override
    public void updateWithLocation(Location location) {
        // Locations that arrive before requestNavigationUpdates or after removeUpdates are dropped
        // without a listener call.
        if (request == null) {
            return;
        }
        Route route = request.getRoute();
        CartesianCoordinate position = location.getCartesianCoordinate();
        RouteStep closestStep = null;
        CartesianCoordinate closest = null;
        // Starts at MAX_VALUE so that the first candidate always wins. If no step touches the
        // floor, closestStep stays null.
        double minDistance = Double.MAX_VALUE;
        for (RouteStep step : route.getSteps()) {
            boolean fromHere = step.getFrom().getFloorIdentifier().equals(location.getFloorIdentifier());
            boolean toHere = step.getTo().getFloorIdentifier().equals(location.getFloorIdentifier());
            if (fromHere || toHere) {
                // A step with both ends on this floor is projected onto its segment. A step that
                // changes floor only offers its endpoint on this floor.
                CartesianCoordinate candidate = fromHere && toHere
                        ? GeometryUtils.closestPointOnSegment(step.getFrom().getCartesianCoordinate(), step.getTo().getCartesianCoordinate(), position)
                        : (fromHere ? step.getFrom() : step.getTo()).getCartesianCoordinate();
                double distance = candidate.distanceTo(position);
                // Uses <= so that on equal distances the later step replaces the earlier one. For
                // example, a location exactly at the end shared by steps 2 and 3 is assigned to
                // step 3.
                if (distance <= minDistance) {
                    minDistance = distance;
                    closestStep = step;
                    closest = candidate;
                }
            }
        }
        // A null closestStep means no step touches the location's floor.
        if (closestStep == null || minDistance > request.getOutsideRouteThreshold()) {
            listener.onUserOutsideRoute();
            return;
        }
        // The distance left is the distance to the end of the nearest step plus the route after
        // that step, which is the step's getDistanceToGoal minus its getDistance. Example: a 10 m
        // step with distanceToGoal 30, with the location 4 m from its end, gives 4 + 30 - 10 = 24.
        double distanceToGoal = closest.distanceTo(closestStep.getTo().getCartesianCoordinate())
                + closestStep.getDistanceToGoal() - closestStep.getDistance();
        if (distanceToGoal < request.getDistanceToGoalThreshold()) {
            listener.onDestinationReached();
            return;
        }
        // As in Route.indicationForNextStep, the last indication is never current: END stands
        // for it.
        List<Indication> indications = route.getIndications();
        Indication current = Indication.END;
        Indication next = Indication.END;
        // If the nearest step falls in none of the indications checked here, both current and next
        // stay END.
        for (int i = 0; i < indications.size() - 1; i++) {
            Indication indication = indications.get(i);
            // Each indication covers an inclusive range of step ids, and the first indication
            // whose range holds the step wins.
            if (closestStep.getId() >= indication.getStepIdxOrigin() && closestStep.getId() <= indication.getStepIdxDestination()) {
                RouteStep lastStep = route.getStep(indication.getStepIdxDestination());
                // Copies the indication but replaces its distance with what is left to the end of
                // its last step. Example: with 24 m to the goal and a last step of length 6 and
                // distanceToGoal 18, that gives 24 - 18 + 6 = 12 m.
                current = new Indication.Builder()
                        .setStepIdxOrigin(indication.getStepIdxOrigin())
                        .setStepIdxDestination(indication.getStepIdxDestination())
                        .setInstructionType(indication.getIndicationType())
                        .setOrientationType(indication.getOrientationType())
                        .setOrientation(indication.getOrientation())
                        .setDistanceToNextLevel(indication.getDistanceToNextLevel())
                        .setNextLevel(indication.getNextLevel())
                        .setDistance(distanceToGoal - lastStep.getDistanceToGoal() + lastStep.getDistance())
                        .build();
                next = indications.get(i + 1);
                break;
            }
        }
        // The building comes from the step's origin, while the floor comes from the location. For
        // a step that changes floor, that floor is the step's end on this floor. The converter
        // turns the cartesian point into a coordinate.
        Point closestPoint = new Point(closestStep.getFrom().getBuildingIdentifier(), location.getFloorIdentifier(),
                route.getRouteInfo().converter.toCoordinate(closest), closest);
        listener.onProgress(new NavigationProgress(closestPoint, closestStep, current, next, distanceToGoal));
    }
}
