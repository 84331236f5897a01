package es.zaltaren.sdk.model.directions.graph.impl;

import es.zaltaren.sdk.model.cartography.Point;

/**
 * A vertex of a {@link RouteGraph}: a point of the building with the id the dashboard gives it.
 * Points projected onto the graph get the id -1.
 */
public final class Node extends Point {

    public final int id;

    public Node(int id, Point point) {
        super(point.getBuildingIdentifier(), point.getFloorIdentifier(), point.getCoordinate(), point.getCartesianCoordinate());
        this.id = id;
    }

    /**
     * The id takes part, so two nodes at the same place stay two vertices of the graph.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && id == ((Node) o).id;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + id;
    }
}
