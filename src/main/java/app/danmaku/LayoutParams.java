/*
 * Snapshots the text settings and the measurer's two generation counters in final fields when a
 * measuring batch starts. Comparing these stamps with the current counters tells whether the
 * settings changed during the batch.
 */
package app.danmaku;

import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * The text settings a batch of danmaku is measured with, stamped with the measurer's refresh and
 * config generations so a result measured under older settings is dropped.
 */
public final class LayoutParams {

    /** The measurer's refresh generation when these were taken. */
    public final int generation;
    /** The measurer's config generation when these were taken. */
    public final int configGeneration;
    /** The default text size in pixels. */
    public final float textSize;
    /** The user's text scale. */
    public final float textScale;
    public final DisplayMetrics displayMetrics;
    public final Typeface typeface;
    public final boolean bold;

    /**
     * The display metrics and typeface are stored by reference, so the snapshot holds the same
     * objects the caller passed in.
     */
    public LayoutParams(int generation, int configGeneration, float textSize, float textScale,
            DisplayMetrics displayMetrics, Typeface typeface, boolean bold) {
        this.generation = generation;
        this.configGeneration = configGeneration;
        this.textSize = textSize;
        this.textScale = textScale;
        this.displayMetrics = displayMetrics;
        this.typeface = typeface;
        this.bold = bold;
    }
}
