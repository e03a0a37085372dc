/*
 * Stand-in for the chat SDK's backends: the chat login (kapchat/login), which registers the
 * customer's XMPP account on the local prosody (tools/prosody.sh) and answers KapchatLoginResponse,
 * and the S3 bucket the attachments go to (path style: chat-file-attachments/KEY), which keeps
 * what is PUT by a holder of an access key the login issued and serves it back on GET.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ChatRoutes {

    static final String BUCKET = "chat-file-attachments";
    /** The agent account tools/prosody.sh creates. */
    static final String SUPPORT = "support";

    private ChatRoutes() {
    }

    static void register(StubServer s) {
        Map<String, String> passwords = new ConcurrentHashMap<>();
        Map<String, String> accessKeys = new ConcurrentHashMap<>();
        Map<String, byte[]> objects = new ConcurrentHashMap<>();
        Map<String, String> types = new ConcurrentHashMap<>();
        AtomicInteger leads = new AtomicInteger(1000);
        s.store.put("chat.objects", objects);

        s.route("POST", "kapchat/login", r -> {
            Map<String, String> form = r.form();
            String phone = form.getOrDefault("phone", "").replaceAll("[^0-9]", "");
            if (phone.isEmpty() || form.getOrDefault("key", "").isEmpty()) {
                return StubServer.Response.json("{\"status\":\"failure\",\"errorcode\":\"invalid\"}");
            }
            String user = "c" + phone;
            String password = passwords.computeIfAbsent(user, u -> UUID.randomUUID().toString().replace("-", ""));
            registerXmppUser(user, password);
            String access = UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
            String secret = UUID.randomUUID().toString().replace("-", "");
            accessKeys.put(access, secret);
            int lead = leads.incrementAndGet();
            return StubServer.Response.json("{\"status\":\"success\",\"leadid\":" + lead + ",\"ticketid\":\"T" + lead
                    + "\",\"cm_id\":1,\"taskid\":0,\"username\":\"" + user + "\",\"password\":\"" + password
                    + "\",\"sid\":\"" + SUPPORT + "\",\"bkey\":\"" + secret + "\",\"baccess\":\"" + access
                    + "\",\"bpartner\":\"" + BUCKET + "\",\"name\":\"Customer " + phone
                    + "\",\"resourcePrefix\":\"CMApp\",\"customer_id\":\"" + phone + "\"}");
        });

        s.route("PUT", BUCKET + "/**", r -> {
            String auth = r.header("Authorization");
            // This only checks that the header contains an access key the login issued; S3 also
            // verifies the request signature made with the secret key.
            if (auth == null || accessKeys.keySet().stream().noneMatch(auth::contains)) {
                // Errors come back as plain-text codes, while S3 answers errors with an XML
                // document carrying the code and message.
                return StubServer.Response.text(403, "AccessDenied");
            }
            String key = r.path.substring(r.path.indexOf(BUCKET) + BUCKET.length() + 1);
            if (r.query.containsKey("acl")) {
                // A PUT with ?acl only reports whether the object exists and keeps nothing from
                // the body, whereas S3 stores the ACL it is sent.
                return objects.containsKey(key) ? new StubServer.Response(200, new byte[0], "application/xml")
                        : StubServer.Response.text(404, "NoSuchKey");
            }
            byte[] data = "aws-chunked".equalsIgnoreCase(r.header("Content-Encoding"))
                    || String.valueOf(r.header("x-amz-content-sha256")).startsWith("STREAMING-")
                    ? unchunk(r.bytes) : r.bytes;
            objects.put(key, data);
            types.put(key, r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type"));
            StubServer.Response response = new StubServer.Response(200, new byte[0], "application/xml");
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            response.headers.put("ETag", "\"" + md5 + "\"");
            return response;
        });

        s.route("GET", BUCKET + "/**", r -> {
            String key = r.path.substring(r.path.indexOf(BUCKET) + BUCKET.length() + 1);
            byte[] data = objects.get(key);
            return data == null ? StubServer.Response.text(404, "NoSuchKey") : new StubServer.Response(200, data, types.getOrDefault(key, "application/octet-stream"));
        });
    }

    /**
     * Points the chat SDK at this server (login, S3) and at the local prosody, whose self-signed
     * certificate the client trusts through the trust store tools/prosody.sh writes.
     */
    static void pointAt(String url) {
        System.setProperty("kapchat.login.url", url);
        System.setProperty("kapchat.s3.endpoint", url.substring(0, url.length() - 1));
        System.setProperty("kapchat.xmpp.host", "127.0.0.1");
        System.setProperty("kapchat.xmpp.domain", "localhost");
        System.setProperty("javax.net.ssl.trustStore", new java.io.File("target/prosody/truststore.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Registers (or sets the password of) an account on the local prosody with prosodyctl. */
    static void registerXmppUser(String user, String password) throws Exception {
        String config = System.getProperty("kapchat.prosody.config", "target/prosody/prosody.cfg.lua");
        String domain = System.getProperty("kapchat.xmpp.domain", "localhost");
        Process p = new ProcessBuilder("prosodyctl", "--config", config, "register", user, domain, password)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException("prosodyctl register failed: " + out);
        }
    }

    /** Body of an aws-chunked upload: "SIZE;chunk-signature=...\r\nDATA\r\n" chunks, a 0 one last. */
    static byte[] unchunk(byte[] body) {
        // The chunk-signature part of each chunk header is dropped unchecked, whereas S3 verifies
        // each chunk's signature against the previous one.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String head = new String(body, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }
}
