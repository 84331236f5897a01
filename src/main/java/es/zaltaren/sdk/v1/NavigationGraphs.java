package es.zaltaren.sdk.v1;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * This class transforms the navigation graph information into objects easier to process,
 * building the graph data structures of the Hipster4j library.
 */
@Deprecated
public class NavigationGraphs {

    /**
     * Built from empty lists, so both graphs of this shared instance have no vertices or edges.
     */
    private static final String TAG = "a";

    /**
     * Shared instance built from empty vertex and connection lists.
     */
    public static final NavigationGraphs instance = new NavigationGraphs(
            new ArrayList<NavigationGraphs.Vertex>(),
            new ArrayList<NavigationGraphs.Connection>());

    /**
     * POJO representing a node in the navigation graph.
     * Only the protected constructor is made for internal use only.
     */
    @Deprecated
    public static final class Vertex {
        /**
         * Must be unique across vertices; the index keys on it and a duplicate replaces the
         * earlier vertex.
         */
        protected int id;
        protected Point2f position;
        protected int floor;

        /**
         * Protected constructor for Vertex objects.
         *
         * @param id    Identifier of the vertex.
         * @param x     Position in X coordinates.
         * @param y     Position in Y coordinates.
         * @param floor Floor where the vertex is located.
         */
        protected Vertex(int id, float x, float y, int floor) {
            this.id = id;
            this.floor = floor;
            this.position = new Point2f(x, y);
        }
    }

    /**
     * POJO that represents an edge in the navigation graph.
     */
    public static final class Connection {
        /**
         * Source vertex id.
         */
        protected int sourceId;
        /**
         * Target vertex id.
         */
        protected int targetId;

        /**
         * Whether the connection is used by directed graphs.
         */
        protected boolean bidirectional;
        /**
         * Directions in which the connection may be traversed.
         */
        protected Direction direction;

        /**
         * Represents the available connection directions.
         */
        @SuppressWarnings("unused")
        public enum Direction {
            /**
             * Edge from the source to the target.
             */
            SOURCE,
            /**
             * Edge from the target to the source.
             */
            TARGET,
            /**
             * Allow traversal in both directions.
             */
            BOTH
        }

    }

    /**
     * Abstract class that structures the Graph construction and simplifies the
     * creation of both directed and undirected graphs.
     * Only the inheriting classes {@link DirectedGraph} and {@link UndirectedGraph} must be used.
     */
    @Deprecated
    public static abstract class GraphBuilder {

        /**
         * Vertices index map (from id to object).
         */
        protected final SparseArray<Vertex> vertexIndex;

        /**
         * Graph object used to find paths between nodes.
         */
        protected final es.usc.citius.hipster.graph.HashBasedHipsterDirectedGraph<Integer, Float> graph;

        /**
         * Creates the GraphBuilder from an arraylist of vertices and a list of connections.
         *
         * @param isDirected Whether only connections flagged as bidirectional are used.
         * @param vertices   Arraylist of vertices in the navigation graph.
         * @param cons       Arraylist of connections between Vertexes.
         */
        protected GraphBuilder(boolean isDirected, ArrayList<Vertex> vertices,
                               ArrayList<Connection> cons) {
            // Vertices are indexed before edges are built because each connection looks up both
            // endpoints in the index.
            graph = new es.usc.citius.hipster.graph.HashBasedHipsterDirectedGraph<>();
            vertexIndex = new SparseArray<>();
            indexVertices(vertices);
            buildEdges(cons, isDirected);
        }

        /**
         * Puts the vertices inside the internal collection vertexIndex provided by the builder.
         *
         * @param vertices Vertices from the constructor.
         */
        private void indexVertices(ArrayList<Vertex> vertices) {
            for (Vertex v : vertices) {
                // A later vertex with the same id replaces the earlier one.
                vertexIndex.put(v.id, v);
            }
        }

        /**
         * Adds the edges between vertices depending on the connection direction between them.
         *
         * @param connections Connections between Vertexes.
         * @param unidirectional  Whether connections not flagged as bidirectional are skipped.
         */
        private void buildEdges(ArrayList<Connection> connections, boolean unidirectional) {
            for (Connection connection : connections) {
                // When the first constructor argument is true, only connections flagged
                // bidirectional are kept.
                if (unidirectional && !connection.bidirectional) {
                    continue;
                }

                int sourceId = connection.sourceId;
                int targetId = connection.targetId;
                Connection.Direction direction = connection.direction;

                Vertex sourceVertex = vertexIndex.get(sourceId);
                Vertex targetVertex = vertexIndex.get(targetId);

                // Connections naming an id that is not indexed are skipped without error.
                if (sourceVertex == null || targetVertex == null) {
                    continue;
                }


                // Same-floor connections are weighted by planar distance and split into slices of
                // at most 1.5 units.
                if (sourceVertex.floor == targetVertex.floor) {
                    float dx = (float) sourceVertex.position.x - (float) targetVertex.position.x;
                    float dy = (float) sourceVertex.position.y - (float) targetVertex.position.y;
                    float dpc = (float) Math.sqrt(dx * dx + dy * dy); // distance between source and target

                    graph.add(new Integer[]{sourceId, targetId});
                    // The direct edge gets 99% of the distance; e.g. a distance of 4.5 gives a
                    // weight of 4.455.
                    addEdge(sourceId, targetId, dpc * 0.99f, direction);

                    //adding intermediate points into graph
                    double pc = 1.5; //spacing of the new points
                    float numOfNewPoints, dpx, dpy;
                    // Example: distance 4.5 gives ceil(4.5 / 1.5) = 3 slices, each 1.5 long; a
                    // zero distance gives 0 slices.
                    numOfNewPoints = (float) Math.ceil(dpc / pc);

                    // dx is source minus target, so subtracting multiples of dpx moves from the
                    // source toward the target.
                    dpx = dx / numOfNewPoints; //separation in the x-axis
                    dpy = dy / numOfNewPoints;
                    float sliceDistance = dpc / numOfNewPoints;

                    // Distances up to 1.5 give at most one slice and keep only the direct edge.
                    if (numOfNewPoints > 1) {
                        int prevId = sourceId;
                        for (int ix = 1; ix < numOfNewPoints; ix++) {
                            // The index grows after each put, so generated ids follow each other;
                            // e.g. with 10 vertices indexed the first is 5010.
                            int id = vertexIndex.size() + 5000;
                            Vertex newPoint = new Vertex(
                                    id,
                                    (float) sourceVertex.position.x - ix * dpx,
                                    (float) sourceVertex.position.y - ix * dpy,
                                    sourceVertex.floor);
                            vertexIndex.put(id, newPoint);
                            graph.add(new Integer[]{prevId, id});
                            // Intermediate edges take the connection's direction, like the direct
                            // edge.
                            addEdge(prevId, id, sliceDistance, direction);
                            prevId = id;
                        }
                        addEdge(prevId, targetId, sliceDistance, direction);
                    }

                } else {
                    graph.add(new Integer[]{sourceId, targetId});
                    // Edges between floors get a fixed weight of 5 whatever the planar distance,
                    // and no intermediate points.
                    addEdge(sourceId, targetId, 5f, direction);
                }
            }
        }

        private void addEdge(int sourceId, int targetId, float distance,
                             Connection.Direction direction) {
            // SOURCE adds source to target, TARGET the reverse, BOTH both; a null direction makes
            // the switch throw NullPointerException.
            switch (direction) {
                case SOURCE:
                    graph.connect(sourceId, targetId, distance);
                    break;
                case TARGET:
                    graph.connect(targetId, sourceId, distance);
                    break;
                case BOTH:
                    graph.connect(sourceId, targetId, distance);
                    graph.connect(targetId, sourceId, distance);
                    break;
            }
        }

    }

    /**
     * Graph representation adapted to the multi step route calculation algorithm.
     * Calculates directional routes.
     */
    @Deprecated
    public static final class DirectedGraph extends GraphBuilder {

        /**
         * Creates the multi step graph from the full connection and vertexeInfo datasource.
         * Only the connections flagged as bidirectional are used.
         *
         * @param vertices Arraylist of vertices in the navigation graph.
         * @param cons     Arraylist of connections between Vertexes.
         */
        protected DirectedGraph(ArrayList<Vertex> vertices, ArrayList<Connection> cons) {
            super(true, vertices, cons);
        }
    }

    /**
     * Graph representation adapted to the multi step route calculation algorithm.
     * Calculates undirectional routes
     */
    @Deprecated
    public static final class UndirectedGraph extends GraphBuilder {

        /**
         * Creates the multi step graph from the full connection and vertexeInfo datasource.
         * All the connections are used.
         *
         * @param vertices Arraylist of vertices in the navigation graph.
         * @param cons     Arraylist of connections between Vertexes.
         */
        protected UndirectedGraph(ArrayList<Vertex> vertices, ArrayList<Connection> cons) {
            super(false, vertices, cons);
        }
    }

    /**
     * Multi step and one step graphs created from datasource.
     */
    private final DirectedGraph directed;
    private final UndirectedGraph undirected;

    /**
     * Creates the NavigationGraphs object by mapping a list of map and a list of vertex POJOs.
     *
     * @param vertices Arraylist of vertices in the navigation graph.
     * @param cons     Arraylist of connections between Vertexes.
     */
    @Deprecated
    private NavigationGraphs(ArrayList<Vertex> vertices, ArrayList<Connection> cons) {
        // Both graphs read the same input lists, but each adds its intermediate points only to its
        // own index.
        this.directed = new DirectedGraph(vertices, cons);
        this.undirected = new UndirectedGraph(vertices, cons);
    }

}
