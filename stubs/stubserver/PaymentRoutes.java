/*
 * Stand-in for the vending backend's payment endpoints (base URL "bbinstant.api.url"): wallet
 * types, balances, default wallet, link and delink with OTPs, the credit wallet's top-up and
 * passbook, Paytm, LazyPay, employer and meal-card (Sodexo) endpoints, and the meal-card gateway's
 * pages. A data server for what the user sets (linked wallets, default, enabled flag, passbook);
 * the payment gateway behind it is a plain stand-in that answers unpaid or declined. Only a test
 * may put Boolean.TRUE under GATEWAY_PAID in the store to make the gateway answer paid.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class PaymentRoutes {

    /** Accounts (JsonObject) by client id. */
    static final String ACCOUNTS = "payments.accounts";
    /** Orders and gateway sessions (JsonObject) by id. */
    static final String ORDERS = "payments.orders";
    /** The gateway's answer: unpaid unless a test puts Boolean.TRUE here. */
    static final String GATEWAY_PAID = "payments.gateway.paid";

    static final String CREDIT = "kwik24credit";
    static final String SUCCESS_URL = "http://api.checkout.example/success?q=";
    static final String FAILURE_URL = "http://api.checkout.example/failure?status=failure";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private PaymentRoutes() {
    }

    static void register(StubServer s) {
        Map<String, JsonObject> accounts = map(s, ACCOUNTS);
        Map<String, JsonObject> orders = map(s, ORDERS);

        s.route("GET", "kwik24/v2/payment", r -> withAccount(s, r, a -> json(200, balances(a))));
        s.route("GET", "kwik24/v2/payment/balance", r -> withAccount(s, r, a -> json(200, balances(a))));
        s.route("GET", "kwik24/v2/payment/wallethistory", r -> withAccount(s, r, PaymentRoutes::passbook));
        s.route("GET", "kwik24/v2/payment/eligibility", r -> withAccount(s, r, a -> {
            // The pay-later provider's credit check is a stand-in: nobody is eligible.
            JsonObject o = new JsonObject();
            o.addProperty("isEligible", false);
            return json(200, o);
        }));
        s.route("GET", "kwik24/v2/employer", r -> withAccount(s, r, a -> json(200, seed().get("employers"))));

        s.route("PUT", "kwik24/v2/payment/{type}/default", r -> withAccount(s, r, a -> {
            String type = r.params.get("type");
            if (!types(a).has(type)) return error(404, "unknown payment type");
            if (!isLinked(a, type)) return error(409, "payment type not linked");
            a.addProperty("defaultpayment", type);
            return json(200, new JsonObject());
        }));
        s.route("PUT", "kwik24/v2/payment/{type}/activate", r -> withAccount(s, r, a -> activate(a, orders, r)));
        s.route("PUT", "kwik24/v2/payment/{type}", r -> withAccount(s, r, a -> {
            if (!CREDIT.equals(r.params.get("type")) || !r.query.containsKey("enable")) return error(404, "not found");
            boolean enable = Boolean.parseBoolean(r.query.get("enable"));
            if (!enable && CREDIT.equals(text(a, "defaultpayment"))) return error(409, "default wallet can't be disabled");
            a.addProperty("walletEnable", enable);
            return json(200, new JsonObject());
        }));
        s.route("DELETE", "kwik24/v2/payment/{type}", r -> withAccount(s, r, a -> {
            String type = r.params.get("type");
            if (!isLinked(a, type) || isOwn(a, type)) return error(404, "payment type not linked");
            a.getAsJsonObject("linked").remove(type);
            if (type.equals(text(a, "defaultpayment"))) a.addProperty("defaultpayment", ownDefault(a));
            return json(200, new JsonObject());
        }));

        // The credit wallet's top-up: an order, then the checkout page, then the app's acknowledgement.
        s.route("POST", "kwik24/v2/payment/kwik24credit/add", r -> withAccount(s, r, a -> {
            int amount = amount(r);
            if (amount < 1 || amount > 9999) return error(400, "amount must be 1 - 9999");
            JsonObject order = order(orders, a, CREDIT, amount);
            JsonObject user = user(s, text(a, "clientId"));
            JsonObject o = new JsonObject();
            o.addProperty("merchant_id", text(seed(), "merchantId"));
            o.addProperty("clientId", text(seed(), "merchantId"));
            o.addProperty("amount", String.valueOf(amount));
            o.addProperty("order_id", text(order, "id"));
            o.addProperty("customer_id", text(a, "clientId"));
            o.addProperty("customer_phone", text(user, "phoneNo"));
            o.addProperty("customer_email", text(user, "email"));
            o.addProperty("callbackUrl", s.url() + "payments/return");
            JsonObject session = new JsonObject();
            session.addProperty("client_auth_token", UUID.randomUUID().toString());
            o.add("dortarix", session);
            return json(200, o);
        }));
        s.route("PUT", "kwik24/v2/payment/kwik24credit/add/{id}", r -> withAccount(s, r, a -> {
            JsonObject order = orders.get(r.params.get("id"));
            if (order == null || !text(order, "clientId").equals(text(a, "clientId"))) return error(404, "unknown order");
            if (!settle(s, order)) return error(402, "unpaid");
            if (!order.has("credited")) {
                order.addProperty("credited", true);
                credit(a, order.get("amount").getAsInt(), "Money added", text(order, "id"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            return json(200, o);
        }));

        // Paytm: link by OTP (the reply's Location header is where the OTP goes), then top-ups.
        s.route("POST", "auth/v2/payment/register", r -> withAccount(s, r, a -> {
            JsonObject body = body(r);
            JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
            if (text(user, "phoneNo").isEmpty()) return error(400, "phoneNo is required");
            JsonObject order = order(orders, a, "paytm", 0);
            order.addProperty("otp", otp(a, "paytm"));
            StubServer.Response response = json(200, new JsonObject());
            response.headers.put("Location", "auth/v2/payment/register/" + text(order, "id"));
            return response;
        }));
        s.route("PUT", "auth/v2/payment/register/{id}", r -> withAccount(s, r, a -> {
            JsonObject order = orders.get(r.params.get("id"));
            if (order == null || !text(order, "clientId").equals(text(a, "clientId"))) return error(404, "unknown request");
            if (!checkOtp(a, "paytm", r.query.get("otp"))) return error(400, "invalid otp");
            link(a, "paytm");
            JsonObject o = new JsonObject();
            o.addProperty("clientId", text(a, "clientId"));
            return json(200, o);
        }));
        s.route("POST", "kwik24/v2/payment/paytm/add", r -> withAccount(s, r, a -> {
            int amount = amount(r);
            if (amount < 1 || amount > 9999) return error(400, "amount must be 1 - 9999");
            if (!isLinked(a, "paytm")) return error(409, "paytm not linked");
            JsonObject order = order(orders, a, "paytm", amount);
            String checksum = sha256(text(order, "id") + "|" + amount + "|" + text(a, "clientId"));
            orders.put(checksum, order);
            JsonObject o = new JsonObject();
            o.addProperty("ORDER_ID", text(order, "id"));
            o.addProperty("REQUEST_TYPE", "ADD_MONEY");
            o.addProperty("MID", text(seed(), "merchantId"));
            o.addProperty("TXN_AMOUNT", String.valueOf(amount));
            o.addProperty("CUST_ID", text(a, "clientId"));
            o.addProperty("SSO_TOKEN", UUID.randomUUID().toString());
            o.addProperty("INDUSTRY_TYPE_ID", "Retail");
            o.addProperty("WEBSITE", "DEFAULT");
            o.addProperty("CHANNEL_ID", "WAP");
            o.addProperty("CALLBACK_URL", s.url() + "payments/return");
            o.addProperty("CHECKSUMHASH", checksum);
            return json(200, o);
        }));
        s.route("PUT", "kwik24/v2/payment/paytm/add/{checksum}", r -> withAccount(s, r, a -> {
            JsonObject order = orders.get(r.params.get("checksum"));
            if (order == null || !text(order, "clientId").equals(text(a, "clientId"))) return error(404, "unknown order");
            JsonObject o = new JsonObject();
            o.addProperty("status", settle(s, order) ? "success" : "failure");
            return json(200, o);
        }));

        // LazyPay and the employer wallet: an OTP request, then .../activate?otp= (above).
        s.route("POST", "kwik24/v2/payment/lazypay", r -> withAccount(s, r, a -> {
            if (!text(a, "clientId").equals(text(body(r), "clientID"))) return StubServer.Response.text(400, "FAILURE");
            otp(a, "lazypay");
            return StubServer.Response.text(200, "SUCCESS");
        }));
        s.route("POST", "kwik24/v2/payment/employerwallet", r -> withAccount(s, r, a -> {
            JsonObject body = body(r);
            String mail = text(body, "mail_id");
            for (JsonElement e : seed().getAsJsonArray("employers")) {
                JsonObject employer = e.getAsJsonObject();
                String domain = text(employer, "domain");
                if (text(employer, "id").equals(text(body, "employer_id"))
                        && mail.endsWith(domain) && mail.length() > domain.length()) {
                    otp(a, "employerwallet");
                    return json(200, new JsonObject());
                }
            }
            return error(400, "unknown employer or address");
        }));

        // Meal card: registration and debit each open a gateway page that ends at the success or
        // failure URL the app watches.
        s.route("POST", "kwik24/v2/payment/zetasodexo", r -> withAccount(s, r, a -> {
            if (text(body(r), "mobileNumber").isEmpty()) return error(400, "mobileNumber is required");
            JsonObject order = order(orders, a, "zetasodexo", 0);
            return redirect(s.url() + "zetasodexo/gateway/" + text(order, "id"));
        }));
        s.route("POST", "kwik24/v2/payment/zetasodexo/debit", r -> withAccount(s, r, a -> {
            if (!isLinked(a, "zetasodexo")) return error(409, "meal card not linked");
            JsonElement amount = body(r).get("amount");
            if (amount == null || amount.getAsDouble() <= 0) return error(400, "amount is required");
            JsonObject order = order(orders, a, "zetasodexo", 0);
            order.addProperty("debit", amount.getAsDouble());
            return redirect(s.url() + "zetasodexo/gateway/" + text(order, "id"));
        }));
        s.route("PUT", "kwik24/v2/payment/zetasodexo/debit", r -> withAccount(s, r, a -> {
            JsonObject order = orders.get(String.valueOf(r.query.get("transactionid")));
            if (order == null || !order.has("debit") || !text(order, "clientId").equals(text(a, "clientId"))) {
                return error(404, "unknown transaction");
            }
            return "paid".equals(text(order, "state")) ? json(200, new JsonObject()) : error(402, "unpaid");
        }));
        s.route("GET", "zetasodexo/gateway/{id}", r -> {
            JsonObject order = orders.get(r.params.get("id"));
            if (order == null) return error(404, "unknown session");
            String target = settle(s, order) ? SUCCESS_URL + text(order, "id") : FAILURE_URL;
            StubServer.Response page = new StubServer.Response(302, ("<html><head><meta http-equiv=\"refresh\" content=\"0; url="
                    + target + "\"></head><body>Meal card</body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
            page.headers.put("Location", target);
            return page;
        });
    }

    private interface AccountHandler {
        StubServer.Response handle(JsonObject account) throws Exception;
    }

    /** Runs the handler with the account of the request's bearer token, or answers 401. */
    private static StubServer.Response withAccount(StubServer s, StubServer.Request r, AccountHandler h) throws Exception {
        Map<String, String> tokens = map(s, VendingRoutes.TOKENS);
        String clientId = VendingRoutes.client(r, tokens);
        if (clientId == null) return error(401, "unauthorized");
        JsonObject account = PaymentRoutes.<JsonObject>map(s, ACCOUNTS).computeIfAbsent(clientId, id -> newAccount(s, id));
        synchronized (account) {
            return h.handle(account);
        }
    }

    private static JsonObject newAccount(StubServer s, String clientId) {
        JsonObject a = new JsonObject();
        a.addProperty("clientId", clientId);
        a.addProperty("hb", "HB".equalsIgnoreCase(text(user(s, clientId), "appType")));
        a.addProperty("credit", 0);
        a.addProperty("amountDue", 0);
        a.addProperty("walletEnable", true);
        a.add("linked", new JsonObject());
        a.add("otps", new JsonObject());
        a.add("passbook", new JsonArray());
        a.addProperty("defaultpayment", ownDefault(a));
        return a;
    }

    /** The payment types this user's app offers, by type. */
    private static JsonObject types(JsonObject a) throws Exception {
        JsonObject out = new JsonObject();
        for (JsonElement e : seed().getAsJsonArray(a.get("hb").getAsBoolean() ? "hbTypes" : "types")) {
            out.add(text(e.getAsJsonObject(), "type"), e);
        }
        return out;
    }

    private static String ownDefault(JsonObject a) {
        return a.get("hb").getAsBoolean() ? "HB" : CREDIT;
    }

    /** The credit wallet and the host's HB wallet are the user's own; others count once linked. */
    private static boolean isOwn(JsonObject a, String type) {
        return CREDIT.equals(type) || (a.get("hb").getAsBoolean() && "HB".equals(type));
    }

    private static boolean isLinked(JsonObject a, String type) {
        return isOwn(a, type) || a.getAsJsonObject("linked").has(type);
    }

    private static void link(JsonObject a, String type) {
        a.getAsJsonObject("linked").addProperty(type, true);
    }

    /**
     * Balances as the app reads them. Only the credit wallet's balance is known here; another
     * wallet's balance is its provider's, so it counts as too low, except a meal card's, which its
     * gateway checks at the debit itself.
     */
    private static JsonObject balances(JsonObject a) throws Exception {
        JsonArray details = new JsonArray();
        double credit = a.get("credit").getAsDouble();
        for (Map.Entry<String, JsonElement> e : types(a).entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            String type = e.getKey();
            boolean linked = isLinked(a, type);
            double balance = CREDIT.equals(type) ? credit : 0;
            boolean available = CREDIT.equals(type)
                    ? a.get("walletEnable").getAsBoolean() && credit >= t.get("minbalance").getAsDouble()
                    : linked && t.has("chargedAtCheckout");
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("balance", balance);
            d.addProperty("minbalance", t.get("minbalance").getAsDouble());
            d.addProperty("minBalanceAvailable", available);
            d.addProperty("authenticated", linked);
            d.addProperty("registered", linked);
            d.addProperty("ecr", t.get("ecr").getAsBoolean());
            details.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("balance_details", details);
        o.addProperty("defaultpayment", text(a, "defaultpayment"));
        o.addProperty("amountDue", a.get("amountDue").getAsDouble());
        o.addProperty("kwik24CreditAvailable", credit);
        o.addProperty("walletEnable", a.get("walletEnable").getAsBoolean());
        return o;
    }

    /** The credit wallet's passbook: entries grouped by date, newest first. */
    private static StubServer.Response passbook(JsonObject a) {
        JsonObject days = new JsonObject();
        JsonArray entries = a.getAsJsonArray("passbook");
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            String day = text(entry, "transactionDate");
            if (!days.has(day)) days.add(day, new JsonArray());
            days.getAsJsonArray(day).add(entry);
        }
        JsonObject o = new JsonObject();
        o.addProperty("availableBalance", (int) a.get("credit").getAsDouble());
        o.add("walletDetails", days);
        return json(200, o);
    }

    private static void credit(JsonObject a, int amount, String tag, String reference) {
        double balance = a.get("credit").getAsDouble() + amount;
        a.addProperty("credit", balance);
        Date now = new Date();
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "CR");
        entry.addProperty("amount", amount);
        entry.addProperty("closingBalance", (int) balance);
        entry.addProperty("transactionTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        entry.addProperty("transactionDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now));
        entry.addProperty("tag", tag);
        entry.addProperty("reference", reference);
        a.getAsJsonArray("passbook").add(entry);
    }

    /** OTP activation of LazyPay, the employer wallet, or a meal card (whose "otp" is the gateway's reference). */
    private static StubServer.Response activate(JsonObject a, Map<String, JsonObject> orders, StubServer.Request r) {
        String type = r.params.get("type");
        String otp = r.query.get("otp");
        if ("zetasodexo".equals(type)) {
            JsonObject order = otp == null ? null : orders.get(otp);
            if (order == null || order.has("debit") || !"paid".equals(text(order, "state"))
                    || !text(order, "clientId").equals(text(a, "clientId"))) {
                return error(400, "registration not confirmed");
            }
        } else if (!("lazypay".equals(type) || "employerwallet".equals(type)) || !checkOtp(a, type, otp)) {
            return error(400, "invalid otp");
        }
        link(a, type);
        return json(200, new JsonObject());
    }

    private static String otp(JsonObject a, String type) {
        String otp = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        a.getAsJsonObject("otps").addProperty(type, otp);
        return otp;
    }

    private static boolean checkOtp(JsonObject a, String type, String otp) {
        JsonObject otps = a.getAsJsonObject("otps");
        if (otp == null || !otp.equals(text(otps, type))) return false;
        otps.remove(type);
        return true;
    }

    private static JsonObject order(Map<String, JsonObject> orders, JsonObject a, String wallet, int amount) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "ORD" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT));
        order.addProperty("clientId", text(a, "clientId"));
        order.addProperty("wallet", wallet);
        order.addProperty("amount", amount);
        order.addProperty("state", "created");
        orders.put(text(order, "id"), order);
        return order;
    }

    /** Asks the gateway stand-in about an order once and keeps its answer. */
    private static boolean settle(StubServer s, JsonObject order) {
        synchronized (order) {
            if ("created".equals(text(order, "state"))) {
                order.addProperty("state", Boolean.TRUE.equals(s.store.get(GATEWAY_PAID)) ? "paid" : "unpaid");
            }
            return "paid".equals(text(order, "state"));
        }
    }

    private static StubServer.Response redirect(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("redirectUserTo", url);
        return json(200, o);
    }

    private static int amount(StubServer.Request r) {
        try {
            return Integer.parseInt(text(body(r), "amount"));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject user(StubServer s, String clientId) {
        JsonObject user = PaymentRoutes.<JsonObject>map(s, VendingRoutes.USERS).get(clientId);
        return user == null ? new JsonObject() : user;
    }

    private static JsonObject body(StubServer.Request r) {
        try {
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject seed() throws Exception {
        return JsonParser.parseString(StubServer.seed("payments.json")).getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static StubServer.Response json(int status, JsonElement body) {
        return StubServer.Response.json(status, GSON.toJson(body));
    }

    private static StubServer.Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(status, o);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(StubServer s, String name) {
        return (Map<String, V>) s.store.computeIfAbsent(name, k -> new ConcurrentHashMap<String, V>());
    }
}
