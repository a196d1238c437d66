/*
 * start blocks on the calling thread and does network I/O, so it belongs off the main thread. It
 * reads maxSize, tag and listener, which must be set before the call. Every listener call is
 * posted with App.post, so progress, the file and errors arrive on the main thread in the order
 * they were posted. Cancelling works by interrupting the thread, which the copy loop checks after
 * each read.
 */
package app.discovery;

import com.solreza.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on the calling thread (start), telling its listener on the main
 * thread the progress in percent, then the finished file or an error. The request carries tag, so it can be cancelled by
 * it; a file larger than maxSize is refused.
 */
public final class DownloadTask {

    public final File file;
    public final String url;
    /** The largest size accepted, in bytes; 0 for no limit. */
    public long maxSize;
    /** The HTTP request's tag. */
    public Object tag;
    /** Told the progress and the result ({@link DownloadListener}). */
    public Object listener;
    /** The future of the running download, for cancelling it. */
    public Object future;

    public DownloadTask(File file, String url) {
        this.file = file;
        this.url = url;
    }

    /** Runs the download; a failure removes the partial file and is told to the listener. */
    public void start() {
        DownloadListener target = (DownloadListener) listener;
        Request request = new Request.Builder().url(url).tag(tag).build();
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long length = body.contentLength();
            // contentLength is -1 when the server sends no length, which passes this check; the
            // running total below then enforces maxSize.
            if (maxSize > 0 && length > maxSize) throw new IOException("file too large: " + length);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    // Thrown here, the interrupt takes the same path as any other failure: the
                    // partial file is deleted and an error is posted.
                    if (Thread.currentThread().isInterrupted()) throw new IOException("Canceled");
                    out.write(buffer, 0, read);
                    done += read;
                    if (maxSize > 0 && done > maxSize) throw new IOException("file too large");
                    // Example: 16384 of 65536 bytes gives 25. An unknown length keeps percent at
                    // 0, so only one onProgress(0) is posted.
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != lastPercent && target != null) App.post(() -> target.onProgress(percent));
                    lastPercent = percent;
                }
            }
            // Posted only after the inner try has closed the output stream, so the listener gets a
            // complete file.
            if (target != null) App.post(() -> target.onFinished(file));
        } catch (IOException | RuntimeException e) {
            file.delete();
            // String.valueOf turns a null message into the text null.
            if (target != null) App.post(() -> target.error(String.valueOf(e.getMessage())));
        }
    }
}
