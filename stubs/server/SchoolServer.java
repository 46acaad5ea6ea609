// Stand-in for the school's server (not to be had): a JDK HttpServer in the app's JVM on the loopback
// address at the port of api_base_url, answering the app's calls, OSS uploads and tag images (SchoolData).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class SchoolServer {

    /**
     * Robolectric loads this class once per sandbox, so a static field would not make start()
     * idempotent in the JVM. The running server is marked by a keeper thread of this name instead
     * (found from any class loader); interrupting it stops the server. The literal is interned,
     * so it is also one lock for the whole JVM.
     */
    private static final String KEEPER = "school-server";

    private SchoolServer() {
    }

    /**
     * Starts the server on the loopback address at the port, seeded afresh; does nothing when it
     * already runs in this JVM.
     */
    public static void start(int port) {
        synchronized (KEEPER) {
            if (keeper() != null) {
                return;
            }
            SchoolData data = new SchoolData();
            SchoolData.ossOnline = true;
            SchoolData.ossShown = true;
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException("school server: port " + port, e);
            }
            http.createContext("/", exchange -> handle(exchange, data));
            http.start();
            Thread keeper = new Thread(() -> {
                try {
                    new CountDownLatch(1).await();
                } catch (InterruptedException stop) {
                    http.stop(0);
                }
            }, KEEPER);
            keeper.setDaemon(true);
            keeper.start();
        }
    }

    /**
     * Stops the server (its data is dropped); does nothing when none runs.
     */
    public static void stop() {
        synchronized (KEEPER) {
            Thread keeper = keeper();
            if (keeper != null) {
                keeper.interrupt();
                try {
                    keeper.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Takes the OSS storage out of reach (uploads are refused with 503, as when the network
     * fails) or back; a new start brings it back.
     */
    public static void setOssOnline(boolean online) {
        SchoolData.ossOnline = online;
    }

    /**
     * Switches the app's uploads off in the OSS settings it hands out (is_show 0) or back on; a
     * new start switches them on.
     */
    public static void setOssShown(boolean shown) {
        SchoolData.ossShown = shown;
    }

    private static Thread keeper() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (KEEPER.equals(t.getName()) && t.isAlive()) {
                return t;
            }
        }
        return null;
    }

    /**
     * One request as the rules see it.
     */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        /** host:port the client addressed, for the URLs the server hands out. */
        final String host;
        final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseQuery(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
            host = exchange.getRequestHeaders().getFirst("Host");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        /** The JSON object the app posts. */
        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The bearer token the XHttp stand-in sends for accessToken(true) requests, or null. */
        String token() {
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }
    }

    /** One reply: JSON {code, msg, data}, or raw bytes (images, OSS). */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int code, String msg, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            if (data != null) {
                o.add("data", data);
            }
            return new Reply(200, "application/json; charset=utf-8", SchoolData.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange, SchoolData data) throws IOException {
        Reply reply;
        try {
            reply = data.serve(new Request(exchange));
        } catch (SchoolData.Refused r) {
            reply = Reply.json(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, "服务器错误：" + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
