/*
 * parse records key, from and extra on the worker, then starts a new thread per call. That thread
 * fetches the URL and posts the outcome to a main-looper Handler. fetch turns the header map into
 * OkHttp Headers, uses the shared client from HttpClientHolder and maps every failure to null. The
 * callback therefore runs once per parse whether or not the read worked.
 */
package app.media.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.listener.ParseCallback;

import java.util.Map;

import okhttp3.Headers;
import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a page to parse for one site key: the page is read off the main thread with the given
 * headers, and its text goes to the callback on the main thread.
 */
public final class ParseWorker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    /** The site key the page is parsed for. */
    public String key;
    /** Where the page was reached from. */
    public String from;
    /** What the caller passed along with the request. */
    public String extra;

    public ParseWorker(Context context) {
        this.context = context;
    }

    /**
     * Reads the page at url with the headers; the callback gets the final url, the text and the
     * headers. A failed read gives null text; with retry, one failed read is tried once more.
     */
    public void parse(String key, String from, Map headers, String url, String extra, ParseCallback callback,
            boolean retry) {
        // Each call overwrites these fields, so with overlapping parses they describe the latest
        // request, not necessarily the one a callback answers.
        this.key = key;
        this.from = from;
        this.extra = extra;
        new Thread(() -> {
            String content = fetch(url, headers);
            if (content == null && retry) {
                content = fetch(url, headers);
            }
            // content is reassigned above, so the posted lambda needs this effectively final copy.
            String text = content;
            MAIN.post(() -> callback.onParsed(url, text, headers));
        }, "parse-worker").start();
    }

    private static String fetch(String url, Map headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (Object entry : headers.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                builder.add(String.valueOf(pair.getKey()), String.valueOf(pair.getValue()));
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, and
            // that becomes a null page here.
            request = new Request.Builder().url(url).headers(builder.build()).build();
        } catch (RuntimeException e) {
            return null;
        }
        // The body is read whatever the status code, so an error page comes back as content too;
        // try-with-resources closes the response.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
