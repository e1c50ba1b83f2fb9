// Stand-in for the network camera's web port (no camera is on this machine): the ISAPI requests that the app sends
// over HTTP (okhttp with digest authentication, to http://<ip>/ISAPI/...) are answered here from the same
// StandInDevice and its ISAPI replies as the SDK's NET_DVR_STDXMLConfig. It listens on the loopback interface at the
// device setting's httpPort (0: a free port) only when the setting names one. The app addresses the camera on the
// HTTP port 80; a run sends those requests here through the JVM's standard proxy settings (http.proxyHost,
// http.proxyPort, http.nonProxyHosts), so a request names the camera's address, which must be the device's ip.
// A request without valid digest credentials of the device's user gets 401 with a digest challenge.
// GET .../thermometry/OffLineCapture answers the scene's radiometric picture (StandInOfflineCapture); a URL that the
// device does not know gets the ISAPI error status.
package com.hikvision.netsdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInHttp {

    private static final String REALM = "IP Camera";
    private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");

    private final StandInDevice device;
    private final HttpServer server;
    private final String nonce = UUID.randomUUID().toString().replace("-", "");

    private StandInHttp(StandInDevice device, int port) throws IOException {
        this.device = device;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static StandInHttp current;

    /**
     * Called with each device that the setting gives: closes the web port of the one before and opens this one's
     * when its setting names httpPort.
     */
    static synchronized void follow(StandInDevice device) {
        if (current != null) {
            current.server.stop(0);
            current = null;
        }
        if (device.setting("httpPort") == null) {
            return;
        }
        try {
            current = new StandInHttp(device, device.httpPort);
        } catch (IOException e) {
            System.err.println("StandInHttp: port " + device.httpPort + ": " + e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (host != null && host.contains(":") && uri.getHost() == null) {
            host = host.substring(0, host.indexOf(':'));
        }
        if (host == null || !host.equals(device.ip)) {
            send(exchange, 502, "");
            return;
        }
        if (!authorized(exchange)) {
            exchange.getResponseHeaders().set("WWW-Authenticate",
                "Digest qop=\"auth\", realm=\"" + REALM + "\", nonce=\"" + nonce + "\", stale=\"FALSE\"");
            send(exchange, 401, "");
            return;
        }
        if (exchange.getRequestMethod().equals("GET") && uri.getRawPath().endsWith("/thermometry/OffLineCapture")) {
            send(exchange, 200, StandInOfflineCapture.offlinePicture(device), "application/octet-stream");
            return;
        }
        String path = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        String line = exchange.getRequestMethod() + " " + path;
        String reply = StandInAlbum.of(device).isapi(line, body);
        if (reply == null) {
            reply = device.isapi(line, body);
        }
        if (reply == null) {
            // A URL that the device does not know gets the ISAPI error status.
            reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus><statusCode>4</statusCode>"
                + "<statusString>Invalid Operation</statusString></ResponseStatus>";
            send(exchange, 403, reply.getBytes(StandardCharsets.UTF_8), "application/xml");
        } else {
            send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8), "application/xml");
        }
    }

    /** RFC 2617 digest check with the device's user and its present password. */
    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> p = new HashMap<>();
        Matcher m = PARAM.matcher(header.substring(7));
        while (m.find()) {
            p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        if (!device.user.equals(p.get("username")) || !nonce.equals(p.get("nonce"))) {
            return false;
        }
        String ha1 = md5(device.user + ":" + REALM + ":" + device.password());
        String ha2 = md5(exchange.getRequestMethod() + ":" + p.get("uri"));
        String expected = p.containsKey("qop")
            ? md5(ha1 + ":" + nonce + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2)
            : md5(ha1 + ":" + nonce + ":" + ha2);
        return expected.equals(p.get("response"));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
