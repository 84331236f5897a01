/*
 * Directed, weighted edge between two Nodes, with the weight stored as the edge value of Hipster's
 * DirectedEdge. The two-argument constructor weighs the edge by the distance between its ends'
 * Cartesian coordinates, and the three-argument one sets a fixed 9999.0, which
 * RouteGraph.blockEdge uses as a replacement edge. getStart/getFrom and getEnd/getTo return the
 * same vertices.
 */
package es.zaltaren.sdk.model.directions.graph.impl;

import es.zaltaren.sdk.model.directions.graph.Edge;
import es.usc.citius.hipster.graph.DirectedEdge;

/**
 * Implementation of edges belonging to {@link RouteGraph}.
 */
public final class DefaultEdge extends DirectedEdge<Node, Double> implements Edge<Node> {

    public DefaultEdge(Node from, Node to) {
        super(from, to, from.getCartesianCoordinate().distanceTo(to.getCartesianCoordinate()));
    }

    /**
     * Create an edge with a fixed weight of 9999, used to block it.
     */
    public DefaultEdge(Node from, Node to, byte confInf) {
        // confInf only selects this overload; its value is never read.
        super(from, to, 9999.0);
    }

    public Node getStart() {
        return getVertex1();
    }

    public Node getEnd() {
        return getVertex2();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Besides DirectedEdge's own check, vertices and weight must match, so a blocked 9999.0
        // edge never equals the distance-weighted edge between the same nodes.
        if (!super.equals(o)) return false;

        DefaultEdge that = (DefaultEdge) o;

        if (getVertex2() != null ? !getVertex2().equals(that.getVertex2()) : that.getVertex2() != null) return false;
        if (getVertex1() != null ? !getVertex1().equals(that.getVertex1()) : that.getVertex1() != null) return false;
        return getDistance() != null ? getDistance().equals(that.getDistance()) : that.getDistance() == null;

    }

    @Override
    public Double getDistance() {
        // Returns the weight handed to the super constructor.
        return getEdgeValue();
    }

    @Override
    public Node getFrom() {
        return getVertex1();
    }

    @Override
    public Node getTo() {
        return getVertex2();
    }

    @Override
    public String toString() {
        return "DefaultEdge{"
                + "from='" + getVertex1() + '\''
                + ", to='" + getVertex2() + '\''
                + ", distance=" + getDistance()
                + '}';
    }
}
