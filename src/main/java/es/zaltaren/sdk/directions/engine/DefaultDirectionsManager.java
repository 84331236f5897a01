/*
 * Answers directions requests inside one building. It validates the request, fetches the
 * building's cartography through the ApiClient, computes a point path with RouteCalculator and
 * turns that path into route steps with RouteStepMapper. When floors are present, it also builds
 * indications with IndicationGenerator. Once both arguments are non-null, the results and the
 * failures it handles are delivered by posting to the SDK main handler, so the Handler runs there.
 * The deprecated static calculateRoute follows the same path synchronously from graphs already in
 * hand and adds no indications.
 */
package es.zaltaren.sdk.directions.engine;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.directions.DirectionsManager;
import es.zaltaren.sdk.directions.DirectionsRequest;
import es.zaltaren.sdk.directions.engine.indications.IndicationGenerator;
import es.zaltaren.sdk.directions.routing.RouteCalculator;
import es.zaltaren.sdk.directions.engine.steps.RouteStepMapper;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraphs;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Default implementation of {@link DirectionsManager}.
 */
public class DefaultDirectionsManager implements DirectionsManager {

    private static final String TAG = "a";

    /**
     * Source of building cartography; its fetch callback drives the whole routing pipeline.
     */
    private final ApiClient buildingDataClient;

    public DefaultDirectionsManager(ApiClient buildingDataClient) {
        this.buildingDataClient = buildingDataClient;
    }

    @Override
    public boolean requestDirections(final DirectionsRequest request, final Handler<Route> callback) {
        // A null callback or request throws IllegalArgumentException synchronously instead of
        // being reported through the callback.
        if (callback == null) fail("callback was null");
        if (request == null) fail("request was null");

        // A validation failure is reported asynchronously as INVALID_REQUEST carrying the
        // validation message, and the method returns false because nothing was fetched.
        try {
            validateRequest(request);
        } catch (IllegalArgumentException e) {
            e.getMessage();
            notifyFailure(callback, DirectionsErrors.invalidRequestError(e));
            return false;
        }

        // Validation has ensured both points share this building, so the origin's identifier
        // selects the data for the whole route.
        final String buildingIdentifier = request.getFrom().getBuildingIdentifier();
        buildingDataClient.fetchCartographyBuildingInfo(buildingIdentifier, null, new Handler<IndoorBuildingInfo>() {
            @Override
            public void onSuccess(IndoorBuildingInfo buildingInfo) {
                // #A Check graph and generate route.
                final Route route;
                // NoGraphException maps to GRAPH_BETWEEN_TWO_POINTS_NOT_FOUND, NoRouteException to
                // ROUTE_NOT_FOUND, and any other RouteException to GRAPH_NOT_FOUND.
                try {
                    // A calculator is created from the fetched building and its options on every
                    // request, so each route uses the cartography just received.
                    RouteCalculator routeCalculator = RouteCalculator.create(buildingInfo.getBuilding(), buildingInfo.options);
                    List<Point> path = routeCalculator.calculateRoute(request);
                    List<RouteStep> routeSteps = RouteStepMapper.map(path);
                    // The request's starting bearing, which may be null, reaches the indication
                    // generator under the key initialOrientation.
                    RequestOptions indicationOptions = new RequestOptions.Builder().put("initialOrientation", request.getBearingFrom()).build();
                    IndicationGenerator indicationGenerator = new IndicationGenerator();
                    // Without floors, no indications are generated and the route carries an empty
                    // list.
                    List<Indication> indications = buildingInfo.getFloors() == null ? Collections.<Indication>emptyList() : indicationGenerator.generate(routeSteps, IndicationGenerator.toFloorMap(buildingInfo.getFloors()), indicationOptions);
                    route = new Route(request, routeSteps, indications, buildingInfo.getBuilding(), buildingInfo.getFloors());
                } catch (RouteCalculator.NoGraphException e) {
                    notifyFailure(callback, DirectionsErrors.betweenPointsNotFoundError());
                    return;
                } catch (RouteCalculator.NoRouteException e) {
                    notifyFailure(callback, DirectionsErrors.routeNotFoundError());
                    return;
                } catch (RouteCalculator.RouteException e) {
                    notifyFailure(callback, DirectionsErrors.graphNotFoundError());
                    return;
                }
                // #F Notify result.
                SdkRegistry.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {

                        callback.onSuccess(route);
                    }
                });
            }

            @Override
            public void onFailure(Error error) {
                // A fetch failure is wrapped as BUILDING_REQUEST_FAILED, with the original error
                // attached as its cause.
                notifyFailure(callback, DirectionsErrors.internalError(error));
            }
        });
        // true only means the fetch was started; the route or error arrives later through the
        // callback.
        return true;
    }

    /**
     * Posting means failures reach the callback on the same handler as successes and are never
     * delivered inline from the calling method.
     */
    private void notifyFailure(final Handler<Route> callback, final Error error) {
        SdkRegistry.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    private static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Checks run in order and stop at the first failure, which is the one reported. Both points
     * must exist and be indoor, and they must share a building identifier.
     */
    private static void validateRequest(DirectionsRequest request) {
        if (request != null) {
            Point from = request.getFrom();
            Point to = request.getTo();

            if (from == null) {
                fail("request.getFrom() was null");
            }

            if (to == null) {
                fail("request.getTo() was null");
            }

            if (from.isOutdoor()) {
                fail("request.getFrom() was not indoor");
            }

            if (to.isOutdoor()) {
                fail("request.getTo() was not indoor");
            }

            // Cross-building routes are rejected because only one building's data is fetched per
            // request.
            if (!from.getBuildingIdentifier().equals(to.getBuildingIdentifier())) {
                fail("request.getFrom() and request.getTo() are in different buildings. Routing between different buildings is not supported yet");
            }
        }
    }

    /**
     * Synchronous variant that throws IllegalArgumentException on an invalid request, returns null
     * on any RouteException and builds the route without indications.
     */
    @Deprecated
    public static Route calculateRoute(Building building, Collection<Floor> floors, RouteGraphs routeGraphs, DirectionsRequest request) {
        Object[] logArgs = {building.getName(),
                request.getFrom().getCartesianCoordinate().getX(),
                request.getFrom().getCartesianCoordinate().getY(),
                request.getTo().getCartesianCoordinate().getX(),
                request.getTo().getCartesianCoordinate().getX()};

        validateRequest(request);
        final Route resultRoute;
        final List<RouteStep> routeSteps;
        // #B Check the graph is found.
        final List<Point> route;
        try {
            RouteCalculator routeCalculator = RouteCalculator.create(building, routeGraphs);
            route = routeCalculator.calculateRoute(request);
        } catch (RouteCalculator.RouteException e) {
            resultRoute = null;
            return resultRoute;
        }
        // #C Generate route mapping and filtering points.
        routeSteps = RouteStepMapper.map(route);

        // #F Generate the route with all the init data.
        resultRoute = new Route(request, routeSteps, null, building, floors);
        // #G Return new route.
        return resultRoute;
    }
}
