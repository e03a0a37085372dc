/*
 * The host app's backend in the stand-in server: vendors, menus, home banners, bookmarks and orders. A
 * data server: it answers from the seed it ships (seed/host_*.json) and keeps the bookmarks and the
 * orders sent to it (store "host.orders": order id to the order as sent, with its id and amount).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class HostRoutes {

    private HostRoutes() {
    }

    static void register(StubServer s) throws IOException {
        final JsonObject vendors = JsonParser.parseString(StubServer.seed("host_vendors.json")).getAsJsonObject();
        final JsonArray menus = JsonParser.parseString(StubServer.seed("host_menus.json")).getAsJsonArray();
        final String banners = StubServer.seed("host_banners.json");
        // Bookmarked menu ids, by "locationId/occasionId".
        final Map<String, Set<Long>> bookmarks = new ConcurrentHashMap<>();
        s.store.put("host.bookmarks", bookmarks);
        final Map<Long, JsonObject> orders = new ConcurrentHashMap<>();
        s.store.put("host.orders", orders);
        final AtomicLong orderIds = new AtomicLong(500);

        s.route("GET", "api/v3/vendors", r -> StubServer.Response.json(vendors.toString()));
        s.route("GET", "api/v3/vendors/menu", r -> {
            long vendorId = Long.parseLong(r.query.getOrDefault("vendorId", "0"));
            JsonArray data = new JsonArray();
            for (JsonElement item : menus) {
                if (item.getAsJsonObject().get("vendor_id").getAsLong() == vendorId) data.add(item);
            }
            if (data.size() == 0) return error(404, "No menu for vendor " + vendorId);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return StubServer.Response.json(body.toString());
        });
        s.route("GET", "api/v3/banners", r -> StubServer.Response.json(banners));
        s.route("POST", "api/v3/bookmarks/add", r -> {
            JsonObject sent = JsonParser.parseString(r.body()).getAsJsonObject();
            long menuId = sent.get("menuId").getAsLong();
            if (menuItem(menus, menuId) == null) return error(404, "No such menu item");
            // Bookmarks are kept per location and occasion; for example, location 4 with occasion
            // 2 uses the key "4/2". The reply lists every menu id in that set, each marked
            // bookmarked.
            Set<Long> ids = bookmarks.computeIfAbsent(key(sent.get("locationId").getAsLong(), sent.get("occasionId").getAsLong()),
                    k -> ConcurrentHashMap.newKeySet());
            ids.add(menuId);
            JsonArray data = new JsonArray();
            for (long id : ids) {
                JsonObject item = menuItem(menus, id).deepCopy();
                item.addProperty("is_bookmarked", true);
                data.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return StubServer.Response.json(body.toString());
        });
        s.route("GET", "api/v3/bookmarks/delete", r -> {
            long menuId = Long.parseLong(r.query.getOrDefault("menuId", "0"));
            Set<Long> ids = bookmarks.get(key(Long.parseLong(r.query.getOrDefault("locationId", "0")),
                    Long.parseLong(r.query.getOrDefault("occasionId", "0"))));
            if (ids == null || !ids.remove(menuId)) return error(404, "Not bookmarked");
            JsonObject item = menuItem(menus, menuId).deepCopy();
            item.addProperty("is_bookmarked", false);
            return StubServer.Response.json(item.toString());
        });
        // Places the cart's order: the amount is each line's price plus its options (unless free), times its quantity.
        s.route("POST", "api/v3/orders", r -> {
            JsonObject order = JsonParser.parseString(r.body()).getAsJsonObject();
            JsonArray products = order.has("products") ? order.getAsJsonArray("products") : new JsonArray();
            if (products.size() == 0) return error(400, "The cart is empty");
            double amount = 0;
            for (JsonElement element : products) {
                JsonObject line = element.getAsJsonObject();
                double price = line.get("price").getAsDouble();
                // Option prices are added only when is_free is absent or 0. The line's own price
                // is counted either way.
                if (!line.has("is_free") || line.get("is_free").getAsInt() == 0) {
                    for (JsonElement option : line.has("options") ? line.getAsJsonArray("options") : new JsonArray()) {
                        for (JsonElement item : option.getAsJsonObject().getAsJsonArray("items")) {
                            price += item.getAsJsonObject().get("price").getAsDouble();
                        }
                    }
                }
                // For example, price 100 with one option item of 20 and qty 2 adds (100+20)*2 =
                // 240, while a free line of price 100 and qty 2 adds 200.
                amount += price * line.get("qty").getAsInt();
            }
            // The counter starts at 500 and is incremented before use, so the first order gets id
            // 501.
            long id = orderIds.incrementAndGet();
            order.addProperty("id", id);
            order.addProperty("amount", amount);
            orders.put(id, order);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("amount", amount);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return StubServer.Response.json(body.toString());
        });
    }

    private static String key(long locationId, long occasionId) {
        return locationId + "/" + occasionId;
    }

    private static JsonObject menuItem(JsonArray menus, long menuId) {
        for (JsonElement item : menus) {
            if (item.getAsJsonObject().get("menu_id").getAsLong() == menuId) return item.getAsJsonObject();
        }
        return null;
    }

    private static StubServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", true);
        body.addProperty("errorCode", status);
        body.addProperty("errorMessage", message);
        return StubServer.Response.json(status, body.toString());
    }
}
