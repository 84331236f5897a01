package es.zaltaren.sdk.directions.internal.projection;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.Edge;
import es.zaltaren.sdk.model.directions.graph.Graph;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.utils.common.GeometryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Places a point on a graph: on the nearest node, or on the nearest edges of the point's floor.
 */
public final class GraphProjector<V extends Point, E extends Edge<V>> {

    private final Graph<V, E> graph;

    public GraphProjector(Graph<V, E> graph) {
        this.graph = graph;
    }

    /**
     * Only edges with both ends on the point's floor count. When the closest place on the nearest
     * edge lies within {@link GeometryUtils#THRESHOLD} of one of its ends, that node is the result.
     * Otherwise the result holds that edge and every edge joining the same two nodes (both
     * directions) with the projected position. Null when the floor has no edge.
     */
    public ProjectionResult<V, E> project(Point point) {
        E nearest = null;
        CartesianCoordinate projected = null;
        double minDistance = Double.MAX_VALUE;
        for (E edge : graph.getEdges()) {
            if (point.sameFloor(edge.getFrom()) && point.sameFloor(edge.getTo())) {
                CartesianCoordinate candidate = GeometryUtils.closestPointOnSegment(
                        edge.getFrom().getCartesianCoordinate(), edge.getTo().getCartesianCoordinate(), point.getCartesianCoordinate());
                double distance = candidate.distanceTo(point.getCartesianCoordinate());
                if (distance < minDistance) {
                    minDistance = distance;
                    nearest = edge;
                    projected = candidate;
                }
            }
        }
        if (nearest == null) {
            return null;
        }
        List<E> edges = new ArrayList<>();
        for (V end : Arrays.asList(nearest.getFrom(), nearest.getTo())) {
            if (GeometryUtils.isNear(end.getCartesianCoordinate(), projected)) {
                return new ProjectionResult<>(end, edges, end.getCartesianCoordinate());
            }
        }
        for (E edge : graph.getEdges()) {
            boolean sameNodes = edge.getFrom().equals(nearest.getFrom()) && edge.getTo().equals(nearest.getTo());
            boolean reverse = edge.getFrom().equals(nearest.getTo()) && edge.getTo().equals(nearest.getFrom());
            if (sameNodes || reverse) {
                edges.add(edge);
            }
        }
        return new ProjectionResult<>(null, edges, projected);
    }

    public static final class ProjectionResult<V extends Point, E> {
        /**
         * The node the point falls on, or null when it falls on {@link #edges}.
         */
        public final V node;
        public final Collection<E> edges;
        public final CartesianCoordinate cartesian;

        ProjectionResult(V node, Collection<E> edges, CartesianCoordinate cartesian) {
            this.node = node;
            this.edges = edges;
            this.cartesian = cartesian;
        }
    }
}
