package es.zaltaren.sdk.model.directions;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.directions.DirectionsRequest;
import es.zaltaren.sdk.internal.RouteUtils;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.Graph;
import es.zaltaren.sdk.model.directions.building.RouteBuildingInfo;
import es.zaltaren.sdk.utils.common.ImmutableListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class abstraction that represents and stores a route between two destinations.
 * <p>
 * The route is inside a building and might have multiple floors.
 * It is composed by {@link RouteStep}s and {@link Indication}s.
 */
public class Route implements Parcelable, Graph<Point, RouteStep> {

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
    private DirectionsRequest request;
    private List<Point> points;
    private List<RouteStep> steps;
    private List<Indication> indications;
    private RouteBuildingInfo routeInfo;

    /**
     * request, steps and buildingFloors must be non-null, and steps and buildingFloors non-empty;
     * building is not checked. A null indications list becomes an empty list.
     */
    public Route(DirectionsRequest request, List<RouteStep> steps, List<Indication> indications, Building building, Collection<Floor> buildingFloors) {
        if (request == null) {
            throw new IllegalArgumentException("request was null");
        }
        if (steps == null) {
            throw new IllegalArgumentException("steps was null");
        }
        if (steps.size() == 0) {
            throw new IllegalArgumentException("steps was empty");
        }

        if (buildingFloors == null) {
            throw new IllegalArgumentException("buildingFloors was null");
        }
        if (buildingFloors.size() == 0) {
            throw new IllegalArgumentException("buildingFloors was empty");
        }

        if (indications == null) {
            indications = new ArrayList<>();
        }
        // Stored as given, so later changes by the caller to that list show through
        // getIndications().
        this.indications = indications;
        this.request = request;
        this.steps = ImmutableListUtils.toImmutable(steps);
        this.routeInfo = new RouteBuildingInfo(buildingFloors, building);

        // Points are derived from steps, so they always follow the steps passed in.
        final List<Point> points = RouteUtils.stepsToPoints(steps);
        this.points = ImmutableListUtils.toImmutable(points);

    }

    /**
     * Reads in the same order writeToParcel writes. Points are not parcelled and are rebuilt here.
     */
    protected Route(Parcel in) {
        this.request = in.readParcelable(DirectionsRequest.class.getClassLoader());
        this.steps = in.createTypedArrayList(RouteStep.CREATOR);
        this.indications = in.createTypedArrayList(Indication.CREATOR);
        this.routeInfo = in.readParcelable(RouteBuildingInfo.class.getClassLoader());
        // n steps give n + 1 points: each step's start, plus the end of the last step. This relies
        // on steps being non-empty.
        List<Point> points = new ArrayList<>(steps.size() + 1);
        for (RouteStep step : this.steps) {
            points.add(step.getFrom());
        }
        points.add(getLastStep().getTo());
        this.points = ImmutableListUtils.toImmutable(points);
    }

    /**
     * Returns the accessibility mode of the requested route.
     *
     * @return The accessibility mode.
     */
    public DirectionsRequest.AccessibilityMode getAccessibilityMode() {
        return request.getAccessibilityMode();
    }

    /**
     * Returns the remaining distance to get to the destination {@link #getTo()} of the request.
     * <p>
     * Note that the calculus is made without taking into account different floors distances.
     *
     * @return Distance to the destination.
     */
    public double getDistance() {
        // The first step's distance to goal covers the whole route.
        return getFirstStep().getDistanceToGoal();
    }

    @Override
    public Collection<RouteStep> getEdges() {
        return steps;
    }

    public RouteStep getFirstStep() {
        // The constructor rejects empty steps, so index 0 exists for routes built through it.
        return steps.get(0);
    }

    /**
     * Returns the "from" point of the requested route.
     *
     * @return The origin of the requested route.
     */
    public Point getFrom() {
        return request.getFrom();
    }

    /**
     * Returns the indications that are part of this route.
     * <p>
     * They indicate how to arrive to the destination.
     *
     * @return The list of indications.
     */
    public List<Indication> getIndications() {
        return indications;
    }

    public RouteStep getLastStep() {
        return steps.get(steps.size() - 1);
    }

    @Override
    public Collection<Point> getNodes() {
        return points;
    }

    public List<Point> getPoints() {
        return points;
    }

    /**
     * Returns the initially provided Directions request.
     *
     * @return The {@link DirectionsRequest} with which the route was calculated.
     */
    public DirectionsRequest getRequest() {
        return request;
    }

    /**
     * @return Route information about its building floors.
     */
    public RouteBuildingInfo getRouteInfo() {
        return routeInfo;
    }

    public List<RouteSegment> getSegments() {
        return RouteUtils.pointsToSegments(points);
    }

    public RouteStep getStep(int idx) {
        // The index is 1-based: 1 returns the first step. 0, negatives and values above the step
        // count return null.
        return idx > 0 && idx <= steps.size() ? steps.get(idx - 1) : null;
    }

    /**
     * Returns the list of {@link RouteStep}s that compose the route path.
     * <p>
     * The steps contain the coordinates between the origin and the destination.
     *
     * @return The list of steps.
     */
    public List<RouteStep> getSteps() {
        return steps;
    }

    /**
     * Returns the "to" point of the requested route.
     *
     * @return The destination of the requested route.
     */
    public Point getTo() {
        return request.getTo();
    }

    /**
     * Returns the next {@link Indication}.
     *
     * @param stepIdx The number of the step to calculate the next indication.
     * @return The next indication. {@link Indication#END} if there is no more indications.
     */
    public Indication indicationForNextStep(int stepIdx) {
        // Returns the indication after the one whose [origin, destination] range contains stepIdx.
        // The last indication is never checked as a container. For example, with ranges [0,2] and
        // [3,5], stepIdx 1 returns the second indication, and stepIdx 4 returns END. An empty or
        // single-element list always gives END.
        for (int i = 0; i < indications.size() - 1; i++) {
            if (stepIdx >= indications.get(i).getStepIdxOrigin() && stepIdx <= indications.get(i).getStepIdxDestination()) {
                return indications.get(i + 1);
            }
        }

        return Indication.END;
    }

    /**
     * Returns if the route request was calculated requesting a {@link DirectionsRequest.AccessibilityMode#ONLY_ACCESSIBLE}
     * accessibility mode or not.
     *
     * @return True if only accessible.
     * @deprecated Use {@link #getAccessibilityMode()} instead.
     */
    @Deprecated
    public boolean isAccessible() {
        return this.request.getAccessibilityMode() == DirectionsRequest.AccessibilityMode.ONLY_ACCESSIBLE;
    }

    @Override
    public String toString() {
        return "Route{" +
                "request=" + request +
                ", points=" + points +
                ", steps=" + steps +
                ", indications=" + indications +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // points is omitted because the parcel constructor rebuilds it from steps.
        dest.writeParcelable(this.request, flags);
        dest.writeTypedList(this.steps);
        dest.writeTypedList(this.indications);
        dest.writeParcelable(this.routeInfo, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Route route = (Route) o;

        if (request != null ? !request.equals(route.request) : route.request != null) return false;
        // points derive from steps, so comparing them mostly repeats the steps comparison.
        if (points != null ? !points.equals(route.points) : route.points != null) return false;
        if (steps != null ? !steps.equals(route.steps) : route.steps != null) return false;
        if (indications != null ? !indications.equals(route.indications) : route.indications != null)
            return false;
        return routeInfo != null ? routeInfo.equals(route.routeInfo) : route.routeInfo == null;

    }

    @Override
    public int hashCode() {
        int result = request != null ? request.hashCode() : 0;
        result = 31 * result + (points != null ? points.hashCode() : 0);
        result = 31 * result + (steps != null ? steps.hashCode() : 0);
        result = 31 * result + (indications != null ? indications.hashCode() : 0);
        result = 31 * result + (routeInfo != null ? routeInfo.hashCode() : 0);
        return result;
    }


}
