/*
 * show opens a DeviceDialog that holds this object, and the device picked there comes back to
 * sync. sync posts a JSON body to that device and merges the answer. receive is the other side:
 * the local server hands it an incoming body, and depending on the mode it merges that body and
 * answers with local entries. Both sides build bodies with localEntries, turn JSON arrays into
 * beans with list, and apply entries through the KeepSyncTask or HistorySyncTask that merge
 * returns, always posted to the main thread.
 */
package app.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.App;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.background.HistorySyncTask;
import app.background.KeepSyncTask;
import app.dispatch.ApiEndpoints;
import app.net.Callback;
import app.prefs.Prefs;
import app.server.LocalServer;
import app.share.ReceivePayload;
import network.HttpClientHolder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The history/favourites sync with another device: it shows the device dialog, and the device
 * picked there gets this device's entries of {@link #source} at its local server's sync route
 * (&lt;host&gt;/action?do=sync) in the saved "sync_mode": 0 both ways, 1 send (the device replaces
 * its entries), 2 fetch (this device replaces its entries). The entries that the device answers
 * with are merged into the local database, as the device merges the ones it gets ({@link #receive});
 * a device's history that is received shows its newest entry ({@link ReceiveDialogFragment}).
 */
public class SyncDialog {

    /**
     * Gson instances are thread-safe, so this one is shared by sync's thread and by receive.
     */
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** What is synced: "history" (watch history of the current config) or "keep" (favourites). */
    public String source;

    /** Shows the device dialog; a device picked there is synced with in the background. */
    public void show(Activity activity) {
        DeviceDialog dialog = new DeviceDialog();
        // The device dialog keeps this object in order to reach sync, so source should be set
        // before show is called.
        dialog.sync = this;
        dialog.p0(((androidx.fragment.app.FragmentActivity) activity).x0(), null);
    }

    /**
     * Sends the local entries that the mode sends to the device, then hands its answer to the sync
     * callback, which merges it and tells the screens, or the failure, which it toasts; both on
     * the main thread.
     */
    void sync(Device device) {
        boolean keep = "keep".equals(source);
        // A saved mode outside 0 to 2 is clamped, so -1 becomes 0 (both ways) and 5 becomes 2
        // (fetch).
        int mode = Math.min(2, Math.max(Prefs.get(0, "sync_mode"), 0));
        try {
            // Fetch sends no entries, only the type, the mode and this device.
            JsonObject body = mode == 2 ? new JsonObject() : localEntries(source);
            body.addProperty("type", source);
            body.addProperty("mode", mode);
            body.add("device", LocalServer.device());
            // post blocks until the answer arrives, so sync must run off the main thread.
            JsonObject answer = post(device.getHost() + "/action?do=sync", body);
            // In fetch mode the answer replaces the local entries; in the other modes it is merged
            // with them.
            Callback done = merge(keep, mode == 2, answer);
            // Only the task's onSuccess runs, on the main thread.
            App.post(done::onSuccess);
        } catch (Exception e) {
            // A failure builds an empty task of the matching kind only to report the message; for
            // example, a 500 status reports "HTTP 500".
            Callback failed = keep ? new KeepSyncTask(false, null, null) : new HistorySyncTask(false, 0, null);
            App.post(() -> failed.onError(e.getMessage()));
        }
    }

    /**
     * A sync that another device sent to the local server: its entries are merged on the main
     * thread (replacing the local ones when it only sends), and the answer holds the local entries
     * unless it only sends.
     */
    public static JsonObject receive(JsonObject body) {
        // The incoming body must carry "type" and "mode"; if either is missing, this line throws.
        String type = body.get("type").getAsString();
        int mode = body.get("mode").getAsInt();
        // A sender that only sends (mode 1) gets an empty answer. In modes 0 and 2 it gets the
        // local entries, and they are read before the incoming ones land, because the merge is
        // only posted.
        JsonObject answer = mode == 1 ? new JsonObject() : localEntries(type);
        // Sender mode 1 means its entries replace the local ones, so replace is true exactly then;
        // mode 2 only asks for entries and merges nothing.
        if (mode != 2) App.post(merge("keep".equals(type), mode == 1, body)::onSuccess);
        // Only a merged history that names its sending device is shown.
        if (mode != 2 && "history".equals(type) && body.has("device")) App.post(() -> showReceived(body));
        return answer;
    }

    /** Shows the newest entry that a device sent, with that device, on the screen in front. */
    private static void showReceived(JsonObject body) {
        // A missing "items" gives an empty list and newest then returns null, so nothing is shown.
        History newest = newest(list(body.getAsJsonArray("items"), History.class));
        // The dialog needs a FragmentActivity in front; on any other screen it is skipped.
        if (newest == null || !(App.instance.currentActivity instanceof FragmentActivity)) return;
        Device device = GSON.fromJson(body.get("device"), Device.class);
        ReceiveDialogFragment dialog = new ReceiveDialogFragment();
        dialog.item = new ReceivePayload(newest, device, device.getHost());
        dialog.p0(((FragmentActivity) App.instance.currentActivity).x0(), null);
    }

    /** The entry with the latest createTime, or null for none. */
    public static History newest(List<History> items) {
        // On equal createTime the first such entry wins, because Collections.max only replaces its
        // candidate with a strictly greater one.
        return items.isEmpty() ? null : Collections.max(items, Comparator.comparingLong(History::getCreateTime));
    }

    /** The sync callback that stores the entries of {@code entries}; history joins the current config. */
    private static Callback merge(boolean keep, boolean replace, JsonObject entries) {
        if (keep) {
            // Favourites bring their configs along with them, read from the "configs" array.
            return new KeepSyncTask(replace, list(entries.getAsJsonArray("items"), Keep.class), list(entries.getAsJsonArray("configs"), Config.class));
        }
        List<History> items = list(entries.getAsJsonArray("items"), History.class);
        // Every received history is set to the current config's id, whatever config it had on the
        // sending device.
        for (History item : items) item.setCid(ApiEndpoints.currentConfigId());
        return new HistorySyncTask(replace, ApiEndpoints.currentConfigId(), items);
    }

    /** The local entries of the source, with the configs that favourites point into. */
    static JsonObject localEntries(String source) {
        JsonObject body = new JsonObject();
        if ("keep".equals(source)) {
            List<Keep> keeps = Keep.getVod();
            // Keyed by config id, so several favourites of one config send that config once, in
            // first-seen order.
            Map<Integer, Config> configs = new LinkedHashMap<>();
            for (Keep keep : keeps) {
                Config config = Config.find(keep.getCid());
                // A favourite whose config isn't found is still sent, just without its config.
                if (config != null) configs.put(keep.getCid(), config);
            }
            body.add("items", GSON.toJsonTree(keeps));
            body.add("configs", GSON.toJsonTree(new ArrayList<>(configs.values())));
        } else {
            // History is sent without configs.
            body.add("items", GSON.toJsonTree(History.get()));
        }
        return body;
    }

    public static JsonObject post(String url, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            // Any non-2xx status becomes an IOException carrying the code, for example "HTTP 404",
            // which sync then reports.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            // The answer must be a JSON object; an array or a plain value throws here and takes
            // sync's failure path.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Converts each element with the shared Gson. A null array, as from a missing key, gives an
     * empty list rather than null.
     */
    public static <T> List<T> list(JsonArray array, Class<T> type) {
        List<T> items = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) items.add(GSON.fromJson(element, type));
        }
        return items;
    }
}
