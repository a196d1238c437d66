/* Stand-in for another device running the app on the LAN (a device, not rebuilt): its local server's /device and sync routes, on a loopback address. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers /device with who it is and where it listens, and /action?do=sync with the entries it
 * keeps: mode 0 merges the sent entries (the newer createTime wins) and answers all, with its configs, mode 1 replaces
 * its entries with the sent ones and answers none, mode 2 answers all. It sends its own history to
 * another device's sync route as the app does ({@link #send}).
 */
public final class LanDevice extends NanoHTTPD {
    private final String name;
    /** The entries it keeps, by key. */
    public final Map<String, JsonObject> entries = new LinkedHashMap<>();
    /** The configs its favourites point into, with those that syncs sent. */
    public JsonArray configs = new JsonArray();

    public LanDevice(String host, int port, String name) {
        super(host, port);
        this.name = name;
    }

    /** The base URL other devices reach it at. */
    public String baseUrl() {
        return "http://" + getHostname() + ":" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if ("/action".equals(session.getUri()) && "sync".equals(session.getParms().get("do"))) {
            return sync(session);
        }
        if (!"/device".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", describe().toString());
    }

    /** Who it is, as /device answers. */
    private JsonObject describe() {
        JsonObject device = new JsonObject();
        device.addProperty("uuid", "uuid-" + name);
        device.addProperty("name", name);
        device.addProperty("ip", baseUrl());
        device.addProperty("type", 1);
        return device;
    }

    /** Sends its history to the device at {@code address} (a base URL) as the app's sync does, with who it is; returns the HTTP status. */
    public int send(String address, int mode) throws java.io.IOException {
        JsonObject body = new JsonObject();
        JsonArray items = new JsonArray();
        entries.values().forEach(items::add);
        body.add("items", items);
        body.addProperty("type", "history");
        body.addProperty("mode", mode);
        body.add("device", describe());
        okhttp3.Request request = new okhttp3.Request.Builder().url(address + "/action?do=sync")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    private synchronized Response sync(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
        JsonObject body = JsonParser.parseString(files.get("postData")).getAsJsonObject();
        int mode = body.get("mode").getAsInt();
        if (mode == 1) entries.clear();
        if (mode != 2 && body.has("configs")) {
            for (JsonElement config : body.getAsJsonArray("configs")) {
                if (!configs.contains(config)) configs.add(config);
            }
        }
        if (mode != 2 && body.has("items")) {
            for (JsonElement element : body.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject kept = entries.get(item.get("key").getAsString());
                if (kept == null || kept.get("createTime").getAsLong() < item.get("createTime").getAsLong()) {
                    entries.put(item.get("key").getAsString(), item);
                }
            }
        }
        JsonArray items = new JsonArray();
        if (mode != 1) entries.values().forEach(items::add);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("configs", configs);
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
    }
}
