/*
 * Builds the HTTP answer to a status request. handle posts a DispatchTask, which is given a new
 * future and the service, to the main looper, then blocks the calling thread for up to TIMEOUT_MS
 * until that future is completed. A completed value becomes a 200 JSON body. Any failure, a
 * timeout included, becomes a 503 plain-text response.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

import app.database.DispatchTask;

import com.solreza.app.service.PlaybackService;

import fi.iki.elonen.NanoHTTPD;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Answers a remote control's status request: the playback status is read on the main thread and
 * sent back as JSON; a status that takes longer than two seconds answers 503.
 */
public final class StateRequestHandler {
    private static final long TIMEOUT_MS = 2000L;

    /**
     * Bound to the main looper, so the posted task runs on the main thread whichever thread calls
     * handle.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The status of the service's playback as an HTTP response. */
    public NanoHTTPD.Response handle(PlaybackService service) {
        // The future is raw, so any completed value is sent through String.valueOf; a null value
        // would go out as the text null.
        CompletableFuture future = new CompletableFuture();
        main.post(new DispatchTask(this, future, service));
        try {
            Object json = future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", String.valueOf(json));
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE, NanoHTTPD.MIME_PLAINTEXT,
                    "status unavailable");
        }
    }
}
