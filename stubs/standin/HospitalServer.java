/*
 * Serves every path from one synchronized handler, so requests read and change the in-memory
 * users, appointments, codes and images one at a time. Paths starting with images return stored
 * JPEG bytes. All other paths have their body read and are routed on the second path segment,
 * adding the third for subscriber, appointments and hospitals. Most routes look up the user or
 * check the key from the last segment. Sign-up and reminders store a code through sendCode,
 * confirmation and reset set accountState to ACTIVE, and sign-in and sign-up each store a fresh
 * sessionId, replacing the previous one. Errors return HTTP 200 with the status "1" envelope,
 * except a missing image, which gets 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the hospital service ("medrics services", the app's medrics_services_* and
 * medrics_images_profile strings): a small working replacement on this machine, not the real
 * service. It keeps users (TCKN, password as the app sends it, account state, confirmation
 * codes, sessions), the configuration keys, appointments, cities, hospitals, kiosk codes and push
 * registrations in memory, loaded from stubs/standin/hospital.json, and computes every answer from
 * that state. Codes and temporary passwords that the real service would send by SMS or e-mail are
 * printed and kept for {@link #sentCode(String)}.
 */
public class HospitalServer {

    static final String SEED = "stubs/standin/hospital.json";
    static final TimeZone TURKEY = TimeZone.getTimeZone("Europe/Istanbul");
    static final long CODE_VALIDITY_MS = 180000;

    private final HttpServer server;
    private final JSONObject configurations;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> appointments = new ArrayList<>();
    private final JSONArray cities;
    private final JSONArray hospitals;
    private final JSONArray kiosks;
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    private int nextReceptionNo = 40000001;

    private HospitalServer(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        configurations = seed.getJSONObject("configurations");
        cities = seed.getJSONArray("cities");
        hospitals = seed.getJSONArray("hospitals");
        kiosks = seed.getJSONArray("kiosks");
        for (int i = 0; i < seed.getJSONArray("users").length(); i++) {
            users.add(seed.getJSONArray("users").getJSONObject(i));
        }
        // Appointment times are given in minutes from the start, so the seed never goes stale; the
        // one of today ends at 23:59 Turkey time at the latest.
        long now = System.currentTimeMillis();
        Calendar endOfDay = Calendar.getInstance(TURKEY);
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 0);
        for (int i = 0; i < seed.getJSONArray("appointments").length(); i++) {
            JSONObject appointment = seed.getJSONArray("appointments").getJSONObject(i);
            long time = now + appointment.getLong("minutesFromNow") * 60000;
            if (appointment.optBoolean("today")) {
                time = Math.min(time, endOfDay.getTimeInMillis());
            }
            appointment.put("appointmentTime", time);
            appointments.add(appointment);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the seed and serves on localhost:port (18081 by default). */
    public static HospitalServer start(int port) {
        try {
            HospitalServer hospitalServer = new HospitalServer(port);
            hospitalServer.server.start();
            return hospitalServer;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("hospital stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        start(port);
        System.out.println("[medrics] hospital stand-in on http://localhost:" + port);
    }

    /** The last confirmation code or temporary password "sent" to the user with this TCKN. */
    public synchronized String sentCode(String tckn) {
        return sentCodes.get(tckn);
    }

    /** "device uuid/push token" the app registered for the user with this TCKN ("/" when none). */
    public synchronized String pushDevice(String tckn) {
        JSONObject user = find(users, "tckn", tckn);
        return user.optString("deviceUuid") + "/" + user.optString("notificationToken");
    }

    /** Thrown by the handlers to answer with an error envelope. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        try {
            if ("images".equals(path[0])) {
                byte[] image = images.get(path[path.length - 1]);
                if (image == null) {
                    send(exchange, 404, error(1001, "no such image"));
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
                return;
            }
            byte[] body = readBody(exchange);
            send(exchange, 200, route(path, body, exchange.getRequestHeaders().getFirst("Content-Type")).put("status", "0"));
        } catch (Failure failure) {
            send(exchange, 200, error(failure.code, failure.getMessage()));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 200, error(1001, String.valueOf(e.getMessage())));
        }
    }

    private JSONObject route(String[] path, byte[] body, String contentType) throws Failure, JSONException {
        String group = path.length > 1 ? path[1] : "";
        String route = "subscriber".equals(group) || "appointments".equals(group) || "hospitals".equals(group)
                ? group + "/" + path[2] : group;
        String last = path[path.length - 1];
        switch (route) {
            case "subscriber/signin":
                return signIn(json(body));
            case "subscriber/signup":
                return signUp(json(body));
            case "subscriber/confirmation":
                return confirm(bySession(last), json(body));
            case "subscriber/remind":
                return remind(json(body));
            case "subscriber/reset":
                return reset(bySession(last), json(body));
            case "subscriber/update":
                return update(byUid(last), json(body));
            case "subscriber/image":
                return upload(byUid(last), body, contentType);
            case "subscriber/gcm":
                bySession(last).put("notificationToken", json(body).getString("notificationToken"))
                        .put("deviceUuid", json(body).getString("uuid"));
                return new JSONObject();
            case "initialize":
                return initialize(bySession(last));
            case "kiosk":
                return kiosk(json(body).getString("code"));
            case "appointments/last":
            case "appointments/future":
            case "appointments/history":
                return appointments(bySession(last), path[2]);
            case "appointments/backservice":
                return backService(path[3], path[4], path[5]);
            case "appointments/checkin":
                return checkIn(bySession(last), json(body).getString("appointmentId"));
            case "cities":
                bySession(last);
                return new JSONObject().put("cities", cities);
            case "hospitals/all":
                bySession(last);
                return new JSONObject().put("hospitals", hospitals);
            case "hospitals/key":
                if (!configurations.getString("medrics.key").equals(last)) {
                    throw new Failure(1003, "wrong medrics key");
                }
                return new JSONObject().put("hospitals", hospitals);
            case "hospitals/city":
                bySession(last);
                return hospitalsOfCity(path[3]);
            default:
                throw new Failure(1001, "unknown service " + String.join("/", path));
        }
    }

    private JSONObject signIn(JSONObject request) throws Failure, JSONException {
        JSONObject user = byTckn(request.getString("username"));
        if (!user.getString("password").equals(request.getString("password").trim())) {
            throw new Failure(1015, "wrong password");
        }
        return subscriber(newSession(user));
    }

    /** Registers a new user as PENDING, or sends a PENDING user a new code (the app's resend). */
    private JSONObject signUp(JSONObject request) throws Failure, JSONException {
        String tckn = request.getString("tckn");
        JSONObject user = find(users, "tckn", tckn);
        if (user == null) {
            user = new JSONObject().put("id", ++nextUserId).put("uid", "u" + nextUserId).put("tckn", tckn)
                    .put("accountState", "PENDING").put("himsUser", false).put("profile", "");
            users.add(user);
        } else if (!"PENDING".equals(user.getString("accountState"))) {
            throw new Failure(1011, "TCKN already registered");
        }
        for (String key : new String[]{"name", "lastname", "phone", "mail", "language", "birthdate", "sex"}) {
            user.put(key, request.getString(key));
        }
        user.put("password", request.getString("password").trim());
        String code = String.format("%04d", random.nextInt(10000));
        user.put("confirmation", code).put("confirmationValidUntil", System.currentTimeMillis() + CODE_VALIDITY_MS);
        sendCode(user, user.getString("phone"), code);
        return subscriber(newSession(user));
    }

    private JSONObject confirm(JSONObject user, JSONObject request) throws Failure, JSONException {
        if (!request.getString("confirmation").equals(user.optString("confirmation"))) {
            throw new Failure(1022, "wrong confirmation code");
        }
        if (System.currentTimeMillis() > user.getLong("confirmationValidUntil")) {
            throw new Failure(1023, "confirmation code expired");
        }
        user.remove("confirmation");
        user.put("accountState", "ACTIVE");
        return subscriber(user);
    }

    /** Sends a temporary password to the user's phone or e-mail; the next sign-in must reset it. */
    private JSONObject remind(JSONObject request) throws Failure, JSONException {
        JSONObject user = byTckn(request.getString("tckn"));
        String contact = request.getString("contactInfo");
        if ("EMAIL".equals(request.getString("contactType"))) {
            if (!contact.equalsIgnoreCase(user.optString("mail"))) {
                throw new Failure(1013, "e-mail does not match");
            }
        } else if (!contact.equals(user.getString("phone"))) {
            throw new Failure(1014, "phone does not match");
        }
        String temporary = String.format("%08d", random.nextInt(100000000));
        user.put("password", encode(temporary)).put("accountState", "PASSCHANGED");
        sendCode(user, contact, temporary);
        return new JSONObject();
    }

    private JSONObject reset(JSONObject user, JSONObject request) throws JSONException {
        user.put("password", request.getString("password").trim()).put("accountState", "ACTIVE");
        return new JSONObject();
    }

    private JSONObject update(JSONObject user, JSONObject request) throws JSONException {
        for (String key : new String[]{"name", "lastname", "phone", "mail", "language", "sex", "birthdate"}) {
            user.put(key, request.getString(key));
        }
        return subscriber(user);
    }

    /** Keeps the JPEG of the multipart part "uploadedFile" as the user's new profile image. */
    private JSONObject upload(JSONObject user, byte[] body, String contentType) throws Failure, JSONException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Failure(1005, "not a multipart request");
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).trim();
        // ISO-8859-1 maps each byte to one char, so string indexes are byte indexes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"uploadedFile\"");
        int start = text.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (part < 0 || start < 4 || end < start + 2 || (body[start] & 0xff) != 0xff || (body[start + 1] & 0xff) != 0xd8) {
            throw new Failure(1005, "no JPEG in uploadedFile");
        }
        String name = user.get("id") + "-" + (images.size() + 1) + ".jpg";
        images.put(name, java.util.Arrays.copyOfRange(body, start, end));
        user.put("profile", name);
        return new JSONObject();
    }

    private JSONObject initialize(JSONObject user) throws JSONException {
        JSONArray array = new JSONArray();
        for (java.util.Iterator<String> keys = configurations.keys(); keys.hasNext(); ) {
            String key = keys.next();
            array.put(new JSONObject().put("key", key).put("value", configurations.getString(key)));
        }
        return new JSONObject().put("configurations", array);
    }

    private JSONObject kiosk(String code) throws Failure, JSONException {
        JSONObject kiosk = find(kiosks, "code", code);
        if (kiosk == null) {
            throw new Failure(1001, "unknown kiosk code");
        }
        JSONObject dto = new JSONObject().put("building", kiosk.getString("building"))
                .put("destination", kiosk.getString("destination"))
                .put("med", configurations.getString("medrics.username"))
                .put("sit", configurations.getString("medrics.password"));
        return new JSONObject().put("kioskDTO", dto.toString());
    }

    /** last: the next appointment; future: those to come, soonest first; history: past ones, latest first. */
    private JSONObject appointments(JSONObject user, String kind) throws Failure, JSONException {
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject appointment : appointments) {
            if (appointment.getInt("subscriberId") == user.getInt("id")
                    && ("history".equals(kind) == appointment.getLong("appointmentTime") < now)) {
                list.add(appointment);
            }
        }
        Comparator<JSONObject> byTime = Comparator.comparingLong(a -> a.optLong("appointmentTime"));
        list.sort("history".equals(kind) ? byTime.reversed() : byTime);
        return appointmentList("last".equals(kind) && !list.isEmpty() ? list.subList(0, 1) : list);
    }

    /** The app's presence service: future appointments of one subscriber in one hospital. */
    private JSONObject backService(String medricsKey, String subscriberId, String hospitalId) throws Failure, JSONException {
        if (!configurations.getString("medrics.key").equals(medricsKey)) {
            throw new Failure(1003, "wrong medrics key");
        }
        if (find(users, "id", subscriberId) == null) {
            throw new Failure(1012, "user not found");
        }
        hospital(hospitalId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject appointment : appointments) {
            if (subscriberId.equals(appointment.getString("subscriberId")) && hospitalId.equals(appointment.getString("hospitalId"))
                    && appointment.getLong("appointmentTime") >= System.currentTimeMillis()) {
                list.add(appointment);
            }
        }
        list.sort(Comparator.comparingLong(a -> a.optLong("appointmentTime")));
        return appointmentList(list);
    }

    private JSONObject checkIn(JSONObject user, String appointmentId) throws Failure, JSONException {
        JSONObject appointment = find(appointments, "appointmentId", appointmentId);
        if (appointment == null || appointment.getInt("subscriberId") != user.getInt("id")) {
            throw new Failure(1051, "appointment not found");
        }
        if (appointment.optInt("checkinStatus") != 1) {
            String receptionNo = String.valueOf(nextReceptionNo++);
            appointment.put("checkinStatus", 1).put("receptionNo", receptionNo)
                    .put("medulaNo", "MD" + Integer.toString(Integer.parseInt(receptionNo), 36).toUpperCase());
        }
        return new JSONObject().put("checkinResponse", new JSONObject()
                .put("receptionNo", appointment.getString("receptionNo"))
                .put("medulaNo", appointment.getString("medulaNo")));
    }

    private JSONObject hospitalsOfCity(String cityId) throws Failure, JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < hospitals.length(); i++) {
            if (cityId.equals(hospitals.getJSONObject(i).getString("cityId"))) {
                list.put(hospitals.getJSONObject(i));
            }
        }
        if (list.length() == 0) {
            throw new Failure(1061, "no hospital in city " + cityId);
        }
        return new JSONObject().put("hospitals", list);
    }

    private JSONObject appointmentList(List<JSONObject> list) throws Failure, JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject appointment : list) {
            JSONObject hospital = hospital(appointment.getString("hospitalId"));
            array.put(new JSONObject()
                    .put("id", appointment.getString("id"))
                    .put("appointmentId", appointment.getString("appointmentId"))
                    .put("checkinStatus", appointment.optInt("checkinStatus"))
                    .put("hospitalName", hospital.getString("name"))
                    .put("departmentName", appointment.getString("departmentName"))
                    .put("doctorFullName", appointment.getString("doctorFullName"))
                    .put("buildingIdentifier", hospital.getString("code"))
                    .put("roomId", appointment.getString("roomId"))
                    .put("venueId", appointment.getString("venueId"))
                    .put("appointmentTime", appointment.getLong("appointmentTime"))
                    .put("hospitalLatitude", hospital.getDouble("latitude"))
                    .put("hospitalLongitude", hospital.getDouble("longitude"))
                    .put("medulaNo", appointment.optString("medulaNo"))
                    .put("receptionNo", appointment.optString("receptionNo")));
        }
        return new JSONObject().put("appointments", array);
    }

    private JSONObject subscriber(JSONObject user) throws JSONException {
        JSONObject subscriber = new JSONObject();
        for (String key : new String[]{"id", "uid", "sessionId", "tckn", "name", "lastname", "phone", "mail",
                "birthdate", "sex", "language", "accountState", "himsUser", "profile"}) {
            subscriber.put(key, user.opt(key) == null ? "" : user.opt(key));
        }
        return new JSONObject().put("subscriber", subscriber);
    }

    private JSONObject newSession(JSONObject user) throws JSONException {
        return user.put("sessionId", UUID.randomUUID().toString());
    }

    private void sendCode(JSONObject user, String contact, String code) throws JSONException {
        sentCodes.put(user.getString("tckn"), code);
        System.out.println("[medrics] to " + contact + ": " + code);
    }

    private JSONObject bySession(String sessionId) throws Failure {
        JSONObject user = find(users, "sessionId", sessionId);
        if (user == null) {
            throw new Failure(1003, "unknown session");
        }
        return user;
    }

    private JSONObject byUid(String uid) throws Failure {
        JSONObject user = find(users, "uid", uid);
        if (user == null) {
            throw new Failure(1012, "user not found");
        }
        return user;
    }

    private JSONObject byTckn(String tckn) throws Failure {
        JSONObject user = find(users, "tckn", tckn);
        if (user == null) {
            throw new Failure(1012, "user not found");
        }
        return user;
    }

    private JSONObject hospital(String hospitalId) throws Failure {
        JSONObject hospital = find(hospitals, "id", hospitalId);
        if (hospital == null) {
            throw new Failure(1061, "hospital not found");
        }
        return hospital;
    }

    private static JSONObject find(Iterable<JSONObject> list, String key, String value) {
        for (JSONObject object : list) {
            if (value.equals(object.optString(key, null))) {
                return object;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return find(list, key, value);
    }

    /** The password as the app sends it: Base64 of the SHA-256 of its UTF-8 bytes. */
    static String encode(String password) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject json(byte[] body) throws JSONException {
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    static JSONObject error(int code, String description) {
        try {
            return new JSONObject().put("status", "1").put("errCode", code).put("errDesc", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
