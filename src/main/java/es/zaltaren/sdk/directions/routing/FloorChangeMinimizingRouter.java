/*
 * Finds a route that trades extra distance for fewer floor changes. findPath first runs the
 * ordinary search. When that route holds two or more floor changes, collectSolutions repeatedly
 * blocks the edges of the first floor change of the latest route and searches again, recording
 * every route found. The recorded candidates, the first route included, are ranked by floor-change
 * count and then by length. Blocked edges stay blocked on this router's graph, so each new search
 * also avoids every change blocked before it.
 */
package es.zaltaren.sdk.directions.routing;

import android.support.v4.util.Pair;

import es.zaltaren.sdk.model.directions.graph.impl.DefaultEdge;
import es.zaltaren.sdk.model.directions.graph.impl.EditableGraph;
import es.zaltaren.sdk.model.directions.graph.impl.Node;
import es.zaltaren.sdk.utils.common.PointUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class FloorChangeMinimizingRouter extends GraphRouter {
    private static final String TAG = "d";

    FloorChangeMinimizingRouter(EditableGraph<Node,DefaultEdge> graph, BuildingContext context) {
        super(graph,context);
    }

    /**
     * One candidate route, with its floor-change count from FloorChangeFinder and its length from
     * PointUtils.pathLength, the two keys used to rank candidates.
     */
    private static final class RouteSolution {
        final List<Node> nodes;
        final int floorChangeCount;
        final float distance;
        RouteSolution(List<Node> nodes, int floorChangeCount, float distance) {
            this.nodes = nodes;
            this.floorChangeCount = floorChangeCount;
            this.distance = distance;
        }

        @Override public final String toString() {
            return "RouteSolution{" +
                    "routeNodes=" + nodes.size() +
                    ", floorChanges=" + floorChangeCount +
                    ", distance=" + distance +
                    '}';
        }
    }

    /**
     * This class is a container for all the routes the router tries when floor changes are to be minimized.
     * After all the tests, all the routes are traversed and the one with less floor changes is selected.
     */
    private static final class RouteSolutions {
        List<RouteSolution> solutions;

        private RouteSolutions() {
            solutions = new ArrayList<>();
        }

        public final void addSolution(RouteSolution node) { solutions.add(node); }

        @Override public final String toString() {
            return "RouteSolutions{" +
                    "solutions=" + solutions +
                    '}';
        }
    }

    @Override
    protected final List<Node> findPath(Node originNode, Node destinationNode) throws NoRouteFoundException {
        //1. Run initial search to find initial solution
        List<Node> path = super.runSearch(originNode, destinationNode);
        FloorChangeFinder.FloorChanges floorChanges = FloorChangeFinder.findFloorChanges(path);
        // With zero or one floor change there is nothing to trim, so the first search result is
        // returned and no edge is blocked.
        if (floorChanges.getSize() < 2) {
            return path;
        }
        float starterPathDistance = PointUtils.pathLength(path);
        //2. Collect all nodes pairs and disable them
        RouteSolutions routeSolutions = collectSolutions(
                new RouteSolution(path, floorChanges.getSize(), starterPathDistance ),
                originNode,
                destinationNode,
                floorChanges
        );
        //3. Traverse solutions & return the best one
        List<Node> pathNodes = null;
        if(!routeSolutions.solutions.isEmpty()) {
            RouteSolution best = routeSolutions.solutions.get(0);
            // Strict comparisons keep the earlier candidate on a full tie, so the starting route
            // wins unless an alternative is strictly better; e.g. (3 changes, 80 m) gives way to
            // (2, 120 m), which gives way to (2, 100 m).
            for (int i = 1; i < routeSolutions.solutions.size(); i++) {
                RouteSolution item = routeSolutions.solutions.get(i);
                boolean lessFloorChanges = item.floorChangeCount < best.floorChangeCount;
                boolean sameFloorChangesButShorterRoute = item.floorChangeCount == best.floorChangeCount
                        && item.distance < best.distance;
                if (lessFloorChanges || sameFloorChangesButShorterRoute) {
                    best = item;
                }
            }
            pathNodes = best.nodes;
        }
        if (pathNodes == null) {
            // If no route is found again, use initial
            return path;
        } else {
            float distance = PointUtils.pathLength(pathNodes);
            FloorChangeFinder.FloorChanges fcs = FloorChangeFinder.findFloorChanges(pathNodes);
            float differencePerCent = distance / starterPathDistance * 100f - 100f;
            return pathNodes;
        }
    }

    private RouteSolutions collectSolutions(
            RouteSolution starter,
            Node originNode,
            Node destinationNode,
            FloorChangeFinder.FloorChanges startFloorChanges
    ) {
        RouteSolutions solutions = new RouteSolutions();
        solutions.addSolution(starter);
        // Collect the nodes of the starting floor that connect to other floors
        String floorName = starter.nodes.get(0).getFloorIdentifier();
        HashSet<Node> floorNodes = new HashSet<>();
        Collection<? extends DefaultEdge> edges = graph.getEdges();
        // Gathers every node of the starting floor that has an edge to or from another floor, each
        // counted once through the set; their count caps how many alternative searches are tried.
        for(DefaultEdge currentEdge : edges){
            String floorNameFrom = currentEdge.getStart().getFloorIdentifier();
            String floorNameTo = currentEdge.getEnd().getFloorIdentifier();
            if(!floorNameFrom.equals(floorNameTo)) {
                if (floorNameFrom.equals(floorName)) {
                    floorNodes.add(currentEdge.getStart());
                } else if (floorNameTo.equals(floorName)) {
                    floorNodes.add(currentEdge.getEnd());
                }
            }
        }

        //Remove the possibility to go through the same floor change on each node
        int amountOfUpDownNodes = floorNodes.size();
        FloorChangeFinder.FloorChanges floorChanges = startFloorChanges;
        // Also stops as soon as the latest route has no floor change left; e.g. with three such
        // nodes at most three extra searches run.
        for (
                int i = 0;
                i < amountOfUpDownNodes && floorChanges.getSize() != 0;
                i++
        ) {
            //Block the edges of the first floor change of the current route
            disableEdges(floorChanges.floorChanges.get(0).getNodePairs());
            //Try to use the new graph to calculate a new route.
            List<Node> newRouteNodes;
            try {
                newRouteNodes = super.runSearch(originNode, destinationNode);
                float newDist = PointUtils.pathLength(newRouteNodes);
                floorChanges = FloorChangeFinder.findFloorChanges(newRouteNodes);
                RouteSolution routeSolution = new RouteSolution(newRouteNodes, floorChanges.getSize(), newDist);
                solutions.addSolution(routeSolution);
            } catch (NoRouteFoundException ignored) {}
        }
        return solutions;
    }

    /**
     * For each id pair, blocks only the first edge in graph.getEdges order that joins the two ids
     * in either direction, and passes that edge's own start and end ids to blockEdge.
     */
    private void disableEdges(List<Pair<Integer,Integer>> nodePairs) {
        for (Pair<Integer,Integer> np : nodePairs) {
            for(DefaultEdge de : graph.getEdges()){
                int f = de.getStart().id;
                int t = de.getEnd().id;
                if(  (f == np.first && t == np.second)
                        || (f == np.second && t == np.first)) {
                    graph.blockEdge(f, t);
                    break;
                }
            }
        }
    }
}
