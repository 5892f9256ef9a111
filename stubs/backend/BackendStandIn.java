// Stand-in for the fan app's backend: a small HTTP server on this machine. It serves its data file
// (backend/data.json) as the data load, promotion details by id, a search over that data, and
// records the feedback it receives.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn {
    private static final String[] SEARCHED = {"games", "acts", "teams", "promotions"};
    private static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private BackendStandIn() {
    }

    /**
     * Starts serving on 127.0.0.1 at the given port.
     */
    public static synchronized void start(int port) throws IOException {
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        FEEDBACK.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/data", exchange -> reply(exchange, 200, data));
        server.createContext("/promotions/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/promotions/".length());
            JsonElement promotion = data.getAsJsonObject("promotionDetails").get(id);
            reply(exchange, promotion == null ? 404 : 200, promotion);
        });
        server.createContext("/search", exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null || !raw.startsWith("query=")) {
                reply(exchange, 400, null);
                return;
            }
            String query = URLDecoder.decode(raw.substring("query=".length()), "UTF-8").toLowerCase(Locale.ROOT);
            JsonArray results = new JsonArray();
            for (String type : SEARCHED) {
                for (JsonElement item : data.getAsJsonArray(type)) {
                    JsonElement name = item.getAsJsonObject().get("name");
                    if (name != null && name.getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        JsonObject result = new JsonObject();
                        result.addProperty("type", type.substring(0, type.length() - 1));
                        result.add("id", item.getAsJsonObject().get("id"));
                        result.add("title", name);
                        results.add(result);
                    }
                }
            }
            JsonObject response = new JsonObject();
            response.add("searchResults", results);
            reply(exchange, 200, response);
        });
        server.createContext("/feedback", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            FEEDBACK.add(body);
            System.out.println("backend stand-in: feedback received " + body);
            reply(exchange, 200, new JsonObject());
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The bodies of the feedback received since the start, oldest first.
     */
    public static List<String> feedback() {
        return FEEDBACK;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
