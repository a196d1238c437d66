/*
 * Resolves a page address to a playable URL by querying parsers over HTTP and delivering a found
 * URL through a callback. start picks a parser, records the media and position on the player, and
 * runs a DispatchTask on the network executor. The task's ParseHost has a callback that posts to
 * the main thread. runParse does the HTTP query and takes the callback under the lock, clearing it
 * unless keepRunning is set. Once the task returns, start treats a callback that is still set as a
 * failed parse.
 */
package app.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.bean.Parse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.danmaku.DispatchTask;
import app.discovery.ExecutorHolder;
import app.dispatch.ApiEndpoints;
import app.listener.ParseCallback;
import app.model.MediaInfo;
import app.playback.PlaybackController;
import com.solreza.app.App;
import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the parsers of a play address. A JSON parser (type 1) is asked for the address and answers
 * {@code {"url": ..., "header": {...}}}; the first answer with a URL goes to the callback, and
 * finish ends the run.
 */
public final class ParseHost {
    /** Gets the result; null once the run has finished. */
    public ParseCallback callback;

    public ParseHost(ParseCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks the parser for the address. A found URL is handed to the callback, with the parser's
     * answer and headers, and ends the run unless more parsers keep running (keepRunning).
     */
    public void runParse(Parse parse, String url, boolean keepRunning) throws Exception {
        // Non-JSON parser types return without a result, leaving the callback in place.
        if (parse.getType() != 1) {
            return;
        }
        // The request URL is the parser's URL followed directly by the page address.
        Request request = new Request.Builder().url(parse.getUrl() + url).build();
        String body;
        // try-with-resources closes the response even if reading the body throws. A null body
        // becomes an empty string.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            body = response.body() != null ? response.body().string() : "";
        }
        // An empty or non-object body makes getAsJsonObject throw, and runParse passes the
        // exception to its caller.
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        JsonElement found = answer.get("url");
        // A missing, JSON null or empty url counts as no answer. The callback stays set, so
        // another parser may still answer.
        if (found == null || found.isJsonNull() || found.getAsString().isEmpty()) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        JsonElement header = answer.get("header");
        if (header != null && header.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : header.getAsJsonObject().entrySet()) {
                // Values go through getAsString, so numeric header values become text.
                headers.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        ParseCallback target;
        // Reading and clearing under the lock means only one concurrent runParse takes the
        // callback when keepRunning is false; finish uses the same lock.
        synchronized (this) {
            target = callback;
            if (!keepRunning) {
                callback = null;
            }
        }
        // The callback runs outside the lock, so a slow callback does not block finish or other
        // parsers.
        if (target != null) {
            target.onParsed(found.getAsString(), body, headers);
        }
    }

    /**
     * Plays the media's page address through the selected parser (the config's first when none is
     * chosen): the player gets what the parser finds, or the parse error. The parser is asked on the
     * network executor, and the player is told on the main thread.
     */
    public static void start(PlaybackController player, MediaInfo media, long position) {
        Parse parse = selected();
        player.media = media;
        player.pendingPositionMs = position;
        // The callback only posts. onParseResult later runs on the main thread with the URL, the
        // parser's name and the headers; the raw content is dropped.
        ParseHost host = new ParseHost((url, content, headers) -> App.post(() -> player.onParseResult(url, parse.getName(), headers)));
        ExecutorHolder.networkExecutor.execute(() -> {
            // run executes synchronously on this executor thread; the fresh latch is not awaited
            // in this method.
            new DispatchTask(3, host, new CountDownLatch(1), parse, media.url).run();
            // Reached only after the task returns, and it posts the error when no hand-off cleared
            // the callback.
            if (host.callback != null) App.post(player::onParseError);
        });
    }

    /** The selected parser, or the config's first when none is chosen; null without parsers. */
    public static Parse selected() {
        Parse selected = null;
        for (Parse parse : ApiEndpoints.instance.getParses()) {
            // The last selected parser wins. With none selected, the first stays, because only a
            // null selected is replaced unconditionally. Parsers A, B(selected), C(selected) give
            // C; A, B, C with none selected give A.
            if (selected == null || parse.isSelected()) selected = parse;
        }
        return selected;
    }

    /** Ends the run: later results are dropped. */
    public synchronized void finish() {
        // Takes the same lock as runParse's hand-off, so any runParse that has not yet taken the
        // callback finds null and delivers nothing.
        callback = null;
    }
}
