/*
 * Static cancellation state for the subtitle search. The id and the download slot can be read and
 * replaced from any thread, which is why the fields are atomic and volatile. cancel empties the
 * slot before cancelling, so a second cancel finds no download to stop.
 */
package app.vod;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.discovery.DownloadTask;
import network.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * The subtitle search's requests in flight. Each search or download reads {@link #requestId};
 * {@link #cancel} moves it on, so an answer that comes back later sees it is stale, and stops the
 * running download and the calls tagged "i".
 */
public final class RequestTracker {
    /** The id of the current subtitle request; answers carrying an older id are dropped. */
    public static final AtomicInteger requestId = new AtomicInteger();
    /** The subtitle archive being downloaded, or null. */
    public static volatile DownloadTask currentDownload;

    private RequestTracker() {
    }

    /** Calls off the current subtitle search and download. */
    public static void cancel() {
        // The id moves on before anything is stopped, so an answer that arrives while cancel is
        // still running is already stale.
        requestId.incrementAndGet();
        // Reading the volatile field once keeps the check and the cancel on the same task, even if
        // another thread stores a new one meanwhile.
        DownloadTask download = currentDownload;
        currentDownload = null;
        // A null future fails the instanceof test. Passing true interrupts the task if it is
        // running.
        if (download != null && download.future instanceof Future) {
            ((Future) download.future).cancel(true);
        }
        Dispatcher dispatcher = HttpClientHolder.getClient().dispatcher();
        // Both queued and running calls are walked, so a request that has not started is dropped
        // as well as one in progress; the tag must equal "i" exactly.
        for (Call call : dispatcher.queuedCalls()) {
            // Comparing from the literal means a call with a null tag is skipped without throwing.
            if ("i".equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if ("i".equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
