/*
 * Runs the app's access check against the server and keeps the outcome in static volatile fields
 * that other classes read. refreshAccess builds the report and sends it through post. A pass
 * stores the token and its expiry and schedules the next refresh; a refusal clears them, records
 * the release and marks the app blocked. getAccessToken hands out the token only while it is in
 * date.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import app.callbacks.BackgroundTask;
import app.video.ApiHelper;
import com.solreza.app.App;
import com.solreza.app.ui.activity.UpdateGateActivity;
import com.solreza.app.ui.motion.DebuggerStatus;
import com.solreza.app.utils.codec.HashValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * The server's update and security gate. The app reports its version, its signing-certificate
 * hash and its debugger state to {@code /api/app/gate}; the server answers either with an access
 * token (which the config and bridge requests carry) or with a block and the release to install.
 * Nothing on the device can pass the gate: without the server's token the app stays blocked.
 */
public final class UpdateGate {

    /** The version this build reports to the server. */
    public static final int VERSION_CODE = 4;

    /** True once the server refused this build; the gate screen then stays until an update. */
    public static volatile boolean blocked;
    /** The release the server asks for while blocked ({@code version_name}, {@code apk_url}, {@code notes}), or null. */
    public static volatile JSONObject release;
    /** The token the server granted; empty until a check passes. */
    public static volatile String accessToken = "";
    /** When the token runs out, in wall-clock milliseconds. */
    public static volatile long expiresAt;
    /** True while a refresh is posted and has not run yet. */
    public static volatile boolean scheduled;

    private UpdateGate() {
    }

    /** The current access token, or "" when none is held or it has run out. */
    public static String getAccessToken() {
        // Read once into a local, so the checks and the return see the same value even if a
        // refresh replaces it meanwhile.
        String token = accessToken;
        if (token == null || token.isEmpty() || System.currentTimeMillis() >= expiresAt) return "";
        return token;
    }

    /**
     * Asks the server whether this build may run. A pass stores the token and schedules the next
     * refresh before it runs out; a refusal blocks the app and shows the gate. Network and HTTP
     * failures are thrown, and leave no token.
     */
    public static void refreshAccess(boolean audit) throws Exception {
        // signingHash runs while the body is built and can throw if the package is not found or
        // SHA-256 is missing; that leaves refreshAccess like a network failure.
        JSONObject body = new JSONObject()
                .put("package", App.instance.getPackageName())
                .put("version_code", VERSION_CODE)
                .put("sdk", Build.VERSION.SDK_INT)
                .put("audit", audit)
                .put("signature", HashValidator.getValidationResult(signingHash()))
                .put("debugger", DebuggerStatus.getDebuggerStatus());
        // Only the first of ApiHelper.baseUrls is asked. post throws on network errors and non-2xx
        // codes before any field is set, so a failed call leaves the token, expiry, release and
        // blocked flag as they were.
        JSONObject answer = post(ApiHelper.baseUrls[0] + "/api/app/gate", body);
        // A pass without a non-empty access_token takes the refusal branch.
        if (answer.optBoolean("pass", false) && !answer.optString("access_token", "").isEmpty()) {
            // expires_in is in seconds. 3600 gives ttlMs 3,600,000 and a refresh after 3,540,000
            // ms. 30 gives 30,000, and the 60,000 ms floor then schedules the refresh after the
            // token ran out. A missing value gives 0, so the token is out of date at once.
            long ttlMs = answer.optLong("expires_in", 0L) * 1000L;
            accessToken = answer.getString("access_token");
            expiresAt = System.currentTimeMillis() + ttlMs;
            release = null;
            blocked = false;
            // The next audit runs a minute before the token runs out.
            scheduleRefresh(Math.max(ttlMs - 60000L, 60000L));
        } else {
            // Cleared so getAccessToken returns "" straight away; release stays null when the
            // answer has none.
            accessToken = "";
            expiresAt = 0L;
            release = answer.optJSONObject("release");
            blocked = true;
            // This branch returns normally, so SecurityCheckTask still sees blocked and calls
            // showGate itself.
            App.post(new BackgroundTask(4));
        }
    }

    /** Posts one audit after the delay; a refresh already posted is not doubled. */
    public static synchronized void scheduleRefresh(long delayMs) {
        // Synchronized with the flag, so only the first call posts while one is pending; a later
        // pass keeps the earlier delay.
        if (scheduled) return;
        scheduled = true;
        App.postDelayed(new BackgroundTask(5), delayMs);
    }

    /** Replaces the app's screens with the gate screen, or refreshes it when it already shows. */
    public static void showGate(Activity activity) {
        // On the gate screen itself only the release info is updated, and release may be null.
        if (activity instanceof UpdateGateActivity) {
            ((UpdateGateActivity) activity).showRelease(release);
            return;
        }
        Intent intent = new Intent(activity, UpdateGateActivity.class);
        // Clearing the task removes every other screen, so Back cannot return behind the gate.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Hex SHA-256 of the first signing certificate, or "" when the package has none. */
    static String signingHash() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageManager manager = App.instance.getPackageManager();
        PackageInfo info = manager.getPackageInfo(App.instance.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0) return "";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder(digest.length * 2);
        // b & 0xff keeps negative bytes positive; each byte gives two lowercase hex digits, 64
        // characters in all.
        for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // An error status is thrown before the body is read, so an error page is never parsed
            // as JSON.
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(ApiHelper.readStream(in));
            }
        } finally {
            connection.disconnect();
        }
    }
}
