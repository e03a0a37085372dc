/*
 * Stand-in for the host backend's account endpoints (current user, user settings, account
 * updates) and the device registration backend (register, validateOTP). A data server: it keeps
 * the users, the settings and the registrations, from seed/account.json and what is sent.
 * It also plays the host's sign-in session (a plain sign-in stand-in): the current user asked for
 * as id 0 is the session's user that the seed names ("session_user"); each current-user answer
 * carries the company config of the seed.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AccountRoutes {

    private static final String[] SETTING_KEYS = {"email", "sms_notification", "general_notification", "app_notification", "chat_head"};

    static void register(StubServer s) throws java.io.IOException {
        JsonObject seed = JsonParser.parseString(StubServer.seed("account.json")).getAsJsonObject();
        Map<String, JsonObject> users = new ConcurrentHashMap<>();
        seed.getAsJsonArray("users").forEach(u -> users.put(u.getAsJsonObject().get("id").getAsString(), u.getAsJsonObject()));
        JsonObject settings = seed.getAsJsonObject("settings");
        Map<Long, JsonObject> registrations = new ConcurrentHashMap<>();
        AtomicLong nextDeviceId = new AtomicLong(1);
        SecureRandom random = new SecureRandom();
        s.store.put("account.users", users);
        s.store.put("account.settings", settings);
        s.store.put("device.registrations", registrations);

        s.route("GET", "api/v3/user/current", r -> {
            String id = r.query.getOrDefault("object_id_1", "");
            // An id of "0" is answered with the seed's "session_user". Any other id, or a missing
            // one (empty string), is looked up as given, so an unknown id gets a 404.
            JsonObject user = users.get(id.equals("0") ? seed.get("session_user").getAsString() : id);
            if (user == null) return error(404, "No such user");
            JsonObject out = new JsonObject();
            out.add("user", user);
            out.add("config", seed.get("config"));
            return StubServer.Response.json(out.toString());
        });
        s.route("GET", "api/v3/user/settings", r -> {
            JsonObject out = new JsonObject();
            synchronized (settings) {
                out.add("user_settings", settings.deepCopy());
            }
            return StubServer.Response.json(out.toString());
        });
        s.route("POST", "api/v3/user/settings/update", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            synchronized (settings) {
                for (String key : body.keySet()) {
                    // Every key is checked before any is written. One unknown key rejects the
                    // whole update and leaves the settings unchanged.
                    if (!java.util.Arrays.asList(SETTING_KEYS).contains(key)) return error(400, "Unknown setting " + key);
                }
                for (String key : body.keySet()) settings.addProperty(key, body.get(key).getAsBoolean());
                return StubServer.Response.json(settings.toString());
            }
        });
        s.route("POST", "api/v3/user/update", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            JsonObject user = users.get(body.has("user_id") ? body.get("user_id").getAsString() : "");
            if (user == null) return error(404, "No such user");
            synchronized (user) {
                if (body.has("email")) {
                    String email = body.get("email").getAsString();
                    if (!email.contains("@")) return error(400, "Enter a valid email");
                    // A new email waits for verification.
                    user.addProperty("updated_email", email);
                    user.addProperty("email_verified_flag", 1);
                }
                if (body.has("phone_number")) user.addProperty("phone_number", body.get("phone_number").getAsString());
                if (body.has("password")) user.addProperty("password", body.get("password").getAsString());
                JsonObject out = new JsonObject();
                out.add("user", user);
                return StubServer.Response.json(out.toString());
            }
        });

        // Device registration: the OTP that would be emailed is kept in the registration
        // (store "device.registrations", field "otp").
        s.route("POST", "api/v3/guest_ordering/register", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            String email = body.has("email") ? body.get("email").getAsString().trim() : "";
            if (email.isEmpty() || !email.contains("@")) return error(400, "Enter a valid email");
            if (!body.has("public_key")) return error(400, "Public key missing");
            long id = nextDeviceId.getAndIncrement();
            JsonObject registration = body.deepCopy();
            registration.addProperty("id", id);
            // The OTP has six digits: 100000 plus a value from 0 to 899999 gives 100000 to 999999.
            // It is kept in the registration and is not part of the reply.
            registration.addProperty("otp", String.valueOf(100000 + random.nextInt(900000)));
            registration.addProperty("verified", false);
            registrations.put(id, registration);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("message", "OTP sent to " + email);
            return StubServer.Response.json(out.toString());
        });
        s.route("POST", "api/v3/guest_ordering/validateOTP", r -> {
            JsonObject body = JsonParser.parseString(r.body()).getAsJsonObject();
            JsonObject registration = registrations.get(body.has("hb_device_id") ? body.get("hb_device_id").getAsLong() : -1);
            if (registration == null || !registration.get("email").getAsString().equals(body.get("email").getAsString())) {
                return error(404, "No registration for this device");
            }
            if (!body.has("otp") || !registration.get("otp").getAsString().equals(body.get("otp").getAsString())) {
                return error(400, "Invalid OTP");
            }
            registration.addProperty("verified", true);
            JsonObject out = new JsonObject();
            out.addProperty("hb_device_id", registration.get("id").getAsLong());
            out.add("peripheral_device_ref", registration.get("peripheral_device_ref"));
            String serial = registration.has("serial_no") ? registration.get("serial_no").getAsString() : "";
            // An empty or "unknown" serial_no gets a built ref instead; for example, registration
            // 3 gets "HB-DEVICE-3".
            out.addProperty("unique_device_ref", serial.isEmpty() || serial.equals("unknown") ? "HB-DEVICE-" + registration.get("id").getAsLong() : serial);
            return StubServer.Response.json(out.toString());
        });

        SimplRoutes.register(s);
    }

    static StubServer.Response error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("errorMessage", message);
        return StubServer.Response.json(status, out.toString());
    }
}
