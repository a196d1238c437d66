/*
 * Runs a deferred action for an activity, chosen by an int kind. Only kind 24 does anything here.
 * For that kind, run sends a GET through CommunityApi and passes the answer to showRelease.
 * showRelease parses the release leniently and then either reports that the app is current, or
 * stores the URL and force flag on the shared updater. In the second case it also links a new
 * UpdateDialog to that updater. The updater and the dialog reference each other: the dialog is
 * stored as the updater's checkedIds before p0 is called with the activity's fragment manager.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.R;

import app.callbacks.ComponentHolder;
import app.dialog.UpdateDialog;
import app.ui.chips.ChipSelectionManager;
import app.update.UpdateGate;
import app.video.CommunityApi;

/**
 * Work run for an activity by kind. Kind 24 is the manual update check of the profile tab: it
 * asks /api/app/update for the release after this build and, when there is one, shows the update
 * dialog driven by the updater (its URL in chipGroup, a forced update in animating).
 */
public final class ActionRunnable implements Runnable {
    public final ChipSelectionManager updater;
    public final FragmentActivity activity;
    public final int kind;

    public ActionRunnable(ChipSelectionManager updater, FragmentActivity activity, int kind) {
        this.updater = updater;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing. On a request error only the update_failed message is shown,
        // and the updater is not touched.
        if (kind == 24) {
            CommunityApi.get("/api/app/update?version_code=" + UpdateGate.VERSION_CODE + "&channel=stable",
                    answer -> showRelease((JsonElement) answer),
                    error -> ComponentHolder.showErrorId(R.string.update_failed));
        }
    }

    /**
     * Shows the update dialog for a release with an apk_url and a version_code above this build's;
     * otherwise tells the user the app is up to date.
     */
    public final void showRelease(JsonElement answer) {
        // A null or non-object answer becomes an empty object, so every later lookup falls through
        // to the up-to-date branch instead of throwing.
        JsonObject body = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        JsonObject release = body.has("release") && body.get("release").isJsonObject() ? body.getAsJsonObject("release") : null;
        String url = text(release, "apk_url");
        // A missing or JSON-null version_code reads as 0.
        int versionCode = release != null && release.has("version_code") && !release.get("version_code").isJsonNull()
                ? release.get("version_code").getAsInt() : 0;
        // Example with VERSION_CODE 120: a release with version_code 120, or with an empty
        // apk_url, shows update_latest; version_code 121 with a URL goes on to the dialog.
        if (url.isEmpty() || versionCode <= UpdateGate.VERSION_CODE) {
            ComponentHolder.showErrorId(R.string.update_latest);
            return;
        }
        // A finishing activity gets no dialog, and because nothing has been stored yet, the
        // updater is left as it was.
        if (activity.isFinishing()) {
            return;
        }
        updater.chipGroup = url;
        // A missing or JSON-null force member reads as false.
        updater.animating = release.has("force") && !release.get("force").isJsonNull() && release.get("force").getAsBoolean();
        UpdateDialog dialog = new UpdateDialog();
        dialog.controller = updater;
        dialog.updateKey = text(release, "version_name");
        dialog.updateText = text(release, "notes");
        dialog.forceUpdate = updater.animating;
        // A forced update cannot be dismissed, because cancelable is the inverse of the force
        // flag.
        dialog.cancelable = !updater.animating;
        updater.checkedIds = dialog;
        dialog.p0(activity.getSupportFragmentManager(), null);
    }

    /** The trimmed string member of the object, or "" when it or the member is missing. */
    private static String text(JsonObject object, String name) {
        // A member that is present but JSON null also gives the empty string, which showRelease
        // treats the same as no URL.
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? "" : object.get(name).getAsString().trim();
    }
}
