/*
 * Plain router that returns the lowest-cost path from the shared A* search unchanged, so floor
 * changes are discouraged only by the search's fixed per-edge penalty.
 */
package es.zaltaren.sdk.directions.routing;

import es.zaltaren.sdk.model.directions.graph.impl.DefaultEdge;
import es.zaltaren.sdk.model.directions.graph.impl.EditableGraph;
import es.zaltaren.sdk.model.directions.graph.impl.Node;

import java.util.List;

final class ShortestPathRouter extends GraphRouter {
    ShortestPathRouter(EditableGraph<Node,DefaultEdge> graph, BuildingContext context) {
        super(graph, context);
    }

    @Override
    protected final List<Node> findPath(Node origin, Node destination) throws NoRouteFoundException {
        return super.runSearch(origin, destination);
    }
}
