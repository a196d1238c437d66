/*
 * run switches on kind and casts target and arg to what that kind expects, so a mismatched pair
 * throws ClassCastException. The (target, arg, kind) constructor serves the screen steps. The
 * WebSocket constructor fixes kind to the bridge request and keeps its message. Every step runs on
 * the calling thread: case 20 resolves episodes one after another, and the bridge request blocks
 * on a synchronous OkHttp call before sending exactly one reply.
 */
package app.dispatch2;

import android.content.res.Configuration;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Result;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.LanercActivity;
import com.solreza.app.ui.activity.PostDetailActivity;
import com.solreza.app.ui.activity.VideoActivity;
import com.solreza.app.ui.custom.ProgressLayout;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.callback.TaskDispatchConsumer;
import app.callback3.HomeActivityTask;
import app.callbacks.BackgroundTask;
import app.callbacks.ComponentHolder;
import okhttp3.WebSocketListener;
import app.discovery.ExecutorHolder;
import app.discovery.StorageUtils;
import app.parse.ParseHost;
import app.vod.VodRepository;
import app.video.CommunityApi;
import app.video.ConfigFetchTask;
import app.video.PlayerActionConsumer;
import okhttp3.MediaType;
import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Runs one screen's deferred step, chosen by kind: 14 the home screen's start once the gate
 * passed, 15 a configuration change, 16/17 the ranking lists or their error, 19 scrolling a post to
 * its highlighted comment, 20 queueing chosen episodes for download. Built with a bridge listener,
 * it answers the bridge's "http_request" with the fetched response.
 */
public final class TaskDispatcher implements Runnable {

    /** Kind of the bridge's HTTP request. */
    private static final int KIND_BRIDGE_REQUEST = -1;

    /**
     * The screen or listener the step acts on; its class depends on kind.
     */
    public final Object target;
    /**
     * The step's input, which by kind is a Configuration, a list, a Throwable, a View or a
     * WebSocket.
     */
    public final Object arg;
    /** The bridge message for a bridge request; null otherwise. */
    public final JSONObject message;
    public final int kind;

    public TaskDispatcher(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.message = null;
        this.kind = kind;
    }

    /**
     * Fixes kind to KIND_BRIDGE_REQUEST, so run always answers the bridge.
     */
    public TaskDispatcher(WebSocketListener listener, WebSocket webSocket, JSONObject message) {
        this.target = listener;
        this.arg = webSocket;
        this.message = message;
        this.kind = KIND_BRIDGE_REQUEST;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_BRIDGE_REQUEST:
                answerBridge((WebSocket) arg, message);
                return;
            case 14: {
                // The gate passed: the activity report goes out, the server's lines are fetched,
                // then the intent is handled; the community's announcements may pop up.
                HomeActivity activity = (HomeActivity) target;
                ExecutorHolder.executeNetwork(new BackgroundTask(3));
                ExecutorHolder.executeNetwork(new ConfigFetchTask(new HomeActivityTask(activity, 0), 0));
                CommunityApi.get("/api/community/feed", new TaskDispatchConsumer(activity, 19), new PlayerActionConsumer(12));
                return;
            }
            case 15: {
                HomeActivity activity = (HomeActivity) target;
                // Only records the new orientation; nothing is redrawn here.
                activity.orientation = ((Configuration) arg).orientation;
                return;
            }
            case 16: {
                LanercActivity activity = (LanercActivity) target;
                // The list is cleared and refilled in place, so an adapter bound to this same list
                // sees the new items once notified.
                activity.pageData.clear();
                activity.pageData.addAll((List) arg);
                activity.adapter.notifyDataSetChanged();
                ((ProgressLayout) activity.binding.profite).showContent(activity.pageData.size(), true);
                return;
            }
            case 17: {
                LanercActivity activity = (LanercActivity) target;
                ((ProgressLayout) activity.binding.profite).showContent(0, true);
                ComponentHolder.showToast(String.valueOf(((Throwable) arg).getMessage()));
                return;
            }
            case 19: {
                PostDetailActivity activity = (PostDetailActivity) target;
                View card = (View) arg;
                ((NestedScrollView) activity.binding.scroll).smoothScrollTo(0, card.getTop());
                return;
            }
            case 20: {
                // Each episode is resolved as playback resolves it: the site's play answer, then
                // the parser where the answer asks for one; the address and headers that would
                // play are enqueued. An episode that can't be resolved is left out.
                VideoActivity activity = (VideoActivity) target;
                String name = activity.getVodName();
                for (Iterator it = ((List) arg).iterator(); it.hasNext(); ) {
                    Episode episode = (Episode) it.next();
                    try {
                        Result result = VodRepository.fetchPlay(activity.getKey(), activity.history.getVodFlag(), episode.getUrl());
                        // A one-slot array, because the parser callback can only capture
                        // effectively final locals yet must replace the URL.
                        String[] url = {result.getRealUrl()};
                        Map<String, String> headers = new HashMap<>();
                        if (result.isUseParse()) {
                            ParseHost parser = new ParseHost((found, content, answerHeaders) -> {
                                url[0] = found;
                                headers.putAll(answerHeaders);
                            });
                            // Runs the selected parser on the site's address; its callback, when
                            // called, overwrites url[0] and adds the answer's headers.
                            parser.runParse(ParseHost.selected(), url[0], false);
                            // An episode whose parser still has a callback set after the run is
                            // skipped and not downloaded.
                            if (parser.callback != null) continue;
                            // The parser's Range header is dropped so the download is not limited
                            // to a byte range.
                            headers.remove("Range");
                        }
                        // The download is titled with the show's name, a space, then the episode's
                        // name.
                        StorageUtils.enqueueDownload(url[0], name + " " + episode.getName(), headers);
                    } catch (Exception e) {
                        // Any exception, from fetching or from enqueueing, is printed and the loop
                        // moves on to the next episode.
                        e.printStackTrace();
                    }
                }
                return;
            }
            default:
        }
    }

    /**
     * Fetches the request the bridge describes ({id, url, method, headers, body}) and sends back
     * {type: "http_response", id, status, headers, body}, or {type: "http_response", id, error}.
     */
    private static void answerBridge(WebSocket webSocket, JSONObject message) {
        JSONObject reply = new JSONObject();
        try {
            // put with a null value drops the key, so a message without an id gets a reply without
            // an id.
            reply.put("type", "http_response").put("id", message.opt("id"));
            // A missing url throws JSONException and an unparsable one throws
            // IllegalArgumentException; both end as an error reply.
            Request.Builder builder = new Request.Builder().url(message.getString("url"));
            JSONObject headers = message.optJSONObject("headers");
            if (headers != null) {
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // header replaces any earlier value of the same name.
                    builder.header(key, headers.getString(key));
                }
            }
            // A missing method means GET; "post" becomes "POST".
            String method = message.optString("method", "GET").toUpperCase();
            RequestBody body = message.has("body")
                    ? RequestBody.create(MediaType.parse(headers == null ? "text/plain" : headers.optString("Content-Type", "text/plain")), message.getString("body"))
                    : null;
            // OkHttp rejects a GET with a body and a POST without one with
            // IllegalArgumentException, which also ends as an error reply.
            builder.method(method, body);
            try (Response response = HttpClientHolder.getClient().newCall(builder.build()).execute()) {
                JSONObject responseHeaders = new JSONObject();
                for (Map.Entry<String, List<String>> header : response.headers().toMultimap().entrySet()) {
                    // Repeated headers are joined into one value: two Set-Cookie values become
                    // 'a=1, b=2'.
                    responseHeaders.put(header.getKey(), String.join(", ", header.getValue()));
                }
                // The whole body is read into memory and placed in the reply as text.
                reply.put("status", response.code()).put("headers", responseHeaders)
                        .put("body", response.body() == null ? "" : response.body().string());
            }
        } catch (IOException | org.json.JSONException | IllegalArgumentException e) {
            try {
                reply.put("error", String.valueOf(e.getMessage()));
            } catch (org.json.JSONException ignored) {
                // put with a String key and value cannot fail
            }
        }
        // Sent after either path, so each caught failure still gets one reply.
        webSocket.send(reply.toString());
    }
}
