/*
 * Stand-in for the firmware update server that CheckUpdateRepositoryImpl asks for packages (the
 * vendor's cloud, which cannot be reached here). It answers the repository's requests
 * GET /v3/packages/{firmwareCode}/{serialNo} and GET /v3/packages/v2/{firmwareCode}/{serialNo}
 * with the file {dir}/{firmwareCode}.json of this machine (an UpdateResponse: meta and
 * packageInfo), and 404 when there is no such file. GET /files/{name} sends the package file
 * {dir}/{name} as a stream (chunked, no length announced), 404 when there is none. It listens on the loopback interface on a free
 * port; the system properties deviceupdate.url.china and deviceupdate.url.international point the
 * repository at baseUrl().
 */
package hik.common.yyrj.businesscommon.deviceupdate.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpdateServerStandIn {
    private final HttpServer server;
    private final File packageDir;

    public UpdateServerStandIn(File packageDir) throws IOException {
        this.packageDir = packageDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/packages/", this::handle);
        server.createContext("/files/", this::file);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // /v3/packages/{code}/{serial} or /v3/packages/v2/{code}/{serial}
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int codeIndex = parts.length >= 6 && "v2".equals(parts[3]) ? 4 : 3;
        File file = parts.length > codeIndex + 1 ? new File(packageDir, parts[codeIndex] + ".json") : null;
        boolean found = "GET".equals(exchange.getRequestMethod()) && file != null && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(packageDir, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** Runs the server on the folder given as the first argument until the process ends. */
    public static void main(String[] args) throws IOException {
        UpdateServerStandIn standIn = new UpdateServerStandIn(new File(args[0]).getAbsoluteFile());
        standIn.start();
        System.out.println(standIn.baseUrl());
    }
}
