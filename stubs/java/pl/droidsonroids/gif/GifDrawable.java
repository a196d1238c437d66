/* Stand-in for android-gif-drawable's GifDrawable: only the members the app uses, playing frames from GifInfoHandle. */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An animated GIF drawable: a render task on its own thread puts each frame into the buffer and
 * schedules the next; the main-thread handler redraws and tells the listeners of finished loops.
 */
public class GifDrawable extends Drawable {
    /** The decoded GIF. */
    public final GifInfoHandle m;
    /** The frame shown, as the render task last put it. */
    public final Bitmap l;
    /** The uptime in ms at which the next frame is due; Long.MIN_VALUE once playback ended. */
    public volatile long i;
    /** Whether the animation runs; as in the library, a new drawable runs from its first frame. */
    public volatile boolean h = true;
    /** Whether frames are rendered from draw instead of on their own schedule. */
    public boolean r;
    /** The thread every GIF's render tasks run on. */
    private static final ScheduledThreadPoolExecutor RENDERING = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "gif-rendering");
        thread.setDaemon(true);
        return thread;
    });

    /** The thread the render tasks run on. */
    public final ScheduledThreadPoolExecutor c = RENDERING;
    /** The render task scheduled next. */
    public ScheduledFuture<?> v;
    /** The listeners told of finished loops. */
    public final ConcurrentLinkedQueue<AnimationListener> n = new ConcurrentLinkedQueue<>();
    /**
     * The main-thread handler: message -1 redraws the drawable, any other tells the listeners
     * that loop number {@code what} finished.
     */
    public final Handler s = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == -1) {
                invalidateSelf();
            } else {
                for (AnimationListener listener : n) {
                    listener.onAnimationCompleted(message.what);
                }
            }
        }
    };
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public GifDrawable(File file) throws IOException {
        m = new GifInfoHandle(file.getPath());
        l = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        new d_2(this).a();
    }

    /** Starts the animation from the frame reached; does nothing while it runs. */
    public void start() {
        synchronized (this) {
            if (h) {
                return;
            }
            h = true;
        }
        v = c.schedule(new d_2(this), 0, TimeUnit.MILLISECONDS);
    }

    /** Stops the animation at the frame reached; start goes on from there. */
    public void stop() {
        synchronized (this) {
            if (!h) {
                return;
            }
            h = false;
        }
        ScheduledFuture<?> task = v;
        if (task != null) {
            task.cancel(false);
        }
        s.removeMessages(-1);
    }

    /** Stops the animation for good and frees the frame buffer; nothing is drawn afterwards. */
    public void recycle() {
        // Unlike the library's recycle, which also releases the native GIF handle, this one leaves
        // m open, so m.a stays non-zero and m() can still reset it.
        stop();
        l.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The library's draw also schedules the next frame when rendering is tied to drawing; this
        // one only draws the buffer and never reads r or i.
        if (!l.isRecycled()) {
            canvas.drawBitmap(l, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return m.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return m.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
