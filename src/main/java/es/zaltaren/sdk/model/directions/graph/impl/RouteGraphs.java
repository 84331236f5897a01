/*
 * Groups three RouteGraph instances in public mutable fields.
 */
package es.zaltaren.sdk.model.directions.graph.impl;

/**
 * Wrapper class for {@link RouteGraph} to encapsulate three graphs.
 */
public final class RouteGraphs {

    /**
     * Each of the three empty graphs is a separate instance with no nodes and no edges.
     */
    public final static RouteGraphs EMPTY = new RouteGraphs(new RouteGraph.Builder().build(), new RouteGraph.Builder().build(), new RouteGraph.Builder().build());

    public RouteGraph firstGraph;

    public RouteGraph secondGraph;

    public RouteGraph thirdGraph;

    public RouteGraphs(RouteGraph firstGraph, RouteGraph secondGraph, RouteGraph thirdGraph) {
        this.firstGraph = firstGraph;
        this.secondGraph = secondGraph;
        this.thirdGraph = thirdGraph;
    }

}
