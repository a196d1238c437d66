/*
 * Fetches the remote app configuration for a HomeActivityTask and reports back through App.post.
 * Mode 0 sends a GET for /api/app/config to the first ApiHelper base URL with a bearer token, and
 * requires a 2xx status and a non-empty sites array. It then applies the data to ApiHelper and
 * ApiEndpoints and posts a mode-1 ConfigFetchTask, whose run calls owner.performAction. A failure
 * becomes a message posted through DispatchTask with code 19.
 */
package app.video;

import app.callback3.HomeActivityTask;
import app.database.DispatchTask;
import app.dispatch.ApiEndpoints;
import app.update.UpdateGate;

import com.google.gson.JsonObject;
import com.solreza.app.App;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ConfigFetchTask implements Runnable {

    public final int mode;
    public final HomeActivityTask owner;

    public ConfigFetchTask(HomeActivityTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                HomeActivityTask owner = this.owner;

                String[] baseUrls = ApiHelper.baseUrls;
                Throwable last = null;
                // only the first base URL is tried
                for (int i = 0; i < 1; i++) {
                    String baseUrl = baseUrls[i];
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(baseUrl + "/api/app/config");
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(3500);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("Accept", "application/json");
                        // The token is fetched from UpdateGate at request time, not when the task
                        // is created.
                        conn.setRequestProperty("Authorization", "Bearer " + UpdateGate.getAccessToken());

                        int code = conn.getResponseCode();
                        // A non-2xx status is thrown so that it joins the single failure path. For
                        // example, a 503 produces the message prefix followed by "HTTP 503".
                        if (code < 200 || code >= 300) {
                            throw new IllegalStateException("HTTP " + code);
                        }

                        String json = ApiHelper.readStream(conn.getInputStream());
                        JsonObject data = App.instance.gson.fromJson(json, JsonObject.class);
                        // An empty body makes Gson return null, which is rejected here along with
                        // a missing or empty sites array.
                        if (data == null || !data.has("sites") || data.getAsJsonArray("sites").isEmpty()) {
                            throw new IllegalStateException("服务器没有启用线路");
                        }

                        ApiHelper.applyRemoteLimits(data);
                        ApiEndpoints.instance.applyConfig(data);
                        // Success returns before the failure message is built. The finally block
                        // still disconnects the connection.
                        App.post(new ConfigFetchTask(owner, 1));
                        return;
                    } catch (Throwable t) {
                        last = t;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                String message = last == null
                        ? "无法获取线路配置"
                        : "线路配置获取失败：" + last.getMessage();
                App.post(new DispatchTask(owner, message, 19));

            }break;
            default: {
                // Mode 1, and any other non-zero mode, only hands control back to the owner.
                this.owner.performAction();

            }break;

        }
    }
}
