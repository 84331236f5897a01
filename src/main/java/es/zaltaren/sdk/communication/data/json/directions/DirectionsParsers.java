/*
 * Turns routing JSON into in-memory route graphs. RouteParser.parseRoute takes an object with
 * "nodes" and "links" text. It passes the nodes to NodesParser, which builds an id-to-Node map. It
 * then passes that map to LinksParser, which splits directed edges into an accessible list and a
 * full list. From these it builds three RouteGraph instances that share one node collection: every
 * link, accessible links only, and every link that passes isValidEdge. Node identity matters
 * downstream, because all edges reference the exact Node objects stored in the map from
 * parseNodes.
 */
package es.zaltaren.sdk.communication.data.json.directions;

import android.support.v4.util.ArrayMap;

import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.communication.geometry.CartesianParsers;
import es.zaltaren.sdk.location.util.CoordinateConverter;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.impl.DefaultEdge;
import es.zaltaren.sdk.model.directions.graph.impl.Node;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraph;
import es.zaltaren.sdk.model.directions.graph.impl.RouteGraphs;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.v1.NavigationGraphs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParsers {

    private static final String TAG = "a";

    /**
     * Builds Node objects placed on one building; coordinates come from the node's cartesian x/y,
     * and converter derives the geographic coordinate from them.
     */
    public static final class NodesParser implements Parser {

        String buildingIdentifier;
        CoordinateConverter converter;

        public NodesParser(String identifier, CoordinateConverter converter) {
            this.buildingIdentifier = identifier;
            this.converter = converter;
        }

        /**
         * Returns null for null or empty text and an empty map for "[]"; text that is not a JSON
         * array throws from the JSONArray constructor.
         */
        public final Map<Integer, Node> parseNodes(String json) throws JSONException {
            if (json == null || json.isEmpty()) {
                return null;
            } else {
                // Keyed by node id; a repeated id replaces the earlier entry, so the last one in
                // the array wins.
                Map<Integer, Node> nodesMap = new ArrayMap<>();
                JSONArray jArray = new JSONArray(json);
                for (int idx = 0; idx < jArray.length(); idx++) {
                    try {
                        JSONObject jJsonObj = jArray.getJSONObject(idx);
                        // A missing or non-integer id throws here and the whole entry is skipped
                        // by the catch below.
                        int id = jJsonObj.getInt("id");
                        String floorIdentifier = JsonUtils.optString(jJsonObj, "floor_id", null);
                        // Entries with no floor_id are dropped silently, so links pointing at them
                        // will later fail the lookup in LinksParser.
                        if (floorIdentifier != null) {
                            // The whole node object is passed, so x and y are read from the node
                            // itself, each defaulting to 0 when absent.
                            CartesianCoordinate cartesianCoordinate = CartesianParsers.CartesianParser.parseCartesian(jJsonObj.toString());
                            Coordinate coordinate;
                            coordinate = cartesianCoordinate == null ? null : converter.toCoordinate(cartesianCoordinate);
                            Point point = new Point(buildingIdentifier, floorIdentifier, coordinate, cartesianCoordinate);
                            Node n = new Node(id, point);
                            nodesMap.put(id, n);
                        }
                    } catch (JSONException je) {
                        // malformed node entries are skipped
                        Object[] logArgs = {jArray.getString(idx), je};
                    }

                }
                return nodesMap;
            }
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseNodes(json);
        }
    }

    public static final class RouteParser implements Parser {

        private String buildingIdentifier;

        private CoordinateConverter converter;

        public RouteParser(String identifier, CoordinateConverter converter) {
            this.buildingIdentifier = identifier;
            this.converter = converter;
        }

        /**
         * Returns null when the input is empty or when either the nodes or the links section
         * yields null; a top-level value that is not an object throws JSONException.
         */
        public final RouteGraphs parseRoute(String json) throws JSONException {
            if (json == null || json.isEmpty()) {
                return null;
            }

            JSONObject routeJson = new JSONObject(json);
            Map<Integer, Node> nodesMap = new NodesParser(buildingIdentifier, converter).parseNodes(JsonUtils.optString(routeJson, "nodes", null));
            if (nodesMap == null) {
                return null;
            }

            // LinksParser only resolves ids present in nodesMap, so nodes must be parsed first.
            Map<Boolean, List<DefaultEdge>> linksMap = new LinksParser(nodesMap).parseLinks(JsonUtils.optString(routeJson, "links", null));
            if (linksMap == null) {
                return null;
            }

            // Despite the variable name, the false list holds every link, because parseLinks
            // appends the accessible ones to it.
            List<DefaultEdge> inaccessibleLinks = linksMap.get(false);
            List<DefaultEdge> accessibleLinks = linksMap.get(true);

            Collection<Node> nodes = nodesMap.values();
            RouteGraph fullGraph = new RouteGraph(inaccessibleLinks, nodes);
            RouteGraph accessibleGraph = new RouteGraph(accessibleLinks, nodes);
            // The third graph keeps the full link set minus cross-floor links that fail
            // isValidEdge.
            RouteGraph notAmbiguousGraph = createRouteLinks(inaccessibleLinks, accessibleLinks, nodes);

            return new RouteGraphs(fullGraph, accessibleGraph, notAmbiguousGraph);
        }

        private static RouteGraph createRouteLinks(List<DefaultEdge> fullRouteLinks,
                                                   List<DefaultEdge> accessibleLinks,
                                                   Collection<Node> nodes) {

            // After removeAll, only links marked inaccessible remain. The accessible edges in
            // fullRouteLinks are the same instances as in accessibleLinks, so they are removed.
            HashSet<DefaultEdge> notAmbiguousLinks = new HashSet<DefaultEdge>(fullRouteLinks);
            notAmbiguousLinks.removeAll(accessibleLinks);

            List<DefaultEdge> availableFullRouteLinks = new ArrayList<DefaultEdge>();
            // Filtering walks the full list in order, so surviving edges keep their parsed order.
            for (DefaultEdge link : fullRouteLinks) {
                if (isValidEdge(link, fullRouteLinks, notAmbiguousLinks)) {
                    availableFullRouteLinks.add(link);
                }
            }
            return new RouteGraph(availableFullRouteLinks, nodes);
        }

        /**
         * An edge is valid for nav if any of the following condition applies:
         * 1) Start and end are in same floor
         * 2) there exist another edge that:
         * 2.1) start and end in same floor
         * 2.2) is not the same edge nor its reverse
         * 2.3) contains the start node of this edge
         * 2.4) is not among the accessible links
         *
         * @param link              Link to check
         * @param allLinks          All links in complete provided route
         * @param inaccessibleLinks Links of the complete route that are not in the accessible route
         * @return                  true is valid
         */
        private static boolean isValidEdge(DefaultEdge link, List<DefaultEdge> allLinks, HashSet<DefaultEdge> inaccessibleLinks) {
            if (isSameFloor(link)) {
                return true;
            }
            for (DefaultEdge anotherEdge : allLinks) {
                // Reference comparison works for the reverse check because every edge's endpoints
                // are the shared Node instances from one nodes map.
                if (!link.equals(anotherEdge) && !(link.getStart() == anotherEdge.getEnd() && link.getEnd() == anotherEdge.getStart())) {
                    if (isSameFloor(anotherEdge)) {
                        // Only this link's start node is tested against both ends of the other
                        // edge; its end node is not considered. Example: nodes 1 (floor A), 2
                        // (floor B) and 3 (floor A), with link 1→2 and an inaccessible-only edge
                        // 3→1. Link 1→2 is kept because 3→1 is same-floor and ends at node 1.
                        boolean sharesNode = link.getStart().id == anotherEdge.getStart().id ||
                                link.getStart().id == anotherEdge.getEnd().id;
                        if (sharesNode && inaccessibleLinks.contains(anotherEdge)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        private static boolean isSameFloor(DefaultEdge link) {
            return link.getStart().getFloorIdentifier().equals(link.getEnd().getFloorIdentifier());
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseRoute(json);
        }
    }

    /**
     * Turns link entries into directed edges grouped by accessibility, resolving endpoint ids
     * through nodesMap.
     */
    public static final class LinksParser implements Parser {

        public Map<Integer, Node> nodesMap;

        public LinksParser(Map<Integer, Node> nodesMap) {
            this.nodesMap = nodesMap;
        }

        public final Map<Boolean, List<DefaultEdge>> parseLinks(String json) throws JSONException {
            if (json == null || json.isEmpty()) {
                return null;
            } else {
                Map<Boolean, List<DefaultEdge>> linksMap = new ArrayMap<>();
                // Both keys are created up front, so callers can always get(true) and get(false)
                // without null checks, even for "[]".
                linksMap.put(true, new ArrayList<DefaultEdge>());
                linksMap.put(false, new ArrayList<DefaultEdge>());

                JSONArray jArray = new JSONArray(json);
                for (int idx = 0; idx < jArray.length(); idx++) {
                    try {
                        JSONObject jO = jArray.getJSONObject(idx);
                        // A link with no "accessible" flag counts as accessible.
                        boolean isAccessible = jO.optBoolean("accessible", true);
                        List<DefaultEdge> graphForEdge = linksMap.get(isAccessible);
                        // A missing source or target falls back to id -1; the entry is dropped
                        // unless a node with id -1 exists.
                        Node sourceNode = nodesMap.get(jO.optInt("source", -1));
                        Node targetNode = nodesMap.get(jO.optInt("target", -1));
                        if (sourceNode != null && targetNode != null) {
                            // The origin text is upper-cased before lookup, so "source" and
                            // "SOURCE" both match; an unknown name makes valueOf throw
                            // IllegalArgumentException, which skips the entry.
                            NavigationGraphs.Connection.Direction direction = NavigationGraphs.Connection.Direction.valueOf(JsonUtils.optString(jO, "origin", NavigationGraphs.Connection.Direction.BOTH.toString()).toUpperCase());
                            DefaultEdge edge;
                            // BOTH yields two edges, source→target and target→source, so a single
                            // entry {"source":1,"target":2} adds 1→2 and 2→1.
                            if (NavigationGraphs.Connection.Direction.BOTH.equals(direction)) {
                                graphForEdge.add(new DefaultEdge(sourceNode, targetNode));
                                edge = new DefaultEdge(targetNode, sourceNode);
                            } else if (NavigationGraphs.Connection.Direction.SOURCE.equals(direction))
                                edge = new DefaultEdge(sourceNode, targetNode);
                            else if (NavigationGraphs.Connection.Direction.TARGET.equals(direction))
                                edge = new DefaultEdge(targetNode, sourceNode);
                            else
                                continue;
                            graphForEdge.add(edge);
                        }
                    } catch (JSONException | IllegalArgumentException je) {
                        // malformed link entries are skipped
                        Object[] logArgs = {jArray.getString(idx), je};
                    }
                }
                // the full (false) list holds every link, accessible ones included
                linksMap.get(false).addAll(linksMap.get(true));
                return linksMap;
            }
        }

        @Override
        public final Object parse(String json) throws JSONException {
            return parseLinks(json);
        }
    }

}
