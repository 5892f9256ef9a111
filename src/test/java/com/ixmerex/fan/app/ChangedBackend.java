package com.ixmerex.fan.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * For tests that need other data: serves the stand-in's data file as changed by the test, on the
 * stand-in's port and paths (GET /data, GET /promotions/id). Promotion requests are recorded and
 * answered once the gate is open.
 */
public final class ChangedBackend {
    public static final List<String> promotionRequests = new CopyOnWriteArrayList<>();
    /**
     * A count of 0 means open. A test sets a new latch to hold promotion replies.
     */
    public static volatile CountDownLatch gate;
    /** What the server serves; a test may swap it for the app's next load. */
    public static volatile JsonObject served;
    private static HttpServer server;

    public static JsonObject data() {
        // Parsed fresh on each call, so a test's edits never leak into another test.
        return JsonParser.parseReader(new InputStreamReader(backend.BackendStandIn.class.getResourceAsStream("data.json"))).getAsJsonObject();
    }

    public static void start(JsonObject data) throws IOException {
        served = data;
        promotionRequests.clear();
        // Open by default, so promotion replies go out at once.
        gate = new CountDownLatch(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.backend_base_url)).getPort()), 0);
        // A pool, so a promotion request held at the gate does not block /data.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/data", exchange -> reply(exchange, served));
        server.createContext("/promotions/", exchange -> {
            // The id is the path after the prefix.
            String id = exchange.getRequestURI().getPath().substring("/promotions/".length());
            promotionRequests.add(id);
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Reads served at reply time, so a swapped object applies to this reply.
            reply(exchange, served.getAsJsonObject("promotionDetails").get(id));
        });
        server.start();
    }

    public static void stop() {
        if (server != null) {
            // Stops with no delay. Clearing the field makes a second stop harmless.
            server.stop(0);
            server = null;
        }
    }

    private static void reply(HttpExchange exchange, JsonElement body) throws IOException {
        // A missing element gives 404 with no body; a length of -1 means none.
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
