/*
 * Turns a directions request into a list of points for one building. create builds the building's
 * coordinate converter and context once. calculateRoute then picks one of three prebuilt graphs by
 * accessibility mode and picks a router by whether floor changes are to be minimized. It maps
 * router failures onto NoGraphException or NoRouteException.
 */
package es.zaltaren.sdk.directions.routing;

import es.zaltaren.sdk.directions.DirectionsRequest;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.impl.DefaultEdge;
import es.zaltaren.sdk.model.directions.graph.impl.EditableGraph;
import es.zaltaren.sdk.model.directions.graph.impl.Node;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraphs;

import java.util.List;

public class RouteCalculator {
    private static final String TAG = "c";

    private final RouteGraphs routeGraphs;
    private final BuildingContext context;

    private RouteCalculator(RouteGraphs routeGraphs, BuildingContext context) {
        this.routeGraphs = routeGraphs;
        this.context = context;
    }

    /**
     * The converter is built from the building's dimensions, center and rotation; routers later
     * use it to give coordinates to nodes created by projection.
     */
    public static RouteCalculator create(Building building, RouteGraphs routeGraphs) {
        CoordinateConverter coordinateConverter = new CoordinateConverter(
                building.getDimensions(),
                building.getCenter(),
                building.getRotation()
        );
        BuildingContext buildingContext = new BuildingContext(building.getIdentifier(), coordinateConverter);
        return new RouteCalculator(routeGraphs,buildingContext);
    }

    public final List<Point> calculateRoute(DirectionsRequest request) throws RouteException {
        if (routeGraphs == null) {
            throw new RouteException("There is no graph in dashboard");
        }

        EditableGraph<Node, DefaultEdge> graph;
        // ONLY_ACCESSIBLE uses secondGraph, ONLY_NOT_ACCESSIBLE_FLOOR_CHANGES uses thirdGraph, and
        // any other mode falls back to firstGraph.
        switch (request.getAccessibilityMode()) {
            case ONLY_ACCESSIBLE:
                graph = routeGraphs.secondGraph;
                break;
            case ONLY_NOT_ACCESSIBLE_FLOOR_CHANGES:
                graph = routeGraphs.thirdGraph;
                break;
            default:
                graph = routeGraphs.firstGraph;
        }

        if (graph == null || graph.getNodes().isEmpty()) {
            throw new RouteException(
                    "There is no graph in dashboard"
            );
        }

        // A fresh router is created for each request around the chosen graph.
        GraphRouter router = request.minimizeFloorChanges()
                ? new FloorChangeMinimizingRouter(graph, context)
                : new ShortestPathRouter(graph, context);

        try {
            List<Point> route = router.findRoute(request.getFrom(), request.getTo());
            return route;
        } catch (GraphRouter.RouterException e) {
            if (!foundFloorsInAGraph(request, graph)) {
                throw new NoGraphException();
            }
            throw new NoRouteException();
        }
    }

    /**
     * This is true only when the origin's floor identifier and the destination's floor
     * identifier each equal some node's floor identifier.
     */
    private boolean foundFloorsInAGraph(DirectionsRequest request, EditableGraph<Node, DefaultEdge> graph) {
        boolean foundFrom = false;
        boolean foundTo = false;
        for(Node node : graph.getNodes()){
            if(request.getFrom().getFloorIdentifier().equals(node.getFloorIdentifier())) {
                foundFrom = true;
            }
            if(request.getTo().getFloorIdentifier().equals(node.getFloorIdentifier())) {
                foundTo = true;
            }
            if (foundFrom && foundTo) {
                break;
            }
        }
        return foundFrom && foundTo;
    }

    /**
     * Base of both specific failures, and also thrown directly when no graph is available, so
     * callers can catch every routing failure as RouteException.
     */
    public static class RouteException  extends  Exception {
        public RouteException(String s) {
            super(s);
        }
    }

    public static final class NoRouteException extends RouteException {
        public NoRouteException() {
            super("There is no route that satisfies the provided restrictions");
        }
    }

    public static final class NoGraphException extends RouteException {
        public NoGraphException() {
            super("There is no graph created in Dashboard between these two points ");
        }
    }

}
