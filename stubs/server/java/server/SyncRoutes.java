package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's sync store: per device (the "device" query parameter, "" when
 * none) and source ("history", "keep"), the entries that devices sent, merged by key (the newer
 * createTime wins), and the configs that favourites point into.
 */
final class SyncRoutes {

    /** "device|source" to the stored entries by key. */
    private final Map<String, Map<String, JsonObject>> stores = new HashMap<>();
    /** The configs favourites point into, by id. */
    private final Map<String, JsonObject> configs = new LinkedHashMap<>();

    /** Answers POST /sync/&lt;source&gt; and GET /sync/history with the store's entries, newest first. */
    synchronized Response serve(IHTTPSession session) throws IOException {
        String path = session.getUri();
        List<String> device = session.getParameters().get("device");
        Map<String, JsonObject> store = stores.computeIfAbsent(
                (device == null ? "" : device.get(0)) + "|" + path.substring(6), key -> new HashMap<>());
        if (session.getMethod() == Method.POST) {
            JsonObject body = AppServer.body(session);
            if (body.has("configs")) {
                for (JsonElement config : body.getAsJsonArray("configs")) {
                    configs.put(config.getAsJsonObject().get("id").getAsString(), config.getAsJsonObject());
                }
            }
            if (body.has("items")) {
                for (JsonElement element : body.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject kept = store.get(item.get("key").getAsString());
                    if (kept == null || time(kept) < time(item)) store.put(item.get("key").getAsString(), item);
                }
            }
        }
        List<JsonObject> items = new ArrayList<>(store.values());
        items.sort((a, b) -> Long.compare(time(b), time(a)));
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        answer.add("items", array);
        JsonArray configArray = new JsonArray();
        configs.values().forEach(configArray::add);
        answer.add("configs", configArray);
        return AppServer.json(Response.Status.OK, answer);
    }

    private static long time(JsonObject item) {
        return item.has("createTime") ? item.get("createTime").getAsLong() : 0L;
    }
}
