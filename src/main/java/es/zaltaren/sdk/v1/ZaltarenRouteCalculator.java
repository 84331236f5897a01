package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraphs;

import java.util.Collection;

/**
 * v1 route calculator of a building: the building, its floors and its route graphs.
 */
@Deprecated
public class ZaltarenRouteCalculator {
    public final Building building;
    public final Collection<Floor> floors;
    public final RouteGraphs graphs;

    public ZaltarenRouteCalculator(Building building, Collection<Floor> floors, RouteGraphs graphs) {
        this.building = building;
        this.floors = floors;
        this.graphs = graphs;
    }
}
