/*
 * Stand-in for the apps' backend (see README): a small HTTP server on 127.0.0.1, on the JDK's own
 * com.sun.net.httpserver, that answers any path ending in select.php. It looks the "id" parameter
 * up in a data file of lines "id<TAB>record", the record being the JSON object of that account,
 * and answers {"result":[record]}, or {"result":[]} for an unknown id.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SelectServer {
    /** The data file beside this stand-in, from the project's root. */
    public static final Path ACCOUNTS = Paths.get("stubs/backend/accounts.tsv");

    private final Map<String, String> records = new HashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public SelectServer(Path accounts) throws IOException {
        for (String line : Files.readAllLines(accounts, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", 2);
            if (fields.length == 2) {
                records.put(fields[0], fields[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base address the apps keep under "server" in the "myloginapp" preferences. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests have reached the server. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        int status = 404;
        String body = "not found";
        if (exchange.getRequestURI().getPath().endsWith("select.php")) {
            String record = records.get(id(exchange.getRequestURI().getRawQuery()));
            status = 200;
            body = "{\"result\":[" + (record == null ? "" : record) + "]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String id(String query) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("id=")) {
                    return URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
        }
        return null;
    }
}
