/*
 * Stand-in for the app's HTTP backends (host API, vending API, chat login, device registration,
 * UPI, analytics collector, S3): one small server on a loopback port. Where a backend is a data
 * server it keeps what is sent and answers from it and from the seed data it ships; where it
 * takes payment it answers unpaid. Each area adds its routes in its own *Routes class.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** One request as a route sees it. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<String>> headers = new HashMap<>();
        public byte[] bytes;

        public String body() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** Form or query field (application/x-www-form-urlencoded bodies are read too). */
        public Map<String, String> form() {
            Map<String, String> out = new HashMap<>(query);
            parseQuery(body(), out);
            return out;
        }
    }

    /** The answer to one request. */
    public static final class Response {
        public final int status;
        public final byte[] body;
        public final String contentType;
        /** Extra response headers, e.g. Location. */
        public final Map<String, String> headers = new HashMap<>();

        public Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(int status, String json) {
            return new Response(status, json.getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public static Response json(String json) {
            return json(200, json);
        }

        public static Response text(int status, String text) {
            return new Response(status, text.getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.handler = handler;
        }

        boolean matches(Request r) {
            if (!method.equals("*") && !method.equalsIgnoreCase(r.method)) return false;
            String[] got = trim(r.path).split("/");
            boolean tail = parts.length > 0 && parts[parts.length - 1].equals("**");
            if (tail ? got.length < parts.length - 1 : got.length != parts.length) return false;
            r.params.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) return true;
                if (parts[i].startsWith("{")) {
                    r.params.put(parts[i].substring(1, parts[i].length() - 1), got[i]);
                } else if (!parts[i].equals(got[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static StubServer running;

    /** Data the routes keep, by name. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /** Adds a route: a method (or "*") and a path such as "kwik24/v3/location/{id}"; "**" ends a prefix. */
    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts a server with every area's routes on the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        // Each area registers its routes here.
        AccountRoutes.register(server);
        VendingRoutes.register(server);
        HostRoutes.register(server);
        UpiRoutes.register(server);
        PaymentRoutes.register(server);
        MachineRoutes.register(server);
        HelpRoutes.register(server);
        ChatRoutes.register(server);
        server.http.start();
        return server;
    }

    /**
     * The one server of this process, started on a free port, with every base-URL setting of the
     * app pointed at it (system properties that the app's URL constants read).
     */
    public static synchronized StubServer startForApp() throws IOException {
        if (running == null) {
            running = start(0);
            String url = running.url();
            // Each area sets its base-URL property here.
            System.setProperty("welnotro.api.url", url);
            System.setProperty("bbinstant.api.url", url);
            System.setProperty("plower.collector.url", url);
            System.setProperty("valdano.api.url", url.replaceAll("/$", ""));
            System.setProperty("valdano.uat.api.url", url.replaceAll("/$", ""));
            VendingMachine.start(running); // sets bbinstant.machine.host/port, which the seed data hands out
            ChatRoutes.pointAt(url);
        }
        return running;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
        request.headers.putAll(exchange.getRequestHeaders());
        request.bytes = readAll(exchange.getRequestBody());
        Response response = Response.json(404, "{\"error\":\"not found\",\"path\":\"" + request.path + "\"}");
        try {
            for (Route route : routes) {
                if (route.matches(request)) {
                    response = route.handler.handle(request);
                    break;
                }
            }
        } catch (Exception e) {
            response = Response.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static String trim(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static void parseQuery(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty() || raw.trim().startsWith("{") || raw.trim().startsWith("[")) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads a seed file shipped beside this class (stubs/stubserver/seed/NAME); "${name}" in it gives
     * the system property of that name (a device's address), or "" when it is not set.
     */
    public static String seed(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed/" + name)) {
            if (in == null) throw new IOException("no seed " + name);
            return SETTING.matcher(new String(readAll(in), StandardCharsets.UTF_8))
                    .replaceAll(m -> Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
        }
    }

    private static final Pattern SETTING = Pattern.compile("\\$\\{([\\w.]+)\\}");

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: {@code java stubserver.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.url());
        Thread.currentThread().join();
    }
}
