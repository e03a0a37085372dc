/*
 * Stand-in for a vending machine (a device) and for the cloud socket that relays to it. One loopback
 * port (the settings bbinstant.machine.host / bbinstant.machine.port, which the seed data hands to
 * the app as the machines' offline address and the settings' websocket server) answers:
 *  - HTTP GET kwik24/v2/checkOffline, the local probe: "true" for a machine without a cloud link,
 *    "false" for one with it (the setting bbinstant.machine.cloudlinked, false by default);
 *  - HTTP GET kwik24/v2/machine/{id}/trays, the machine's own tray list;
 *  - a websocket at kwiksocket/socket/{clientId} speaking the text protocol of core/io/socket:
 *    "cloud:time" gives "cloud:<millis>"; "<id>:<lockcode>:<tray>:open:<time>[:<nonce>]" gives "dooropened",
 *    then the door events "closed" and "invoice:<tray>:1" (the purchase is recorded as an order);
 *    a time more than a minute from the machine's clock gives "timeexpired";
 *    a tray name that is not the lock's tray gives "messageundelivered", a lock code of no machine
 *    "machine not available". "<id>:connectnew" and "<id>:disconnect" need no answer.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class VendingMachine {

    static final String HOST_PROPERTY = "bbinstant.machine.host";
    static final String PORT_PROPERTY = "bbinstant.machine.port";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /** Time the door stays open before the closed and invoice events. */
    private static final long DOOR_OPEN_MS = 300;
    /** How far an open command's time may be from the machine's clock before it is answered "timeexpired". */
    private static final long TIME_WINDOW_MS = 60_000;

    static final String CLOUD_LINK_PROPERTY = "bbinstant.machine.cloudlinked";

    private final StubServer stub;
    private final ServerSocket server;

    private VendingMachine(StubServer stub, String host, int port) throws IOException {
        this.stub = stub;
        this.server = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    /** Starts the machine at the address settings (loopback and a free port by default) and sets them. */
    static VendingMachine start(StubServer stub) throws IOException {
        String host = System.getProperty(HOST_PROPERTY, "127.0.0.1");
        VendingMachine machine = new VendingMachine(stub, host, Integer.getInteger(PORT_PROPERTY, 0));
        System.setProperty(HOST_PROPERTY, host);
        System.setProperty(PORT_PROPERTY, String.valueOf(machine.server.getLocalPort()));
        Thread accept = new Thread(machine::acceptLoop, "vending-machine");
        accept.setDaemon(true);
        accept.start();
        return machine;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "vending-machine-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String path = StubServer.trim(requestLine.length > 1 ? requestLine[1].split("\\?")[0] : "");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.startsWith("kwiksocket/socket/")) {
                websocket(in, out, headers.get("sec-websocket-key"), path.substring("kwiksocket/socket/".length()));
            } else {
                http(out, path);
            }
        } catch (Exception ignored) {
            // the phone went away
        }
    }

    private void http(OutputStream out, String path) throws IOException {
        int status = 200;
        String body;
        String[] parts = path.split("/");
        if (path.equals("kwik24/v2/checkOffline")) {
            body = String.valueOf(!Boolean.getBoolean(CLOUD_LINK_PROPERTY));
        } else if (parts.length == 5 && path.startsWith("kwik24/v2/machine/") && parts[4].equals("trays")
                && MachineRoutes.trays(parts[3]) != null) {
            body = MachineRoutes.trays(parts[3]).toString();
        } else {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/plain\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private void websocket(InputStream in, OutputStream out, String key, String clientId) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            int opcode = b0 & 0x0f;
            long length = b1 & 0x7f;
            if (length == 126) length = (in.read() << 8) | in.read();
            else if (length == 127) {
                length = 0;
                for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
            }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) length);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 0x8) {
                send(out, 0x8, payload);
                return;
            } else if (opcode == 0x9) {
                send(out, 0xA, payload);
            } else if (opcode == 0x1) {
                onText(out, clientId, new String(payload, StandardCharsets.UTF_8));
            }
        }
    }

    /** One command from the phone, answered as core/io/socket's parsers read the answers. */
    private void onText(OutputStream out, String clientId, String text) throws IOException {
        String[] parts = text.split(":");
        if (text.equals("cloud:time")) {
            send(out, "cloud:" + System.currentTimeMillis());
        } else if (parts.length >= 5 && parts[3].equals("open")) {
            JsonObject tray = MachineRoutes.trayByLock(parts[1]);
            if (tray == null) {
                send(out, "machine not available");
            } else if (!tray.get("name").getAsString().equals(parts[2])) {
                send(out, "messageundelivered");
            } else if (!isNow(parts[4])) {
                send(out, "timeexpired");
            } else {
                send(out, "dooropened");
                sleep(DOOR_OPEN_MS);
                send(out, "closed");
                MachineRoutes.recordOrder(stub, clientId, tray, 1);
                send(out, "invoice:" + parts[2] + ":1");
            }
        }
    }

    /** Whether a command's time (the cloud clock, in millis) is within TIME_WINDOW_MS of the machine's clock. */
    private static boolean isNow(String time) {
        try {
            return Math.abs(Long.parseLong(time) - System.currentTimeMillis()) <= TIME_WINDOW_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(OutputStream out, String text) throws IOException {
        send(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') line.write(c);
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
