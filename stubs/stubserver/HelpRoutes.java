/*
 * Stand-in for the vending backend's help-area endpoints: the payment, recharge and activation
 * offers (answered from the seed it ships), the offers web page that the settings' "offers.url"
 * names, and app feedback. A data server: it keeps each feedback as sent, with its client.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class HelpRoutes {

    private static final Gson GSON = new Gson();

    /** Feedback kept as posted, each with a "clientId" added. */
    static final String FEEDBACK = "help.feedback";

    private HelpRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        Map<String, String> tokens = (Map<String, String>) s.store.computeIfAbsent(VendingRoutes.TOKENS, k -> new ConcurrentHashMap<String, String>());
        List<JsonObject> feedback = new CopyOnWriteArrayList<>();
        s.store.put(FEEDBACK, feedback);

        s.route("GET", "kwik24/v3/payment/offers", r -> {
            if (VendingRoutes.client(r, tokens) == null) return unauthorized();
            return StubServer.Response.json(GSON.toJson(offers(r.query.get("type"))));
        });
        s.route("GET", "offers", r -> new StubServer.Response(200, page().getBytes(StandardCharsets.UTF_8), "text/html"));
        s.route("POST", "kwik24/v2/feedback", r -> {
            String client = VendingRoutes.client(r, tokens);
            if (client == null) return unauthorized();
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            body.addProperty("clientId", client);
            feedback.add(body);
            return StubServer.Response.json("{\"status\":\"saved\"}");
        });
    }

    private static StubServer.Response unauthorized() {
        return StubServer.Response.json(401, "{\"error\":\"unauthorized\"}");
    }

    /** The offers of one type ("activation_offer", "recharge_offer"); no type gives the payment offers. */
    private static JsonObject offers(String type) throws Exception {
        JsonObject all = JsonParser.parseString(StubServer.seed("help_offers.json")).getAsJsonObject();
        String key = type == null || type.isEmpty() ? "payment_offer" : type;
        JsonObject out = new JsonObject();
        if (all.has(key)) out.add(key, all.get(key));
        return out;
    }

    /** The offers page: one block per payment offer. */
    private static String page() throws Exception {
        StringBuilder b = new StringBuilder("<html><body><h2>Offers</h2>");
        for (JsonElement e : offers(null).getAsJsonArray("payment_offer")) {
            JsonObject o = e.getAsJsonObject();
            b.append("<div><h3>").append(escape(o.get("mainText").getAsString())).append("</h3><p>")
                    .append(escape(o.get("subText").getAsString())).append("</p></div>");
        }
        return b.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
