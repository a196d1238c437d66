package app.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.bean.History;

import java.util.function.Consumer;

import app.discovery.ExecutorHolder;
import app.video.ApiHelper;
import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a history entry that another device shared, from the app server's sync store of that
 * device ({@code ApiHelper.baseUrls[0]}/sync/history?device=id, the store SyncDialog fills).
 */
public final class RemoteClient {
    private RemoteClient() {
    }

    /** Hands the device's newest entry, or null when there is none or the fetch fails, to callback on the main thread. */
    public static void fetch(String deviceId, Consumer<History> callback) {
        ExecutorHolder.executeNetwork(() -> {
            History found = null;
            Request request = new Request.Builder()
                    .url(ApiHelper.baseUrls[0] + "/sync/history?device=" + android.net.Uri.encode(deviceId))
                    .build();
            try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JsonArray items = new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonArray("items");
                    if (items != null && items.size() > 0) {
                        found = new Gson().fromJson(items.get(0), History.class);
                    }
                }
            } catch (Exception ignored) {
                found = null;
            }
            History result = found;
            App.post(() -> callback.accept(result));
        });
    }
}
