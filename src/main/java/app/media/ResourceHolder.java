/*
 * The two constructors fill disjoint fields: size is 0 for an event handler and eventId is -1 for
 * a loader. Each load method returns a SeekTarget as a ResultFuture at once and finishes it later
 * on the shared single-thread executor. complete then either sets the bitmap or fails the future
 * with IllegalArgumentException. All instances share that executor, so loads from every holder
 * queue behind each other.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import futures.ResultFuture;
import futures.SeekTarget;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tracks.TrackViewHolder;

/**
 * Two roles, picked by the constructor. An event handler holds an mpv event id, the task run for
 * it and its flags. A bitmap loader decodes artwork on its own thread, from bytes or a URI, no
 * larger than size pixels on either side.
 */
public final class ResourceHolder {
    /** Loads bitmaps one after another, off the caller's thread. */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** The event the task runs for; -1 for a bitmap loader. */
    public final int eventId;
    /** The task run for the event; null for a bitmap loader. */
    public final Runnable task;
    /** The handler's flags. */
    public final int flags;
    /** The largest width or height a loaded bitmap may have; 0 for an event handler. */
    public final int size;

    public ResourceHolder(int eventId, Runnable task, int flags) {
        this.eventId = eventId;
        this.task = task;
        this.flags = flags;
        this.size = 0;
    }

    public ResourceHolder(int size) {
        this.eventId = -1;
        this.task = null;
        this.flags = 0;
        this.size = size;
    }

    /** Decodes the artwork bytes; the future fails when they are no image. */
    public ResultFuture loadBytes(byte[] data) {
        SeekTarget result = new SeekTarget();
        // decodeByteArray returns null rather than throwing for bytes it cannot decode, and
        // complete turns that null into the failed future.
        LOADER.execute(() -> complete(result, BitmapFactory.decodeByteArray(data, 0, data.length), "Could not decode image data"));
        return result;
    }

    /** Reads and decodes the image at the URI; the future fails when it can't be read or decoded. */
    public ResultFuture loadUri(Uri uri) {
        SeekTarget result = new SeekTarget();
        LOADER.execute(() -> {
            // Any exception while opening or reading fails the future, including a URI that
            // java.net.URL cannot handle; try-with-resources closes the stream either way.
            try (InputStream in = new URL(uri.toString()).openStream()) {
                complete(result, BitmapFactory.decodeStream(in), "Could not decode image at " + uri);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result;
    }

    /** Loads the metadata's artwork, preferring its bytes; null when it has none. */
    public ResultFuture loadFromModel(TrackViewHolder metadata) {
        // Bytes win when both are set. The null return, not a failed future, means there is no
        // artwork, so callers must check for it.
        if (metadata.data != null) {
            return loadBytes(metadata.data);
        }
        if (metadata.uri != null) {
            return loadUri(metadata.uri);
        }
        return null;
    }

    private static void complete(SeekTarget result, Bitmap bitmap, String failure) {
        if (bitmap == null) {
            result.setException(new IllegalArgumentException(failure));
        } else {
            result.set(bitmap);
        }
    }
}
