/*
 * Holds a building's route graph: the given edge collection, a node set, and an id-to-node index
 * built once from that set. blockEdge swaps the first edge between two node ids for a copy
 * weighted 9999.0 inside that same collection, so anyone holding the result of getEdges sees the
 * change. The Builder copies an existing graph's edges into a new ArrayList and its nodes into a
 * new HashSet, so blocking edges in the new graph leaves the source graph's edge collection
 * unchanged.
 */
package es.zaltaren.sdk.model.directions.graph.impl;

import android.support.v4.util.ArrayMap;

import es.zaltaren.sdk.model.directions.graph.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the graph representing a building.
 */
public final class RouteGraph implements EditableGraph<Node, DefaultEdge> {

    /**
     * Stored as passed in, not copied, so blockEdge changes the caller's collection, which must
     * support add and remove.
     */
    private final Collection<DefaultEdge> edges;

    private final Set<Node> nodes;

    private final Map<Integer, Node> nodesById;

    public RouteGraph(Collection<DefaultEdge> edges, Collection<Node> nodes) {
        this.edges = edges;
        // Copying into a HashSet collapses nodes that are equal.
        this.nodes = new HashSet<>(nodes);
        nodesById = new ArrayMap<>();
        // If two nodes share an id, whichever the set yields last wins in nodesById.
        for (Node node : this.nodes) {
            nodesById.put(node.id, node);
        }
    }

    private RouteGraph(Builder builder) {
        this(builder.edges, builder.nodes);
    }

    /**
     * Only the first edge matching both ids is replaced, and no match leaves the graph unchanged.
     * The blocked copy is added before the original is removed; remove relies on
     * DefaultEdge.equals, whose weight check keeps the new copy from matching a distance-weighted
     * original.
     */
    @Override public void blockEdge(int from, int to) {
        DefaultEdge edgeToBlock = null;
        for (DefaultEdge edge : edges) {
            if (edge.getStart().id == from && edge.getEnd().id == to) {
                edgeToBlock = edge;
                break;
            }
        }
        if (edgeToBlock != null) {
            edges.add(new DefaultEdge(edgeToBlock.getStart(), edgeToBlock.getEnd(), (byte) 0));
            edges.remove(edgeToBlock);
        }
    }

    @Override public Collection<DefaultEdge> getEdges() {
        return edges;
    }

    @Override public Collection<Node> getNodes() {
        return nodes;
    }

    /**
     * Public fields can be filled before build, which passes them straight to the RouteGraph
     * constructor, so the built graph shares this builder's edge collection.
     */
    public static final class Builder {

        public Set<Node> nodes;

        public Collection<DefaultEdge> edges;

        public Builder() {
            this.nodes = new HashSet<>();
            this.edges = new ArrayList<>();
        }

        public Builder(Graph<Node, DefaultEdge> graph) {
            this.edges = new ArrayList<>(graph.getEdges());
            this.nodes = new HashSet<>(graph.getNodes());
        }

        public RouteGraph build() {
            return new RouteGraph(this);
        }
    }
}
