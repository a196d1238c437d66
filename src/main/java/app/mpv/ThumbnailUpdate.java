/*
 * Stores a colour computed elsewhere into the "wall_color" preference, guarded by the view
 * generation captured when the work began. run compares that captured generation with the view's
 * current one before it touches any preference.
 */
package app.mpv;

import app.events.HistoryEvent;
import app.media.session.WallpaperView;
import app.prefs.Prefs;

/**
 * Applies a colour worked out off the main thread to the screen it was worked out for (kind 2:
 * the wallpaper's dominant colour), unless the wallpaper changed since (another generation).
 */
public final class ThumbnailUpdate implements Runnable {

    /**
     * Its generation field is read when run executes, not when the update is built.
     */
    public final WallpaperView view;
    /** The view's generation when the work started. */
    public final int generation;
    public final int color;
    public final int kind;

    public ThumbnailUpdate(WallpaperView view, int generation, int color, int kind) {
        this.view = view;
        this.generation = generation;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A stale result is dropped without a write: an update started at generation 4 does
        // nothing once the view is at 5.
        if (view.generation != generation) return;
        // Written only on change; the history event goes out only while no theme colour is set.
        if (color != Prefs.getInt(0, "wall_color")) {
            Prefs.putInt(color, "wall_color");
            if (Prefs.getInt(-16012914, "theme_color") == 0) {
                HistoryEvent.dispatch();
            }
        }
    }
}
