package es.zaltaren.sdk.model.directions.graph;

import es.zaltaren.sdk.model.cartography.Point;

/**
 * Defines the basic behavior of an edge in a {@link Graph}.
 *
 */
public interface Edge<V extends Point> {

    /**
     * Obtain the distance represented by the edge.
     *
     * @return the distance represented by the edge.
     */
    public Double getDistance();

    /**
     * Obtain the starting vertex of an edge.
     *
     * @return the starting vertex of an edge.
     */
    public V getFrom();

    /**
     * Obtain the end vertex of an edge.
     *
     * @return the end vertex of an edge.
     */
    public V getTo();

}
