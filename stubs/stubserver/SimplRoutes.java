/*
 * Stand-in for the pay-later gateway (Simpl), a billing service that is not rebuilt: the host
 * backend's eligibility check hands out the gateway's checkout page, and that page always answers
 * unpaid by sending the browser back to the app's callback URL. It keeps each attempt
 * (store "simpl.payments": order id to outcome).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SimplRoutes {

    static void register(StubServer s) {
        Map<String, String> payments = new ConcurrentHashMap<>();
        s.store.put("simpl.payments", payments);

        s.route("GET", "api/v3/simpl/eligibility", r -> {
            String orderId = r.query.get("order_id");
            if (orderId == null) return AccountRoutes.error(400, "order_id missing");
            String page = s.url() + "simpl/checkout?order_id=" + enc(orderId) + "&amount=" + enc(r.query.getOrDefault("amount", "0"));
            return StubServer.Response.json("{\"data\":{\"redirection_url\":" + new Gson().toJson(page) + "}}");
        });
        s.route("GET", "simpl/checkout", r -> {
            String orderId = r.query.getOrDefault("order_id", "");
            String status = "unpaid";
            String message = "Payment not completed";
            try {
                new Gson().getAdapter(JsonElement.class).fromJson(r.query.getOrDefault("merchant_payload", ""));
            } catch (Exception e) {
                status = "error";
                message = "Invalid merchant payload";
            }
            payments.put(orderId, status);
            String back = s.url() + "api/v3/simpl/callback?status=" + status + "&order_id=" + enc(orderId) + "&message=" + enc(message);
            String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + back.replace("&", "&amp;")
                    + "\"></head><body>" + message + "</body></html>";
            return new StubServer.Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html");
        });
        s.route("GET", "api/v3/simpl/callback", r -> StubServer.Response.text(200, r.query.getOrDefault("status", "")));
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
