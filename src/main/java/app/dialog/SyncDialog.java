package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.App;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.background.HistorySyncTask;
import app.background.KeepSyncTask;
import app.discovery.ExecutorHolder;
import app.dispatch.ApiEndpoints;
import app.net.Callback;
import app.video.ApiHelper;
import network.HttpClientHolder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The history/favourites sync dialog: on confirm it sends this device's entries of {@link #source}
 * to the app server ({@code ApiHelper.baseUrls[0]}/sync/&lt;source&gt;) and merges the entries the
 * server answers with into the local database, as entries received from another device.
 */
public class SyncDialog {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** What is synced: "history" (watch history of the current config) or "keep" (favourites). */
    public String source;

    /** Asks whether to sync and, on confirm, syncs in the background. */
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("keep".equals(source) ? "同步收藏" : "同步观看历史")
                .setMessage("与服务器同步，合并两边的记录？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ExecutorHolder.executeNetwork(this::sync))
                .show();
    }

    /**
     * Sends the local entries, then hands the answer to the sync callback, which merges it and
     * tells the screens, or the failure, which it toasts; both on the main thread.
     */
    void sync() {
        boolean keep = "keep".equals(source);
        try {
            JsonObject answer = post(ApiHelper.baseUrls[0] + "/sync/" + source, localEntries());
            Callback done = keep
                    ? new KeepSyncTask(false, list(answer.getAsJsonArray("items"), Keep.class), list(answer.getAsJsonArray("configs"), Config.class))
                    : new HistorySyncTask(false, ApiEndpoints.currentConfigId(), list(answer.getAsJsonArray("items"), History.class));
            App.post(done::onSuccess);
        } catch (Exception e) {
            Callback failed = keep ? new KeepSyncTask(false, null, null) : new HistorySyncTask(false, 0, null);
            App.post(() -> failed.onError(e.getMessage()));
        }
    }

    /** The local entries of the source, with the configs that favourites point into. */
    JsonObject localEntries() {
        JsonObject body = new JsonObject();
        if ("keep".equals(source)) {
            List<Keep> keeps = Keep.getVod();
            Map<Integer, Config> configs = new LinkedHashMap<>();
            for (Keep keep : keeps) {
                Config config = Config.find(keep.getCid());
                if (config != null) configs.put(keep.getCid(), config);
            }
            body.add("items", GSON.toJsonTree(keeps));
            body.add("configs", GSON.toJsonTree(new ArrayList<>(configs.values())));
        } else {
            body.add("items", GSON.toJsonTree(History.get()));
        }
        return body;
    }

    private static JsonObject post(String url, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static <T> List<T> list(JsonArray array, Class<T> type) {
        List<T> items = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) items.add(GSON.fromJson(element, type));
        }
        return items;
    }
}
