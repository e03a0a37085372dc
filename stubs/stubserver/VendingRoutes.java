/*
 * Stand-in for the vending backend (the base URL the vending SDK's core.Cloud reads from
 * "bbinstant.api.url") and for the analytics collector ("plower.collector.url"): sign-up, client
 * token, settings, locations and their machines. A data server: it keeps the users it registers and
 * the tokens it issues, and answers locations and machines from the seed it ships.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class VendingRoutes {

    private static final Gson GSON = new Gson();

    /** Users by client id. */
    static final String USERS = "vending.users";
    /** Client id by access token. */
    static final String TOKENS = "vending.tokens";
    /** Payloads posted to the analytics collector. */
    static final String EVENTS = "plower.events";

    private VendingRoutes() {
    }

    static void register(StubServer s) {
        Map<String, JsonObject> users = map(s, USERS);
        Map<String, String> tokens = map(s, TOKENS);
        List<String> events = new CopyOnWriteArrayList<>();
        s.store.put(EVENTS, events);

        s.route("POST", "auth/v2/users", r -> register(r, users));
        s.route("POST", "auth/v2/oauth/token", r -> token(r, users, tokens));
        s.route("GET", "kwik24/v2/app/settings", r -> {
            if (client(r, tokens) == null) return unauthorized();
            return StubServer.Response.json(StubServer.seed("vending_settings.json").replace("{server}", s.url()));
        });
        s.route("GET", "kwik24/v3/location", r -> {
            if (client(r, tokens) == null) return unauthorized();
            return StubServer.Response.json(GSON.toJson(locations(r.query)));
        });
        s.route("GET", "kwik24/v3/location/machine/{id}/details", r -> {
            if (client(r, tokens) == null) return unauthorized();
            for (JsonElement e : seedLocations()) {
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("machines")) {
                    if (r.params.get("id").equals(m.getAsJsonObject().get("id").getAsString())) {
                        return StubServer.Response.json(GSON.toJson(e));
                    }
                }
            }
            return StubServer.Response.json(404, "{\"error\":\"unknown machine\"}");
        });
        s.route("GET", "kwik24/v3/location/{id}", r -> {
            if (client(r, tokens) == null) return unauthorized();
            JsonObject location = location(r.params.get("id"));
            if (location == null) return StubServer.Response.json(404, "{\"error\":\"unknown location\"}");
            return StubServer.Response.json(GSON.toJson(location.getAsJsonArray("machines")));
        });
        s.route("POST", "com.snowplowanalytics.snowplow/tp2", r -> {
            events.add(r.body());
            return StubServer.Response.json("{}");
        });
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(StubServer s, String name) {
        return (Map<String, V>) s.store.computeIfAbsent(name, k -> new ConcurrentHashMap<String, V>());
    }

    private static StubServer.Response unauthorized() {
        return StubServer.Response.json(401, "{\"error\":\"unauthorized\"}");
    }

    /** The client id of the request's bearer token, or null. */
    static String client(StubServer.Request r, Map<String, String> tokens) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        return tokens.get(auth.substring("Bearer ".length()).trim());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Signs a user up (the app's registration key as bearer). A phone number seen before gets its
     * client back, marked as returning.
     */
    private static StubServer.Response register(StubServer.Request r, Map<String, JsonObject> users) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) return unauthorized();
        JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
        JsonObject sent = body.has("user") ? body.getAsJsonObject("user") : null;
        if (sent == null || text(sent, "phoneNo").isEmpty()) {
            return StubServer.Response.json(400, "{\"error\":\"phoneNo is required\"}");
        }
        synchronized (users) {
            for (JsonObject user : users.values()) {
                if (text(user, "phoneNo").equals(text(sent, "phoneNo"))) {
                    user.addProperty("isReturningUser", true);
                    for (String key : new String[]{"firstName", "lastName", "email", "appType", "imei", "idToken", "hbToken"}) {
                        if (sent.has(key)) user.add(key, sent.get(key));
                    }
                    return userReply(user);
                }
            }
            JsonObject user = sent.deepCopy();
            user.addProperty("clientId", UUID.randomUUID().toString());
            user.addProperty("clientSecret", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("referalCode", "REF" + (1000 + users.size()));
            user.addProperty("isReturningUser", false);
            users.put(text(user, "clientId"), user);
            return userReply(user);
        }
    }

    private static StubServer.Response userReply(JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.add("user", user);
        return StubServer.Response.json(GSON.toJson(reply));
    }

    /** Client-credentials grant: "Basic base64(clientId:clientSecret)" gives a new access token. */
    private static StubServer.Response token(StubServer.Request r, Map<String, JsonObject> users, Map<String, String> tokens) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return unauthorized();
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return unauthorized();
        }
        int colon = pair.indexOf(':');
        JsonObject user = colon < 0 ? null : users.get(pair.substring(0, colon));
        if (user == null || !text(user, "clientSecret").equals(pair.substring(colon + 1))
                || !"client_credentials".equals(r.form().get("grant_type"))) {
            return unauthorized();
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, text(user, "clientId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("apiVersion", "v2");
        reply.addProperty("serviceName", "auth");
        reply.addProperty("accessToken", token);
        reply.addProperty("scope", r.form().getOrDefault("scope", "default"));
        return StubServer.Response.json(GSON.toJson(reply));
    }

    private static JsonArray seedLocations() throws Exception {
        return JsonParser.parseString(StubServer.seed("vending_locations.json")).getAsJsonArray();
    }

    private static JsonObject location(String id) throws Exception {
        for (JsonElement e : seedLocations()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The location list query: locationlist (ids), type, latitude/longitude with radius (metres, the
     * distance in km is added to each), limit, and detail (machines included unless "false").
     */
    static List<JsonObject> locations(Map<String, String> q) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        String list = q.get("locationlist");
        List<String> ids = list == null || list.isEmpty() ? null : List.of(list.split(","));
        boolean near = q.containsKey("latitude") && q.containsKey("longitude");
        for (JsonElement e : seedLocations()) {
            JsonObject l = e.getAsJsonObject();
            if (ids != null && !ids.contains(text(l, "id"))) continue;
            if (q.containsKey("type") && !text(l, "type").equalsIgnoreCase(q.get("type"))) continue;
            if (near) {
                double km = distanceKm(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
                        l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble());
                if (q.containsKey("radius") && km * 1000 > Double.parseDouble(q.get("radius"))) continue;
                l.addProperty("distance", String.format(java.util.Locale.ROOT, "%.2f", km));
            }
            if ("false".equals(q.get("detail"))) l.remove("machines");
            out.add(l);
        }
        if (near) out.sort((a, b) -> Double.compare(Double.parseDouble(text(a, "distance")), Double.parseDouble(text(b, "distance"))));
        else if (ids != null) out.sort((a, b) -> Integer.compare(ids.indexOf(text(a, "id")), ids.indexOf(text(b, "id"))));
        if (q.containsKey("limit")) {
            int limit = Integer.parseInt(q.get("limit"));
            if (out.size() > limit) out = new ArrayList<>(out.subList(0, limit));
        }
        return Collections.unmodifiableList(out);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
