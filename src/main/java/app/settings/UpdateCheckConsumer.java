/*
 * Handles the two outcomes of the update request: type 0 receives the JSON response and type 1 the
 * failure message. Both re-enable the tapped view only while host.B() is true, and otherwise do
 * nothing. On success it reads release.apk_url and release.version_name and opens the system share
 * chooser with a text containing both. A missing or blank URL shows a toast instead.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import app.callbacks.ComponentHolder;
import app.util.DebugStrings;

public final class UpdateCheckConsumer implements Consumer {
    public final int type;
    public final SettingsFragment host;
    public final View view;

    public UpdateCheckConsumer(SettingsFragment settingsFragment, View view, int i) {
        this.type = i;
        this.host = settingsFragment;
        this.view = view;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                z0.u_2 fragment = this.host;
                if (fragment.B()) {
                    this.view.setEnabled(true);
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // release is used only when it is a JSON object; a null or string value for
                    // release leaves it null and leads to the toast below.
                    JsonObject asJsonObject2 = (asJsonObject.has("release") && asJsonObject.get("release").isJsonObject()) ? asJsonObject.getAsJsonObject("release") : null;
                    // A missing, null or whitespace-only apk_url becomes empty after trim, and the
                    // next check rejects it.
                    String strTrim = (asJsonObject2 == null || !asJsonObject2.has("apk_url") || asJsonObject2.get("apk_url").isJsonNull()) ? "" : asJsonObject2.get("apk_url").getAsString().trim();
                    if (strTrim.isEmpty()) {
                        ComponentHolder.showToast("暂时无法获取官方下载地址");
                        return;
                    }
                    // version_name falls back to a fixed default when absent or null.
                    // asJsonObject2 is non-null here because a missing release already returned
                    // with the toast.
                    String shareText = DebugStrings.l("Lumora动漫 v", (asJsonObject2.has("version_name") && !asJsonObject2.get("version_name").isJsonNull()) ? asJsonObject2.get("version_name").getAsString() : "1.0.3", "，一起发现好看的内容\n下载地址：", strTrim);
                    // ACTION_SEND with text/plain carries the subject and text extras, and
                    // createChooser lets the user pick the target app.
                    Intent intentSetType = new Intent("android.intent.action.SEND").setType("text/plain");
                    Intent intentPutExtra = intentSetType.putExtra("android.intent.extra.SUBJECT", "Lumora动漫").putExtra("android.intent.extra.TEXT", shareText);
                    Intent intentCreateChooser = Intent.createChooser(intentPutExtra, "分享 Lumora动漫");
                    androidx.fragment.app.FragmentActivity fragmentHost = this.host.getActivity();
                    // The chooser is started only when the fragment has an activity.
                    if (fragmentHost != null) {
                        fragmentHost.startActivity(intentCreateChooser, null);
                        return;
                    } else {
                        org.mozilla.javascript.typedarrays.g_2.m(fragment, " not attached to Activity", "Fragment ");
                    }
                }
                return;
            default:
                // The failure message is not shown; the toast uses fixed text.
                String str = (String) obj;
                if (this.host.B()) {
                    this.view.setEnabled(true);
                    ComponentHolder.showToast("获取官方下载地址失败，请稍后重试");
                    return;
                }
                return;
        }
    }
}
