/*
 * run probes the item's byte length and turns the range into a byte span, then fans it out. The
 * pending counter starts at 1 for the segment read on run's own thread and gains one per queued
 * segment; whichever segment brings it to 0 records completion and posts the end. fail swaps the
 * counter to -1, which stops the other reads and keeps a second end from being posted.
 */
package preload;

import android.net.Uri;

import app.media.extractor.SwitchHandler;
import app.work.PreloadTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import media.MediaPlayer;

import playback.FilterViewHolder;

/**
 * The load that runs for one range of a position preload; setting canceled asks it to stop, and a
 * canceled load no longer counts as covering its range. It takes the range's share of the media's
 * bytes (as the range's share of its duration), splits it into the loader's thread count of
 * segments and reads each on the loader's executor through the preload's cache data sources, so
 * the bytes land in the cache. Progress and the end go to the range's host thread as
 * CallbackRunnable kinds 1 and 0.
 */
public final class LoadTask implements Runnable, x_2 {
    /** Set once the load is asked to stop. */
    public volatile boolean canceled;
    /** The error the load ended with, or null. */
    public volatile IOException error;
    /** The range this load reads. */
    public final FilterViewHolder range;
    /** Segments still reading. */
    private final AtomicInteger pending = new AtomicInteger(1);

    public LoadTask(FilterViewHolder range) {
        this.range = range;
    }

    @Override
    public void run() {
        // run casts range.host to PreloadTask and the loader's data source factory to m1.g_2; a
        // host of another type ends in a ClassCastException, which the catch below turns into a
        // failed load.
        PreloadTask host = (PreloadTask) range.host;
        m1.g_2 sources = (m1.g_2) host.loader.dataSourceFactory;
        try {
            Uri uri = host.item.localConfig.uri;
            m1.h_2 probe = sources.m();
            long contentLength;
            try {
                contentLength = probe.open(new m1.n_2(uri, 0, -1));
            } finally {
                probe.close();
            }
            MediaPlayer player = host.listener.controller.player;
            long durationMs = player == null ? -1 : player.getDuration();
            if (contentLength == -1 || durationMs <= 0) {
                throw new IOException("Unknown length of " + uri);
            }
            // Bytes are taken in proportion to time: with 1,000,000 bytes over 100,000 ms, a range
            // at 20,000 ms lasting 10,000 ms gives start 200,000 and end 300,000; end is clamped
            // to the length for ranges running past the media's end.
            long start = contentLength * range.positionMs / durationMs;
            long end = Math.min(contentLength, contentLength * (range.positionMs + range.durationMs) / durationMs);
            f2.o_2 download = new f2.o_2(new m1.n_2(uri, start, end - start));
            download.k = this;
            // Rounds up so the segments cover the whole span: 100,001 bytes over 4 threads gives
            // 25,001 each, and Math.min shortens the last one.
            long segmentLength = (end - start + host.loader.threadCount - 1) / host.loader.threadCount;
            for (long position = start + segmentLength; position < end; position += segmentLength) {
                m1.n_2 segment = new m1.n_2(uri, position, Math.min(segmentLength, end - position));
                // The count goes up before the task is queued, so a segment that finishes early
                // can't drive it to 0 while others have yet to start.
                pending.incrementAndGet();
                host.loader.executor.execute(() -> readSegment(sources, download, segment));
            }
            readSegment(sources, download, new m1.n_2(uri, start, Math.min(segmentLength, end - start)));
        } catch (IOException | RuntimeException e) {
            fail(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    /** Reads one segment into the cache, telling the download's listener of each read (Media3 CacheWriter). */
    private void readSegment(m1.g_2 sources, f2.o_2 download, m1.n_2 segment) {
        SwitchHandler progress = new SwitchHandler(new f2.n_2(download, segment), 0);
        m1.h_2 source = sources.m();
        try {
            try {
                byte[] buffer = new byte[32 * 1024];
                long cached = 0L;
                source.open(segment);
                // Each pass checks canceled and the counter, so a cancel or another segment's
                // failure (counter -1) stops this read at the next 32 KiB buffer.
                for (int read; !canceled && pending.get() > 0 && (read = source.read(buffer, 0, buffer.length)) != -1; ) {
                    cached += read;
                    progress.c(segment.g, cached, read);
                }
            } finally {
                source.close();
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        // Only the last segment to finish sees 0; after a failure the counter is negative and
        // never returns to 0, so the end is posted once.
        if (pending.decrementAndGet() == 0) {
            synchronized (range.lock) {
                // A canceled load ends like a finished one but leaves completed false, so its
                // range no longer counts as covered.
                range.completed = !canceled;
            }
            ((android.os.Handler) range.host.handler).post(new CallbackRunnable(range, this, 0));
        }
    }

    /** The first error ends the load; segments still reading stop. */
    private void fail(IOException e) {
        // getAndSet(-1) lets only the first failure record its error and post; later failures see
        // -1 and do nothing.
        if (pending.getAndSet(-1) > 0) {
            error = e;
            ((android.os.Handler) range.host.handler).post(new CallbackRunnable(range, this, 0));
        }
    }

    /** Download progress: the range's host thread hears of it. */
    @Override
    public void a(long contentLength, long bytesDownloaded, float percentDownloaded) {
        ((android.os.Handler) range.host.handler).post(new CallbackRunnable(range, this, 1));
    }
}
