/*
 * Listens to one subtitle download and routes its outcomes. A finished file is handed to a
 * DispatchTask of kind 3, which is run directly. An error message is wrapped in a DispatchTask of
 * kind 2 inside a BackgroundTask of kind 7, which is posted through App.post together with
 * RequestTracker.requestId and this task's requestId. Progress reports are ignored.
 */
package subtitle;

import com.solreza.app.bean.SubtitleSearchItem;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import ui.ListConsumer;

import app.danmaku.BackgroundTask;
import app.database.DispatchTask;
import app.discovery.DownloadListener;
import app.discovery.DownloadTask;
import app.vod.RequestTracker;
import com.solreza.app.App;

/** One subtitle download: the search item, who gets the files, who gets errors, and its request id. */
public class SubtitleLoadTask implements DownloadListener {

    public final SubtitleSearchItem item;
    public final ListConsumer listener;
    public final Consumer<IOException> errorHandler;
    /** Ties the result to the request; older results are dropped. */
    public final int requestId;

    public SubtitleLoadTask(SubtitleSearchItem item, ListConsumer listener, Consumer<IOException> errorHandler, int requestId) {
        this.item = item;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.requestId = requestId;
    }
    /** A task that listens to downloader, the download of item's archive. */
    public SubtitleLoadTask(DownloadTask downloader, int requestId, SubtitleSearchItem item, ListConsumer listener, Consumer errorHandler) {
        // The downloader argument is not kept; only the other four values are stored, with the
        // error handler passed on as a raw Consumer.
        this(item, listener, errorHandler, requestId);
    }

    @Override
    public void onProgress(int progress) {
    }

    /** Unpacks the archive on the download's thread; the subtitles found go to the listener on the main thread. */
    @Override
    public void onFinished(File file) {
        // run is called directly, so the DispatchTask's work happens on whatever thread calls
        // onFinished.
        new DispatchTask(this, file, 3).run();
    }

    /** The failure goes to the error handler on the main thread, while this is still the current request. */
    @Override
    public void error(String message) {
        // The current RequestTracker.requestId is read when the task is posted and handed over
        // with this task's id, for the current-request check named above.
        App.post(new BackgroundTask(RequestTracker.requestId, requestId, new DispatchTask(this, message, 2), 7));
    }
}
