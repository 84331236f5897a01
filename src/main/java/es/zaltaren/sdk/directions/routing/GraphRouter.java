/*
 * Base for routers that compute a path over a building's editable node graph. findRoute snaps both
 * requested points onto the graph, asks the subclass's findPath for a node path, and adds the raw
 * points when the snapped nodes are not close to them. Subclasses get their paths from runSearch,
 * an A* search over a directed copy of the current graph in which each floor-changing edge costs
 * five extra units. Projection may replace the graph, so it must run before any search.
 */
package es.zaltaren.sdk.directions.routing;

import es.zaltaren.sdk.directions.internal.projection.GraphProjector;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.Edge;
import es.zaltaren.sdk.model.directions.graph.Graph;
import es.zaltaren.sdk.model.directions.graph.impl.DefaultEdge;
import es.zaltaren.sdk.model.directions.graph.impl.EditableGraph;
import es.zaltaren.sdk.model.directions.graph.impl.Node;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraph;
import es.zaltaren.sdk.utils.common.PointProximity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class GraphRouter {
    private static final String TAG = "e";
    /**
     * Reassigned by projectToGraph when a point lands on an edge, and read by every search, so
     * later steps see the split edges.
     */
    protected EditableGraph<Node, DefaultEdge> graph;
    private final BuildingContext context;

    public GraphRouter(EditableGraph<Node,DefaultEdge> graph, BuildingContext context) {
        this.graph = graph;
        this.context = context;
    }


    public final List<Point> findRoute(Point requestFrom, Point requestTo) throws ProjectionException, NoRouteFoundException {
        // The origin is projected first, so the destination projection and the search run on any
        // graph the origin's split produced.
        Node originNode = this.projectToGraph(requestFrom);
        Node destinationNode = this.projectToGraph(requestTo);
        List<Node> path = this.findPath(originNode, destinationNode);
        //add the requested origin and destination when the projected nodes are not close to them
        List<Point> finalPath = new ArrayList<>(path);
        if ( !PointProximity.areClose(originNode, requestFrom)) {
            finalPath.add( 0, requestFrom );
        }
        if ( !PointProximity.areClose(destinationNode, requestTo) ) {
            finalPath.add( requestTo );
        }
        return finalPath;
    }

    private Node projectToGraph(Point point) throws ProjectionException {
        GraphProjector<Node, DefaultEdge> projector = new GraphProjector<>(this.graph);
        GraphProjector.ProjectionResult result = projector.project(point);
        if (result == null) {
            throw new ProjectionException("Couldn't project start route request points in the building path");
        }
        Node projectedNode = (Node) result.node;
        // When the point falls on edges rather than on a node, a new node with id -1 is placed at
        // the projected position, on the floor of the first edge's start, with its coordinate
        // converted from the cartesian position by the building converter.
        if (result.node == null && ! result.edges.isEmpty() ) {
            projectedNode = new Node(
                    -1,
                    new Point(context.identifier,
                            ((DefaultEdge) result.edges.iterator().next()).getStart().getFloorIdentifier(),
                            context.converter.toCoordinate(result.cartesian),
                            result.cartesian
                    )
            );
            RouteGraph.Builder builder = new RouteGraph.Builder(this.graph);
            //For each of the projected edges
            for (Iterator iterator = result.edges.iterator(); iterator.hasNext();) {
                DefaultEdge existentEdge = (DefaultEdge) iterator.next();
                //Add the projected node to the collection of nodes
                builder.nodes.add(projectedNode);
                //Delete the original projected edge and add the split ones
                if (!builder.edges.remove(existentEdge)) {
                    throw new IllegalArgumentException("existentEdge wasn't found in this graph");
                }
                builder.edges.add(new DefaultEdge(existentEdge.getStart(), projectedNode));
                builder.edges.add(new DefaultEdge(projectedNode, existentEdge.getEnd()));
            }
            //Rebuild the graph with those new edges and node
            this.graph = builder.build();
        }
        return projectedNode;
    }

    protected abstract List<Node> findPath(Node origin, Node destination) throws NoRouteFoundException;

    protected final List<Node> runSearch(Node origin, Node destination) throws NoRouteFoundException {
        Graph routeGraph = this.graph;
        es.usc.citius.hipster.graph.GraphSearchProblem.FromVertex problemBuilder = es.usc.citius.hipster.graph.GraphSearchProblem.startingFrom(origin);
        es.usc.citius.hipster.graph.HashBasedHipsterDirectedGraph searchGraph = new es.usc.citius.hipster.graph.HashBasedHipsterDirectedGraph<>();
        // Each edge costs its distance, plus a penalty when it changes floor
        for (Edge edge : (Collection<Edge>) routeGraph.getEdges()) {
            searchGraph.add(edge.getFrom());
            searchGraph.add(edge.getTo());
            double edgeCost = edge.getDistance();
            if( !edge.getFrom().getFloorIdentifier().equalsIgnoreCase(edge.getTo().getFloorIdentifier()) ){
                edgeCost += 5f;
            }
            searchGraph.connect(edge.getFrom(), edge.getTo(), Double.valueOf(edgeCost));
        }

        //Finds the optimal path between origin and destination nodes
        es.usc.citius.hipster.algorithm.Algorithm.SearchResult searchResult =
                es.usc.citius.hipster.algorithm.Hipster.createAStar(problemBuilder.in(searchGraph).takeCostsFromEdges().build()).search(destination);
        List<Node> pointPath = null;
        // The goal node's state is compared by reference with destination; if the search ended
        // elsewhere, no path is taken and NoRouteFoundException is raised.
        if (((es.usc.citius.hipster.model.impl.WeightedNode) searchResult.getGoalNode()).state() == destination) {
            pointPath = (List<Node>) searchResult.getOptimalPaths().get(0);
        }
        if (pointPath == null) {
            throw new NoRouteFoundException("Search algorithm didn't found any route between required points");
        }
        return pointPath;
    }

    /**
     * Both failures share RouterException, so callers of findRoute can catch either one with a
     * single clause.
     */
    static final class NoRouteFoundException extends RouterException {
        NoRouteFoundException(String message) { super(message); }
    }

    static final class ProjectionException extends RouterException {
        ProjectionException(String message) { super(message); }
    }

    abstract static class RouterException extends Exception {
        RouterException(String message) { super(message); }
    }
}
