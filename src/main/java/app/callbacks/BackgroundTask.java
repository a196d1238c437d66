/*
 * Runs one of several small deferred jobs, picked by the integer type fixed when the task is
 * built. The jobs are toasts, a JSON usage report posted over HTTP, showing the update gate or
 * refreshing access on a timer, resetting the analytics tracker session, MPVLib calls and an
 * offline error. Types 0 and 8 do nothing, so the class also serves as a no-op callback, and any
 * type outside 0 to 12 shows the same error as 12. Type 5 starts a thread that runs a type-6 task,
 * so the gate check runs first and the access refresh follows on its own thread. Shared state
 * lives in UpdateGate's static flags and the App instance's current activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import analytics.Analytics;
import analytics.TrackerSession;

import app.update.UpdateGate;
import app.video.ApiHelper;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.ui.activity.UpdateGateActivity;

import app.ui.base.Callback;

import is.xyz.mpv.MPVLib;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    public final int type;

    /**
     * The callback argument is not stored; the task always gets type 8, whose run returns at once.
     */
    public BackgroundTask(Callback callback) {
        this.type = 8;
    }

    public BackgroundTask(int i) {
        this.type = i;
    }

    private final void skip() {}

    private final void ignore() {}

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                return;
            case 1:
                ComponentHolder.showToast("当前已是最新版（内部版本号 4）");
                return;
            case 2:
                ComponentHolder.showToast("当前已是最新版");
                return;
            case 3: {
                HttpURLConnection connection = null;
                try {
                    Context context = App.instance.getBaseContext();
                    // With no Android ID the method returns before any report is built, so no
                    // installation id is created either.
                    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (androidId == null || androidId.isEmpty()) {
                        return;
                    }
                    // The installation id is made once as a random UUID and saved with apply().
                    // Later runs read it back, and the empty-string default is what triggers
                    // creation.
                    SharedPreferences preferences = context.getSharedPreferences("app_analytics", 0);
                    String installationId = preferences.getString("installation_id", "");
                    if (installationId.isEmpty()) {
                        installationId = UUID.randomUUID().toString();
                        preferences.edit().putString("installation_id", installationId).apply();
                    }
                    JSONObject body = new JSONObject()
                            .put("device_id_hash", com.bumptech.glide.d_2.E(androidId.concat("|com.solreza.app")))
                            .put("installation_id", installationId).put("channel", "official").put("version_code", 4)
                            .put("mode", "mobile");
                    // Only the first supported ABI is reported; an empty array reports "unknown".
                    String[] abis = Build.SUPPORTED_ABIS;
                    JSONObject payload = body.put("abi", abis.length == 0 ? "unknown" : abis[0])
                            .put("sdk", Build.VERSION.SDK_INT).put("manufacturer", Build.MANUFACTURER)
                            .put("model", Build.MODEL);
                    // Posts to the first entry of ApiHelper.serviceUrls. Connect and read timeouts
                    // are each 4000 ms, so a stalled server holds this thread for about 8 seconds
                    // at most.
                    connection = (HttpURLConnection) new URL(ApiHelper.serviceUrls[0] + "/api/app/activity")
                            .openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(4000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("Authorization", "Bearer " + UpdateGate.getAccessToken());
                    connection.getOutputStream().write(payload.toString().getBytes(StandardCharsets.UTF_8));
                    InputStream inputStream;
                    // Statuses below 400 are read from the normal stream and all others from the
                    // error stream, which can be null; a null stream skips draining.
                    if (connection.getResponseCode() < 400) {
                        inputStream = connection.getInputStream();
                    } else {
                        inputStream = connection.getErrorStream();
                    }
                    if (inputStream != null) {
                        try {
                            // Drain the response body; its content is not used
                            while (inputStream.read() != -1) {}
                        } catch (Throwable e) {
                            // Closes the stream when draining fails and attaches any close error
                            // to the first one as suppressed, the same way try-with-resources
                            // does.
                            try {
                                inputStream.close();
                            } catch (Throwable suppressed) {
                                e.addSuppressed(suppressed);
                            }
                            throw e;
                        }
                        inputStream.close();
                    }
                } catch (Exception e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return;
                } catch (Throwable e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    throw e;
                }
                connection.disconnect();
                return;
            }
            case 4: {
                Activity activity = App.instance.currentActivity;
                if (activity != null) {
                    UpdateGate.showGate(activity);
                }
                return;
            }
            case 5: {
                // The scheduled flag is cleared every time this runs, even when no refresh
                // follows.
                UpdateGate.scheduled = false;
                Activity activity = App.instance.currentActivity;
                // The refresh runs only when an activity is in front, the gate is not blocked, and
                // that activity is not the gate screen itself.
                if (activity != null && !UpdateGate.blocked && !(activity instanceof UpdateGateActivity)) {
                    new Thread(new BackgroundTask(6), "solreza-security-audit").start();
                }
                return;
            }
            case 6:
                try {
                    UpdateGate.refreshAccess(true);
                } catch (Exception e) {
                    // If the refresh throws, it is retried in 60000 ms, one minute, unless the
                    // gate has become blocked in the meantime.
                    if (!UpdateGate.blocked) {
                        UpdateGate.scheduleRefresh(60000L);
                    }
                }
                return;
            case 7:
                // Stops the tracker's player if there is one, then clears both the player and the
                // session id so the next session starts from empty.
                TrackerSession trackerSession = Analytics.tracker;
                if (trackerSession.player != null) {
                    trackerSession.player.stop();
                }
                trackerSession.sessionId = null;
                trackerSession.player = null;
                return;
            case 8:
                return;
            case 9:
                MPVLib.init();
                return;
            case 10:
                MPVLib.detachSurface();
                return;
            case 11:
                MPVLib.detachOsdSurface();
                return;
            case 12:
                ComponentHolder.showErrorId(R.string.device_offline);
                return;
            default:
                ComponentHolder.showErrorId(R.string.device_offline);
                return;
        }
    }
}
