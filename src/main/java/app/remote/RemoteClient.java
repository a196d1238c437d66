/*
 * Makes a one-shot sync request to another device on the network executor. It picks the newest
 * history entry from the answer and delivers it, or null, on the main thread.
 */
package app.remote;

import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.bean.History;

import java.util.function.Consumer;

import app.dialog.SyncDialog;
import app.discovery.ExecutorHolder;
import app.server.LocalServer;

/**
 * Fetches the history entry that another device shared, from that device: its local server's sync
 * route in fetch mode (&lt;address&gt;/action?do=sync, mode 2), which answers its entries and keeps
 * them as they are.
 */
public final class RemoteClient {
    private RemoteClient() {
    }

    /**
     * Hands the newest entry of the device at {@code address} (its base URL), or null when it has
     * none or doesn't answer, to callback on the main thread.
     */
    public static void fetch(String address, Consumer<History> callback) {
        ExecutorHolder.executeNetwork(() -> {
            History found;
            try {
                // The body names the history type and mode 2, and describes this device with
                // LocalServer.device().
                JsonObject body = new JsonObject();
                body.addProperty("type", "history");
                body.addProperty("mode", 2);
                body.add("device", LocalServer.device());
                JsonObject answer = SyncDialog.post(address + "/action?do=sync", body);
                found = SyncDialog.newest(SyncDialog.list(answer.getAsJsonArray("items"), History.class));
            } catch (Exception e) {
                found = null;
            }
            // found is assigned on two paths, so it isn't effectively final; this copy lets the
            // lambda capture it.
            History result = found;
            App.post(() -> callback.accept(result));
        });
    }
}
