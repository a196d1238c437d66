/*
 * Runs community HTTP calls off the calling thread. get and post both go through request, which
 * wraps the method, path, optional body and both callbacks in a mode-0 CommunityTask and starts it
 * on a new thread named community-api. mainHandler is bound to the main looper, so CommunityTask
 * can post its results there.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

public abstract class CommunityApi {

    public static final String[] baseUrls = {"https://community.example"};
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String path, Consumer onSuccess, Consumer onError) {
        request("GET", path, null, onSuccess, onError);
    }

    public static void post(String path, JsonObject body, Consumer onSuccess, Consumer onError) {
        // The body is serialised with toString here, so a null body throws before any thread
        // starts.
        request("POST", path, body.toString(), onSuccess, onError);
    }

    public static void request(String method, String path, String body, Consumer onSuccess, Consumer onError) {
        Thread thread = new Thread(new CommunityTask(path, method, body, onSuccess, onError, 0), "community-api");
        thread.start();
    }
}
