package com.solreza.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.update.UpdateGate;
import app.video.CommunityApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.Start;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.CommunityRoutes;

/** Signs a test account in to the community stand-in, as a finished login leaves the app. */
public final class Community {

    /**
     * The class only holds static helpers and is never instantiated.
     */
    private Community() {
    }

    /** Starts the server stand-in with the update gate's remembered answer cleared, as a fresh start. */
    public static AppServer serve() throws Exception {
        // UpdateGate's fields are static, so without these lines a value from an earlier test
        // would carry over into this start.
        UpdateGate.blocked = false;
        UpdateGate.release = null;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        return Start.serve();
    }

    /** Adds an account and stores a live token for it in prefs "community_session". */
    public static CommunityRoutes.User signIn(AppServer server, String username, String role) {
        // Credentials are derived from the name: "reader" gets password "password-reader" and
        // nickname "昵称reader".
        return use(server, server.community.addUser(username, "password-" + username, "昵称" + username, role));
    }

    /** Stores a new live token of an existing account in prefs "community_session". */
    public static CommunityRoutes.User use(AppServer server, CommunityRoutes.User user) {
        // A random token per call gives each session its own entry, mapped to the user's id.
        String token = UUID.randomUUID().toString();
        server.community.tokens.put(token, user.id);
        App.instance.getSharedPreferences("community_session", 0).edit()
                .putString("token", token).putString("nickname", user.nickname).commit();
        return user;
    }

    /** Sends one request through the app's CommunityApi with the stored session; the JSON reply, or the error text. */
    public static Object call(String method, String path, JsonObject body) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The success and failure callbacks fill the same reference, so either one ends the wait;
        // the caller tells them apart by type.
        CommunityApi.request(method, path, body == null ? null : body.toString(), answer::set, answer::set);
        // If neither callback fires within 5 s, null is returned.
        Start.idle(5000, () -> answer.get() != null);
        return answer.get();
    }

    /** Posts JSON built from key, value pairs; the reply as a JSON object. */
    public static JsonObject post(String path, Object... pairs) throws InterruptedException {
        JsonObject body = new JsonObject();
        // Pairs are read two at a time, key then value. Numbers stay numeric and everything else
        // is turned into a string, so post(path, "id", 3, "text", "hi") sends
        // {"id":3,"text":"hi"}.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) body.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else body.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return ((JsonElement) call("POST", path, body)).getAsJsonObject();
    }

    /** Picks item {@code index} of the list that the latest dialog shows. */
    public static void pickInLatestDialog(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // The item click is sent with no view, using index as both position and id.
        list.performItemClick(null, index, index);
    }

    /** The first view of a type in a tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root is tested first, so a matching root is returned without searching its children.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the text views in a tree, joined by newlines. */
    public static String texts(View view) {
        // A text view ends the recursion, and each text gets its own trailing "\n"; a tree with no
        // text views gives an empty string.
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
