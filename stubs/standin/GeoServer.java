/*
 * Answers requests on /api by parsing the raw query into decoded parameters, rejecting any request
 * whose key differs from the seed's key, and dispatching on cmd. Every reply is sent with HTTP
 * status 200. A successful answer gets status "0". A Failure, or any JSON or runtime error,
 * becomes HospitalServer's error envelope with status "1". Each pharmacy in an answer is joined to
 * its district and city through select. An empty result is reported as a Failure rather than as an
 * empty list.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the geo service ("locationbox", the app's locationbox_* strings): a small working
 * replacement on this machine, not the real service. One address, /api, takes the key and the
 * command as query parameters; cities, districts and pharmacies come from
 * stubs/standin/geo.json, and the pharmacies near a point, the on-duty ones and the route distance
 * and duration (great-circle distance at the seed's speed) are computed per request.
 */
public class GeoServer {

    static final String SEED = "stubs/standin/geo.json";
    static final double EARTH_RADIUS_M = 6371000;

    private final HttpServer server;
    private final JSONObject seed;

    private GeoServer(int port) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api", this::handle);
    }

    /** Loads the seed and serves on localhost:port (18082 by default). */
    public static GeoServer start(int port) {
        try {
            GeoServer geoServer = new GeoServer(port);
            geoServer.server.start();
            return geoServer;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("geo stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        start(port);
        System.out.println("[locationbox] geo stand-in on http://localhost:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!seed.getString("key").equals(query.get("key"))) {
                throw new HospitalServer.Failure(1003, "wrong key");
            }
            HospitalServer.send(exchange, 200, answer(query).put("status", "0"));
        } catch (HospitalServer.Failure failure) {
            HospitalServer.send(exchange, 200, HospitalServer.error(failure.code, failure.getMessage()));
        } catch (JSONException | RuntimeException e) {
            HospitalServer.send(exchange, 200, HospitalServer.error(1001, String.valueOf(e.getMessage())));
        }
    }

    private JSONObject answer(Map<String, String> query) throws HospitalServer.Failure, JSONException {
        String command = String.valueOf(query.get("cmd"));
        switch (command) {
            case "IlList":
                return new JSONObject().put("illist", seed.getJSONArray("cities"));
            case "ILCELIST":
                return new JSONObject().put("ilcelist", select("districts", "cityId", query.get("ilid")));
            case "PoiSearch":
            case "PoiSearchEx":
                return pharmaciesNear(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                        Double.parseDouble(query.get("radius")), onDutyOnly(command, query));
            case "PoiList":
            case "PoiListEx":
                return pharmaciesOf(query.get("ilceid"), onDutyOnly(command, query));
            case "Rota":
                return route(query.get("points"));
            default:
                throw new HospitalServer.Failure(1001, "unknown command " + command);
        }
    }

    /** The Ex commands ask for the on-duty pharmacies, the others for every pharmacy (category ECZANE). */
    private static boolean onDutyOnly(String command, Map<String, String> query) throws HospitalServer.Failure {
        if (command.endsWith("Ex") && "PHARMACYONDUTY".equals(query.get("extype"))) {
            return true;
        } else if (!command.endsWith("Ex") && "ECZANE".equals(query.get("category"))) {
            return false;
        }
        throw new HospitalServer.Failure(command.startsWith("PoiSearch") ? 20012 : 20014, "no such category");
    }

    private JSONObject pharmaciesNear(double latitude, double longitude, double radius, boolean onDutyOnly)
            throws HospitalServer.Failure, JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray pharmacies = seed.getJSONArray("pharmacies");
        for (int i = 0; i < pharmacies.length(); i++) {
            JSONObject pharmacy = pharmacies.getJSONObject(i);
            long distance = Math.round(distance(latitude, longitude, pharmacy.getDouble("latitude"), pharmacy.getDouble("longitude")));
            if (distance <= radius && (!onDutyOnly || pharmacy.getBoolean("onduty"))) {
                found.add(userPoint(pharmacy, distance));
            }
        }
        if (found.isEmpty()) {
            throw new HospitalServer.Failure(20012, "no pharmacy within " + radius + " m");
        }
        found.sort(Comparator.comparingLong(point -> point.optLong("distance")));
        return new JSONObject().put("userpoints", new JSONArray(found));
    }

    private JSONObject pharmaciesOf(String districtId, boolean onDutyOnly) throws HospitalServer.Failure, JSONException {
        JSONArray found = new JSONArray();
        JSONArray pharmacies = select("pharmacies", "districtId", districtId);
        for (int i = 0; i < pharmacies.length(); i++) {
            if (!onDutyOnly || pharmacies.getJSONObject(i).getBoolean("onduty")) {
                found.put(userPoint(pharmacies.getJSONObject(i), 0));
            }
        }
        if (found.length() == 0) {
            throw new HospitalServer.Failure(20014, "no pharmacy in district " + districtId);
        }
        return new JSONObject().put("userpoints", found);
    }

    /** points = lat1/lon1,lat2/lon2; distance in whole metres, duration in minutes. */
    private JSONObject route(String points) throws JSONException {
        String[] ends = points.split(",");
        String[] from = ends[0].split("/");
        String[] to = ends[1].split("/");
        double metres = distance(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                Double.parseDouble(to[0]), Double.parseDouble(to[1]));
        double minutes = metres / 1000 / seed.getDouble("speedKmh") * 60;
        return new JSONObject().put("rota", new JSONObject()
                .put("distance", String.valueOf(Math.round(metres)))
                .put("durationwithtmc", String.format(java.util.Locale.ROOT, "%.1f", minutes)));
    }

    private JSONObject userPoint(JSONObject pharmacy, long distance) throws JSONException {
        JSONObject district = select("districts", "id", pharmacy.getString("districtId")).getJSONObject(0);
        JSONObject city = select("cities", "id", district.getString("cityId")).getJSONObject(0);
        return new JSONObject()
                .put("id", pharmacy.getString("id"))
                .put("name", pharmacy.getString("name"))
                .put("address", pharmacy.getString("address"))
                .put("telno", pharmacy.getString("telno"))
                .put("mahalleadi", pharmacy.getString("mahalle"))
                .put("ilceadi", district.getString("name"))
                .put("iladi", city.getString("name"))
                .put("latitude", pharmacy.getDouble("latitude"))
                .put("longitude", pharmacy.getDouble("longitude"))
                .put("distance", distance)
                .put("onduty", pharmacy.getBoolean("onduty"));
    }

    private JSONArray select(String list, String key, String value) throws JSONException {
        JSONArray all = seed.getJSONArray(list);
        JSONArray selected = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                selected.put(all.getJSONObject(i));
            }
        }
        return selected;
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return query;
    }
}
