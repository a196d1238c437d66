/*
 * An OkHttp callback that drops superseded answers. Each answer is checked against a shared
 * counter, parsed off the main thread, and handed to the success or error consumer on the main
 * thread. Starting a newer request changes the counter, and that silences the older ones.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

import http.ResponseCodeException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The callback of a request that a newer one can supersede: the answer counts only while the
 * counter still holds the request's id. The body is turned into a result by the parser, and the
 * result or the failure is handed on on the main thread.
 */
public final class ErrorConsumer implements Callback {
    /**
     * One handler on the main looper is shared by all instances and carries every result to the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int requestId;
    /** The current request id; a different value marks this answer as stale. */
    public final AtomicInteger currentId;
    /** Turns the body text into the result. */
    public final Function parser;
    public final Consumer onSuccess;
    public final Consumer onError;

    public ErrorConsumer(int requestId, AtomicInteger currentId, Function parser, Consumer onSuccess, Consumer onError) {
        this.requestId = requestId;
        this.currentId = currentId;
        this.parser = parser;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    private boolean isCurrent() {
        return currentId.get() == requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure of a superseded request is dropped without a report.
        if (isCurrent()) {
            MAIN.post(() -> onError.accept(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Try-with-resources closes the response on every path, including the early return for a
        // stale answer.
        try (Response answer = response) {
            // Checking before reading the body avoids parsing an answer that is no longer wanted.
            if (!isCurrent()) {
                return;
            }
            if (!answer.isSuccessful()) {
                // A non-2xx status becomes an exception, so it reaches onError through the same
                // catch as parse failures.
                throw new ResponseCodeException(answer.code(), "HTTP " + answer.code() + " " + answer.message());
            }
            ResponseBody body = answer.body();
            // A missing body reaches the parser as empty text.
            Object result = parser.apply(body != null ? body.string() : "");
            MAIN.post(() -> {
                // The check runs again on the main thread, because a newer request may have
                // started between parsing and this post.
                if (isCurrent()) {
                    onSuccess.accept(result);
                }
            });
        } catch (Exception e) {
            // Status errors, read errors and parse errors all end up here.
            MAIN.post(() -> onError.accept(e));
        }
    }
}
