package es.zaltaren.sdk.model.directions.graph;

import es.zaltaren.sdk.model.cartography.Point;

import java.util.Collection;

/**
 * Defines the basic behavior of a graph with nodes and edges.
 */
public interface Graph<V extends Point, E extends Edge<V>> {

    /**
     * Obtain the list of nodes in the graph.
     *
     * @return the list of nodes in the graph.
     */
    public Collection<? extends V> getNodes();

    /**
     * Obtain the list of edges in the graph.
     *
     * @return the list of edges in the graph.
     */
    public Collection<? extends E> getEdges();

}
