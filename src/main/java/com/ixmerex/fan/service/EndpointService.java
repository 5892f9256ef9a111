/*
 * Turns each public call into one HTTP exchange with the backend on a shared worker pool, then
 * parses the reply with Gson. Loaded data is written into App.dataService() on the worker thread.
 * Only the callbacks and broadcasts are posted to the main looper. All calls go through request(),
 * which joins the base URL and a relative path by plain concatenation, so the setting must end
 * with a separator. Non-2xx replies end in onFailure with the exception's text as the message, and
 * so do unknown call types.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.ixmerex.fan.service.aws.SearchCallback;
import com.ixmerex.fan.service.aws.SearchResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import broadcast.Broadcasts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the backend at the base URL of the backend_base_url setting. Requests run off the main
 * thread; the callbacks run on it.
 */
public class EndpointService {
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones, so calls run in
     * parallel and their callbacks may arrive in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    /**
     * This handler is bound to the main looper; each callback is posted through it, so callbacks
     * may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String baseUrl;

    public EndpointService(Context context) {
        // The application context is kept rather than the caller's, and broadcasts are sent with
        // it.
        this.context = context.getApplicationContext();
        this.baseUrl = context.getString(R.string.backend_base_url);
    }

    /**
     * Replaces the local data with the backend's, then broadcasts DATALOAD_UPDATE and UPDATED.
     */
    public void loadData(AwsCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                // Parsing and storing happen on the worker thread. load() is synchronized, so
                // readers using DataService's synchronized methods never see a half-replaced set.
                // An empty body makes Gson return null, load(null) throws, and the catch below
                // reports it.
                App.dataService().load(GSON.fromJson(request("GET", "data", null), DataService.class));
                // Both broadcasts go out before the callback, and only after load() has returned.
                mainHandler.post(() -> {
                    Broadcasts.send(context, "DATALOAD_UPDATE");
                    Broadcasts.send(context, "UPDATED");
                    callback.onSuccess(new AwsResponse());
                });
            } catch (IOException | RuntimeException e) {
                // Gson parse errors are RuntimeExceptions, so a malformed reply reaches onFailure
                // with the label "data" and does not end the worker thread.
                mainHandler.post(() -> callback.onFailure("data", e.toString()));
            }
        });
    }

    /**
     * Sends feedback; with diagnosticLogs the app's log goes with it.
     */
    public void postFeedback(String schoolId, String subject, String comment, boolean diagnosticLogs, AwsCallback callback) {
        // The body is built on the calling thread, so the log snapshot is taken when postFeedback
        // is called, not when the request runs.
        JsonObject feedback = new JsonObject();
        feedback.addProperty("schoolId", schoolId);
        feedback.addProperty("subject", subject);
        feedback.addProperty("comment", comment);
        feedback.addProperty("diagnosticLogs", diagnosticLogs);
        if (diagnosticLogs) {
            // getLog joins every line logged since the process started, one per line.
            feedback.addProperty("log", RemoteLogger.getLog());
        }
        EXECUTOR.execute(() -> {
            try {
                // The reply body is read and then dropped; only a 2xx status counts as success.
                request("POST", "feedback", feedback.toString());
                mainHandler.post(() -> callback.onSuccess(new AwsResponse()));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onFailure("feedback", e.toString()));
            }
        });
    }

    /**
     * Runs the backend call of the given type for an item: "promo detail" fetches a promotion and
     * stores it.
     */
    public void doAwsCallByType(String type, AwsCallback callback, String id) {
        EXECUTOR.execute(() -> {
            try {
                // Any type other than exactly "promo detail" fails. For example, "promo list"
                // gives onFailure("promo list", "java.io.IOException: unknown call promo list").
                if (!type.equals("promo detail")) {
                    throw new IOException("unknown call " + type);
                }
                // storePromotion removes the promotion with the same id, if one is stored, and
                // then appends the new one, so the refreshed promotion moves to the end of the
                // list.
                App.dataService().storePromotion(GSON.fromJson(request("GET", "promotions/" + id, null), Promotion.class));
                mainHandler.post(() -> callback.onSuccess(new AwsResponse()));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> callback.onFailure(type, e.toString()));
            }
        });
    }

    /**
     * Searches the backend's data; the query must already be URL-encoded.
     */
    public void doSearch(String query, SearchCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                // The query is appended raw, so a query such as "game day" must already arrive as
                // "game%20day".
                SearchResponse response = GSON.fromJson(request("GET", "search?query=" + query, null), SearchResponse.class);
                mainHandler.post(() -> callback.onSuccess(response));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> callback.onFailure(e.toString()));
            }
        });
    }

    /**
     * Returns the reply's body; a status other than 2xx throws.
     */
    private String request(String method, String path, String body) throws IOException {
        // With a base ending in "/api/" and the path "data", the URL ends in "/api/data".
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // Output is enabled only when there is a body; the GET calls pass null and send
            // nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps 200 to 299: 204/100 is 2 and passes, while 304/100 is 3 and
            // throws.
            if (status / 100 != 2) {
                throw new IOException(method + " " + path + ": HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the loop stops on any value that
                // is not above zero.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8, whatever charset the reply declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Disconnecting in finally releases the connection both after a full read and after an
            // exception.
            connection.disconnect();
        }
    }
}
