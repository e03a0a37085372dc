/*
 * Stand-in for the UPI payment SDK's server (com.valdano): device registration and its status,
 * user-details lookup, and the pay request with its checkout page. It keeps what is sent and
 * answers from it; a payment is never taken (the bank's library stand-in declines it), so every
 * transaction stays unpaid.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UpiRoutes {
    private UpiRoutes() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> table(StubServer s, String name) {
        return (Map<String, JSONObject>) s.store.computeIfAbsent("upi." + name, k -> new ConcurrentHashMap<String, JSONObject>());
    }

    private static String ok(JSONObject data) throws org.json.JSONException {
        return new JSONObject().put("success", true).put("code", "SUCCESS").put("data", data).toString();
    }

    private static String fail(String code) throws org.json.JSONException {
        return new JSONObject().put("success", false).put("code", code).toString();
    }

    static void register(StubServer s) {
        // Device registration: the merchant's signed request (X-VERIFY) and the bank challenge.
        s.route("POST", "apis/v1/sdk/register", r -> {
            if (r.header("X-VERIFY") == null || r.header("X-VERIFY").isEmpty()) {
                return StubServer.Response.json(400, fail("CHECKSUM_MISSING"));
            }
            JSONObject body = new JSONObject(r.body());
            JSONObject request = new JSONObject(body.optString("request", "{}"));
            JSONObject row = new JSONObject()
                    .put("referenceId", UUID.randomUUID().toString())
                    .put("token", UUID.randomUUID().toString())
                    .put("phoneNumber", request.optString("phoneNumber", ""))
                    .put("userName", request.optString("userName", ""))
                    .put("challenge", body.optJSONObject("sdkContext") == null ? "" : body.getJSONObject("sdkContext").optString("challenge", ""));
            table(s, "registrations").put(row.getString("referenceId"), row);
            return StubServer.Response.json(ok(new JSONObject().put("referenceId", row.get("referenceId"))
                    .put("token", row.get("token")).put("phoneNumber", row.get("phoneNumber"))));
        });
        // Registration status: done only once the bank gave a challenge; without one it failed.
        s.route("GET", "apis/v1/sdk/status/{referenceId}", r -> {
            JSONObject row = table(s, "registrations").get(r.params.get("referenceId"));
            if (row == null) {
                return StubServer.Response.json(404, fail("NOT_FOUND"));
            }
            if (!row.getString("token").equals(r.header("x-auth-token"))) {
                return StubServer.Response.json(401, fail("UNAUTHORIZED"));
            }
            if (row.getString("challenge").isEmpty()) {
                return StubServer.Response.json(fail("FAILED"));
            }
            return StubServer.Response.json(ok(new JSONObject().put("registrationToken", row.getString("token"))
                    .put("xmlPayloadString", "<challenge>" + row.getString("challenge") + "</challenge>")));
        });
        // The merchant user registered under a phone number.
        s.route("POST", "apis/v1/sdk/userDetails", r -> {
            String phone = new JSONObject(r.body()).optString("phoneNumber", "");
            for (JSONObject row : table(s, "registrations").values()) {
                if (!phone.isEmpty() && phone.equals(row.getString("phoneNumber"))) {
                    return StubServer.Response.json(ok(new JSONObject().put("userName", row.getString("userName"))));
                }
            }
            return StubServer.Response.json(fail("MERCHANT_USER_NOT_FOUND"));
        });
        // A pay request: the transaction is kept unpaid and its checkout page is the redirect.
        s.route("POST", "apis/v1/sdk/debit", r -> {
            JSONObject request = new JSONObject(r.body());
            String id = UUID.randomUUID().toString();
            table(s, "transactions").put(id, new JSONObject().put("transactionId", id)
                    .put("amount", request.optLong("amount")).put("status", "PAYMENT_PENDING"));
            return StubServer.Response.json(ok(new JSONObject().put("redirectType", "WEB")
                    .put("redirectURL", s.url() + "apis/v1/sdk/checkout/" + id)));
        });
        s.route("GET", "apis/v1/sdk/checkout/{id}", r -> {
            JSONObject txn = table(s, "transactions").get(r.params.get("id"));
            if (txn == null) {
                return StubServer.Response.text(404, "no such transaction");
            }
            String html = "<html><body><p>Pay " + txn.getLong("amount") / 100.0 + " INR</p><p>" + txn.getString("status") + "</p></body></html>";
            return new StubServer.Response(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html");
        });
        s.route("GET", "apis/v1/sdk/transaction/{id}", r -> {
            JSONObject txn = table(s, "transactions").get(r.params.get("id"));
            return txn == null ? StubServer.Response.json(404, fail("NOT_FOUND")) : StubServer.Response.json(ok(txn));
        });
    }
}
