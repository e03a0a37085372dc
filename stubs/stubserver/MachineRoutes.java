/*
 * Stand-in for the vending backend's machine, tray, order, history and referral endpoints (base URL
 * "bbinstant.api.url"). A data server: trays come from seed/machine_trays.json, the orders it lists
 * are the ones the machine's door events recorded (see VendingMachine), and a referral code is
 * checked against the users it registered and redeemed once. Payments answer unpaid: a recorded
 * order stays due.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class MachineRoutes {

    /** Orders, newest last (JSON objects of the history list, with the buyer's "clientId"). */
    static final String ORDERS = "machine.orders";
    /** Client ids that redeemed a referral code. */
    static final String REFERRED = "machine.referred";

    private static JsonObject traysByMachine;

    private MachineRoutes() {
    }

    static void register(StubServer s) throws java.io.IOException {
        traysByMachine = JsonParser.parseString(StubServer.seed("machine_trays.json")).getAsJsonObject();
        List<JsonObject> orders = new CopyOnWriteArrayList<>();
        List<String> referred = new CopyOnWriteArrayList<>();
        s.store.put(ORDERS, orders);
        s.store.put(REFERRED, referred);

        s.route("GET", "kwiksocket/v1/analytics/machine/{id}", r -> {
            if (client(s, r) == null) return unauthorized();
            if (trays(r.params.get("id")) == null) return StubServer.Response.json(404, "{\"error\":\"unknown machine\"}");
            return StubServer.Response.json("{\"id\":\"" + r.params.get("id") + "\",\"status\":\"online\"}");
        });
        s.route("GET", "kwik24/v2/machine/{id}/trays", r -> {
            if (client(s, r) == null) return unauthorized();
            JsonObject trays = trays(r.params.get("id"));
            if (trays == null) return StubServer.Response.json(404, "{\"error\":\"unknown machine\"}");
            return StubServer.Response.json(trays.toString());
        });
        s.route("PUT", "kwik24/v2/payment/preflight", r -> {
            if (client(s, r) == null) return unauthorized();
            return StubServer.Response.json("{\"status\":\"ok\"}");
        });
        s.route("GET", "kwik24/v2/payment/orders", r -> {
            String client = client(s, r);
            if (client == null) return unauthorized();
            JsonArray out = new JsonArray();
            List<JsonObject> mine = ordersOf(orders, client);
            // Orders are stored newest last, so walking backwards lists this client's orders
            // newest first.
            for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
            return StubServer.Response.json(out.toString());
        });
        s.route("GET", "kwik24/v3/orders/last", r -> {
            String client = client(s, r);
            if (client == null) return unauthorized();
            List<JsonObject> mine = ordersOf(orders, client);
            if (mine.isEmpty()) return StubServer.Response.json(404, "{\"error\":\"no orders\"}");
            return StubServer.Response.json(mine.get(mine.size() - 1).toString());
        });
        s.route("*", "kwik24/v2/referal/{code}", r -> {
            String client = client(s, r);
            if (client == null) return unauthorized();
            Map<String, JsonObject> users = users(s);
            String code = r.params.get("code");
            boolean known = false;
            for (JsonObject user : users.values()) {
                // A code is accepted when a registered user other than the caller holds it,
                // compared without case. Each client can apply a code once; a second try gets a
                // 409.
                if (code.equalsIgnoreCase(text(user, "referalCode")) && !client.equals(text(user, "clientId"))) known = true;
            }
            if (!known) return StubServer.Response.json(404, "{\"error\":\"invalid referral code\"}");
            if (referred.contains(client)) return StubServer.Response.json(409, "{\"error\":\"referral already applied\"}");
            referred.add(client);
            return StubServer.Response.json("{\"status\":\"success\"}");
        });
    }

    /** The tray list of a machine ({"trays": [...], "count": n}), or null for an unknown machine. */
    static JsonObject trays(String machineId) {
        JsonElement trays = traysByMachine.get(machineId);
        return trays == null ? null : trays.getAsJsonObject();
    }

    /** The tray with this lock code, with its machine id under "machineId", or null. */
    static JsonObject trayByLock(String lockcode) {
        for (Map.Entry<String, JsonElement> machine : traysByMachine.entrySet()) {
            for (JsonElement tray : machine.getValue().getAsJsonObject().getAsJsonArray("trays")) {
                if (lockcode.equals(text(tray.getAsJsonObject(), "lockcode"))) {
                    JsonObject out = tray.getAsJsonObject().deepCopy();
                    out.addProperty("machineId", machine.getKey());
                    return out;
                }
            }
        }
        return null;
    }

    /** Records what the buyer took from a tray as an order (unpaid, so it stays due); the tray holds fewer. */
    @SuppressWarnings("unchecked")
    static synchronized void recordOrder(StubServer s, String clientId, JsonObject tray, int quantity) {
        // The method is synchronized, so two calls cannot interleave the read-and-decrease of a
        // tray count with another order's append.
        for (JsonElement t : trays(tray.get("machineId").getAsString()).getAsJsonArray("trays")) {
            JsonObject left = t.getAsJsonObject();
            if (text(left, "lockcode").equals(text(tray, "lockcode"))) {
                // Tray quantities are stored as strings, and the new count never goes below 0; for
                // example, 2 left and 5 taken gives "0".
                left.addProperty("quantity", String.valueOf(Math.max(0, Integer.parseInt(text(left, "quantity")) - quantity)));
            }
        }
        JsonObject product = tray.getAsJsonObject("product");
        double price = Double.parseDouble(text(product, "price"));
        double mrp = Double.parseDouble(text(product, "masterPrice"));
        double amount = price * quantity;
        JsonObject item = new JsonObject();
        item.addProperty("id", text(product, "productid"));
        item.addProperty("name", text(product, "name"));
        item.addProperty("quantity", quantity);
        item.addProperty("unitPrice", price);
        item.addProperty("price", amount);
        item.addProperty("mrp", mrp);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("id", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
        order.addProperty("clientId", clientId);
        order.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        // For example, price 40, masterPrice 50 and quantity 3 give an amount of 120, a
        // discountApplied of 30 and a balance of 120.
        order.addProperty("amount", amount);
        order.addProperty("paymentMode", "kwik24credit");
        order.addProperty("status", "DUE");
        // Recorded unpaid: nothing paid with it, the whole amount stays due.
        order.addProperty("discountApplied", (mrp - price) * quantity);
        order.addProperty("paidAsOfThisOrder", 0);
        order.addProperty("balanceAsOfThisOrder", amount);
        order.addProperty("picked", true);
        order.addProperty("type", "order");
        // placeOf reads the location seed on every call. It gives two empty names when the machine
        // is not listed or the seed cannot be read.
        String[] where = placeOf(tray.get("machineId").getAsString());
        order.addProperty("machineLocation", where[0]);
        order.addProperty("dsName", where[1]);
        order.add("items", items);
        order.add("transactions", new JsonArray());
        ((List<JsonObject>) s.store.get(ORDERS)).add(order);
    }

    /** The location name and the machine name of a machine, from the location seed. */
    private static String[] placeOf(String machineId) {
        try {
            for (JsonElement l : JsonParser.parseString(StubServer.seed("vending_locations.json")).getAsJsonArray()) {
                for (JsonElement m : l.getAsJsonObject().getAsJsonArray("machines")) {
                    if (machineId.equals(text(m.getAsJsonObject(), "id"))) {
                        return new String[]{text(l.getAsJsonObject(), "name"), text(m.getAsJsonObject(), "name")};
                    }
                }
            }
        } catch (java.io.IOException ignored) {
            // no location seed
        }
        return new String[]{"", ""};
    }

    private static List<JsonObject> ordersOf(List<JsonObject> orders, String client) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) if (client.equals(text(order, "clientId"))) out.add(order);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> users(StubServer s) {
        return (Map<String, JsonObject>) s.store.get(VendingRoutes.USERS);
    }

    @SuppressWarnings("unchecked")
    private static String client(StubServer s, StubServer.Request r) {
        return VendingRoutes.client(r, (Map<String, String>) s.store.get(VendingRoutes.TOKENS));
    }

    private static StubServer.Response unauthorized() {
        return StubServer.Response.json(401, "{\"error\":\"unauthorized\"}");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
