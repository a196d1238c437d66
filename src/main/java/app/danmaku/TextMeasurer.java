/*
 * Measures danmaku text widths against a LayoutParams snapshot, on a HandlerThread that
 * ensureThread() starts lazily. Two generation counters, refreshId and configId, mark snapshots
 * stale: reset() bumps refreshId and clears the pending list, and isCurrent() compares both
 * counters with the generations stored in a snapshot. measureWidths() and the width-applying task
 * in DispatchTask both check isCurrent, so work started before a reset is dropped rather than
 * applied.
 */
package app.danmaku;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;

import app.callbacks.ObjectPool;

import app.media.extractor.SwitchHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TextMeasurer {

    public static final ObjectPool SHARED_POOL = new ObjectPool(6);


    public final StringFormatter state;

    public final SwitchHandler configProvider;

    /**
     * Volatile, so a replaced snapshot is visible to other threads without locking.
     */
    public volatile LayoutParams textMeasurerConfig;


    /**
     * Guards pending; reset() clears the list while holding it.
     */
    public final Object pendingLock = new Object();

    public final ArrayList pending = new ArrayList<>();

    public final AtomicInteger refreshId = new AtomicInteger();

    public final AtomicInteger configId = new AtomicInteger();


    public final Object measureLock = new Object();

    public HandlerThread measureThread;

    public Handler measureHandler;

    public boolean released;


    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void reset() {
        // Bumping the counter first makes every snapshot taken before this call fail isCurrent.
        this.refreshId.incrementAndGet();
        synchronized (this.pendingLock) {
            this.pending.clear();
        }
    }

    public final void ensureThread() {
        // The thread is created at most once, and never after released is set.
        if (!this.released && this.measureThread == null) {
            this.measureThread = new HandlerThread("DanmakuMeasure");
            this.measureThread.start();
            this.measureHandler = new Handler(this.measureThread.getLooper());
        }
    }

    // A result is still valid only while neither generation counter has moved on.
    public final boolean isCurrent(LayoutParams layoutParams) {
        return this.refreshId.get() == layoutParams.generation && this.configId.get() == layoutParams.configGeneration;
    }

    public final float[] measureWidths(ArrayList arrayList, LayoutParams layoutParams) {
        if (!isCurrent(layoutParams)) {
            return null;
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; a new Paint for each call keeps typeface and size
        // changes local to this measurement.
        Paint paint = new Paint(1);
        paint.setTypeface(layoutParams.typeface);
        paint.setFakeBoldText(layoutParams.bold);
        float[] widths = new float[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // Staleness is rechecked every 32 entries (i = 0, 32, 64 and so on), so a reset during
            // a batch aborts with null instead of finishing a stale measurement.
            if (i % 32 == 0 && !isCurrent(layoutParams)) {
                return null;
            }
            SegmentEntry segmentEntry = (SegmentEntry) arrayList.get(i);
            float sizeSp = segmentEntry.textSizeSp;
            float textSize = 0.0f;
            // A positive per-entry size is in sp, converted with the snapshot's display metrics
            // and multiplied by textScale; for example 16 sp at scaledDensity 2 and textScale 1.5
            // gives 48 px. A zero or negative size uses the snapshot's textSize as is.
            if (sizeSp > 0.0f) {
                textSize = TypedValue.applyDimension(2, sizeSp, layoutParams.displayMetrics) * layoutParams.textScale;
            } else {
                textSize = layoutParams.textSize;
            }
            paint.setTextSize(textSize);
            widths[i] = paint.measureText(segmentEntry.text);
        }
        return widths;
    }

    public TextMeasurer(StringFormatter formatter, SwitchHandler config) {
        this.state = formatter;
        this.configProvider = config;

        DanmakuConfig danmakuSettings = formatter.settings;
        // The first snapshot is built from the formatter's text size, display metrics and
        // settings, with the default typeface.
        this.textMeasurerConfig = new LayoutParams(0, 0, formatter.textSize, danmakuSettings.textScale, formatter.displayMetrics, Typeface.DEFAULT, danmakuSettings.textBold);
    }
}
