/*
 * Stand-in for the live-score feed server, which can't be reached from here: a small HTTP server on
 * a loopback port that answers each request with the file of the same path from a folder (404 when
 * there is none), read anew on every request. The app's addresses stay as they are: the JVM's
 * http.proxyHost/http.proxyPort settings point at this server, which answers absolute-form
 * requests by their path.
 */
package com.melvovio.cricllive.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedServer {
    private final Path folder;
    private final HttpServer server;
    /** The path of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public FeedServer(Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Path file = folder.resolve(path.substring(1)).normalize();
        byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Points the JVM's HTTP proxy setting at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** How many requests asked for this path. */
    public int count(String path) {
        int count = 0;
        for (String request : requests) {
            if (request.equals(path)) {
                count++;
            }
        }
        return count;
    }

    public void stop() {
        server.stop(0);
    }
}
