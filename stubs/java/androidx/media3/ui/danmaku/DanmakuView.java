/* Stand-in for the danmaku overlay view the app places under Media3 UI's package: only the members the app calls. */
package androidx.media3.ui.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.danmaku.BackgroundTask;
import app.danmaku.DanmakuConfig;
import app.danmaku.DanmakuItem;
import app.danmaku.LaneAllocator;
import app.danmaku.LayoutParams;
import app.danmaku.SegmentEntry;
import app.danmaku.StringFormatter;
import app.danmaku.TextMeasurer;
import app.danmaku.TextStyle;
import app.media.extractor.SwitchHandler;

/**
 * The view that shows danmaku over the video. It keeps a playback clock, the generation of the
 * comments loaded for it, and the earliest position from which comments are drawn again.
 */
public class DanmakuView extends View {

    /** The generation of the loaded comment set; results of an older generation are dropped. */
    public static final class Generation {
        public final AtomicInteger c = new AtomicInteger();
    }

    /** Whether the view is showing comments. */
    public static final class DisplayState {
        public boolean a;
    }

    /** Timing settings: A is the offset, in ms, that the comments are shifted by. */
    public static final class Timing {
        public long A;
    }

    public final Generation k = new Generation();
    public final DisplayState l = new DisplayState();
    public final Timing m = new Timing();

    /** Comments at or before this position (ms) count as already shown. */
    public long o = Long.MAX_VALUE;

    /** Whether danmaku is switched on; comments are taken in only while it is. */
    public static final class Settings {
        public boolean enabled = true;
    }

    public final Settings settings = new Settings();
    /** Gives each comment its lanes; laid out again whenever the view's size changes. */
    public final LaneAllocator laneAllocator = new LaneAllocator();
    /** The paint and sizes comments are measured and drawn with (14sp by default). */
    public final TextStyle textStyle;
    /** The placed comments still on screen. */
    public final List<SegmentEntry> items = new ArrayList<>();
    /**
     * Measures the comments on its own thread with the style settings in force; each measured
     * batch comes back through app.callbacks.DispatchRunnable kind 1, which calls f().
     */
    public final TextMeasurer measurer;
    /** The measured width in px; 0 until the view was laid out. */
    public int viewWidth;

    /** The clock position at basePositionMs, and the uptime it was taken at. */
    private long basePositionMs;
    private long baseUptimeMs = -1L;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics());
        textStyle = new TextStyle(getResources().getDisplayMetrics(), textSize, 1f);
        textStyle.paint.setColor(Color.WHITE);
        // The measurer reads only the holder's target: this view.
        measurer = new TextMeasurer(new StringFormatter(DanmakuConfig.DEFAULT, textSize, textStyle.displayMetrics), new SwitchHandler(this, 0));
        laneAllocator.config = DanmakuConfig.DEFAULT;
        layoutLanes(0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        layoutLanes(w, h);
    }

    /**
     * Splits the height into lanes one text line (times the line spacing) high: the scroll area
     * ratio of them scroll, and top and bottom comments may use all of them, each within the
     * configured line limits (0 for no limit).
     */
    private void layoutLanes(int width, int height) {
        DanmakuConfig config = laneAllocator.config;
        Paint.FontMetrics metrics = textStyle.paint.getFontMetrics();
        // A line is never lower than the text size, also where the font reports no metrics.
        float lineHeight = Math.max(metrics.descent - metrics.ascent, Math.max(1f, textStyle.paint.getTextSize()));
        laneAllocator.offset = width;
        laneAllocator.maxHeight = lineHeight;
        laneAllocator.laneHeight = lineHeight * config.lineSpacing;
        int lanes = (int) (height / laneAllocator.laneHeight);
        int scroll = limit((int) (lanes * config.scrollAreaRatio), config.maxScrollLines);
        laneAllocator.scrollSlots = new SegmentEntry[scroll];
        laneAllocator.reverseSlots = new SegmentEntry[scroll];
        laneAllocator.topEnds = new long[limit(lanes, config.maxTopLines)];
        laneAllocator.bottomEnds = new long[limit(lanes, config.maxBottomLines)];
        items.clear();
    }

    /**
     * Uses new settings: the text is measured with their scale and weight from now on, and the
     * lanes are laid out again for them.
     */
    public void setConfig(DanmakuConfig config) {
        laneAllocator.config = config;
        measurer.textMeasurerConfig = new LayoutParams(measurer.refreshId.get(), measurer.configId.incrementAndGet(),
                textStyle.textSize * config.textScale, config.textScale, textStyle.displayMetrics, Typeface.DEFAULT, config.textBold);
        layoutLanes(getWidth(), getHeight());
        invalidate();
    }

    private static int limit(int lanes, int maxLines) {
        return maxLines > 0 ? Math.min(lanes, maxLines) : lanes;
    }

    /** Redraws the comments; the screen keeps updating while any are on it. */
    public void refresh() {
        invalidate();
    }

    /**
     * Draws each comment at its lane: scrolling ones move across the width in the scroll duration
     * (kind 6 from left to right), top and bottom ones stay centred for the fixed duration. Comments
     * whose time is up are dropped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        long now = getCurrentPositionMs();
        DanmakuConfig config = laneAllocator.config;
        Paint paint = textStyle.paint;
        LayoutParams style = measurer.textMeasurerConfig;
        paint.setFakeBoldText(style.bold);
        float ascent = -paint.getFontMetrics().ascent;
        float laneHeight = laneAllocator.laneHeight;
        Iterator<SegmentEntry> iterator = items.iterator();
        while (iterator.hasNext()) {
            SegmentEntry entry = iterator.next();
            long elapsed = now - entry.time;
            boolean scrolling = entry.kind == 1 || entry.kind == 6;
            long duration = scrolling ? laneAllocator.getDisplayDuration() : config.fixedDuration;
            if (elapsed < 0) {
                continue;
            }
            if (elapsed > duration) {
                iterator.remove();
                continue;
            }
            float x;
            if (scrolling) {
                float travelled = (viewWidth + entry.width) * elapsed / (float) duration;
                x = entry.kind == 6 ? travelled - entry.width : viewWidth - travelled;
            } else {
                x = (viewWidth - entry.width) / 2f;
            }
            float y = entry.laneIndex * laneHeight + ascent;
            if (entry.kind == 4) {
                y = getHeight() - (entry.laneIndex + 1) * laneHeight + ascent;
            }
            paint.setTextSize(entry.textSizeSp > 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, entry.textSizeSp, style.displayMetrics) * style.textScale : style.textSize);
            canvas.drawText(entry.text, x, y, paint);
        }
        paint.setTextSize(textStyle.textSize);
        paint.setFakeBoldText(false);
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Adds comments (app.danmaku.DanmakuItem, in time order): the measurer's thread measures them,
     * and f() places them once measured.
     */
    public void append(List<?> comments) {
        if (comments.isEmpty()) {
            return;
        }
        measurer.ensureThread();
        measurer.measureHandler.post(new BackgroundTask(measurer, measurer.refreshId.get(), comments.toArray(new DanmakuItem[0]), 0));
    }

    /** Starts the clock at positionMs and starts showing comments. */
    public void start(long positionMs) {
        basePositionMs = positionMs;
        baseUptimeMs = SystemClock.uptimeMillis();
        l.a = true;
        f();
    }

    /** The playback position the comments are drawn for, in ms. */
    public long getCurrentPositionMs() {
        if (baseUptimeMs < 0) {
            return basePositionMs;
        }
        return basePositionMs + (SystemClock.uptimeMillis() - baseUptimeMs);
    }

    /** Clears the shown comments and starts a new generation, so pending results are dropped. */
    public void b() {
        measurer.reset();
        k.c.set(measurer.refreshId.get());
        o = Long.MAX_VALUE;
        items.clear();
        laneAllocator.clear();
        invalidate();
    }

    /**
     * Places the measured comments, by time, each in a free lane at its own time (comments that
     * find none are left out), and redraws.
     */
    public void f() {
        synchronized (measurer.pendingLock) {
            for (Object batch : measurer.pending) {
                for (Object group : ((java.util.Map<?, ?>) batch).values()) {
                    for (Object each : (List<?>) group) {
                        SegmentEntry entry = (SegmentEntry) each;
                        if (laneAllocator.place(entry, entry.time)) {
                            items.add(entry);
                        }
                    }
                }
            }
            measurer.pending.clear();
        }
        invalidate();
    }
}
