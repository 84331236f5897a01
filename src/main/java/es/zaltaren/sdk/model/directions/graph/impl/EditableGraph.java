package es.zaltaren.sdk.model.directions.graph.impl;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.Edge;
import es.zaltaren.sdk.model.directions.graph.Graph;

/**
 * Defines the basic behavior of a graph whose edges can be blocked.
 *
 */
public interface EditableGraph<V extends Point, E extends Edge<V>> extends Graph<V, E> {

    /**
     * Block an edge. Edges are not really removed, they are not taken into account for the routes.
     *
     * @param from identifier of the vertex where the edge to block begins.
     * @param to identifier of the vertex where the edge to block ends.
     */
    public void blockEdge(int from, int to);

}
