/*
 * Stand-in for the vendor's server of the user manual (the PDF that DocumentHelpFragment downloads
 * with FileDownloader), which cannot be reached here. It answers GET and HEAD /{any path}/{name}
 * with the file {dir}/{name} of this machine, honours a "Range: bytes=a-b" request with 206 and
 * Content-Range, and answers 404 when there is no such file. It listens on the loopback interface
 * on a free port; the system properties usermanual.url.china (the folder the code appends
 * "/{lang}_UM.pdf" to) and usermanual.url.international (the whole address) point the screen at
 * baseUrl().
 */
package com.hikvision.thermal.presentation.setting;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserManualServerStandIn {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final File manualDir;

    public UserManualServerStandIn(File manualDir) throws IOException {
        this.manualDir = manualDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(manualDir, path.substring(path.lastIndexOf('/') + 1));
        String method = exchange.getRequestMethod();
        boolean head = "HEAD".equals(method);
        if (!(head || "GET".equals(method)) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        int from = 0;
        int to = content.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, content.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        }
        int length = to - from + 1;
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"" + file.length() + "-" + file.lastModified() + "\"");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content, from, length);
        }
    }

    /** Runs the server on the folder given as the first argument until the process ends. */
    public static void main(String[] args) throws IOException {
        UserManualServerStandIn standIn = new UserManualServerStandIn(new File(args[0]).getAbsoluteFile());
        standIn.start();
        System.out.println(standIn.baseUrl());
    }
}
