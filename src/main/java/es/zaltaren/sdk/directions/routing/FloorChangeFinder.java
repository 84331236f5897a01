/*
 * Splits a node path into floor changes. Each maximal run of consecutive steps between nodes on
 * different floors becomes one FloorChange. That change holds the last node before the run, every
 * node inside it and the first node after it. findFloorChanges builds the FloorChanges list in one
 * pass over the path. Callers read getSize for the count, or call getNodePairs to get the id pairs
 * of the edges to block.
 */
package es.zaltaren.sdk.directions.routing;

import android.support.v4.util.Pair;

import es.zaltaren.sdk.model.directions.graph.impl.Node;

import java.util.ArrayList;
import java.util.List;

final class FloorChangeFinder {

    static final class FloorChanges {
        List<FloorChange> floorChanges;

        FloorChanges() {
            floorChanges = new ArrayList<>();
        }


        public final int getSize() { return floorChanges.size(); }

        public final void addFloorChange(List<Node> nodes) {
            floorChanges.add(new FloorChange(nodes));
        }

        @Override public final String toString() { return "FloorChanges{size=" + floorChanges.size() + ",floorChanges="
                + floorChanges + "}"; }
    }

    static final class FloorChange {
        private List<Node> nodes;

        public FloorChange(List<Node> nodes) {
            this.nodes = nodes;
        }

        public final List<Pair<Integer, Integer>> getNodePairs() {
            List<Pair<Integer, Integer>> pairs = new ArrayList<>();
            // Pairs each node id with the next one, so n nodes give n-1 pairs and zero or one node
            // gives none; e.g. ids 4, 9, 12 give (4,9) and (9,12).
            for (int i = 0; i < this.nodes.size() - 1; i++) {
                pairs.add(new Pair<>(nodes.get(i).id, nodes.get(i + 1).id));
            }
            return pairs;
        }

        @Override
        public final String toString() {
            return "FloorChange{" +
                    "nodes=" + nodes +
                    "}";
        }
    }

    static FloorChanges findFloorChanges(List<Node> path) {
        if (path.isEmpty()) {
            return (new FloorChanges());
        }
        FloorChanges floorChanges = new FloorChanges();
        Node before = path.get(0);
        List<Node> currentRouteOnSameFloor = new ArrayList<>();
        // With floors A1, B1, C2, D3, E3, the two cross-floor steps add B and C to the run, then D
        // closes it because D to E stays on one floor, giving the single change [B, C, D].
        for (int i = 1; i < path.size(); i++) {
            Node current = path.get(i);
            if (!before.sameFloor(current)) {
                currentRouteOnSameFloor.add(before);
            } else {
                // Here floor change ends (if there was any)
                if (!currentRouteOnSameFloor.isEmpty()) {
                    currentRouteOnSameFloor.add(before);
                    floorChanges.addFloorChange(currentRouteOnSameFloor);
                    currentRouteOnSameFloor = new ArrayList<>();
                }
            }
            before = current;
        }
        // This would be the last floor change if there was any
        if (!currentRouteOnSameFloor.isEmpty()) {
            currentRouteOnSameFloor.add(before);
            floorChanges.addFloorChange(currentRouteOnSameFloor);
        }
        return floorChanges;
    }
}
