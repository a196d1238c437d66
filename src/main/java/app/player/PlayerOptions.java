/*
 * Holds the context and source as fixed values and leaves enabled, apiUrl and mode as mutable
 * fields, which start false, null and 0 until the caller fills them.
 */
package app.player;

import android.content.Context;

/**
 * The options a preloading player is built with: whether danmaku are loaded along with the
 * media, the danmaku API they come from and the loading mode.
 */
public final class PlayerOptions {

    public final Context context;
    /** What the options were derived from, or null for the defaults. */
    public final Object source;
    /** Whether danmaku are loaded along with the media. */
    public boolean enabled;
    /** The danmaku API address. */
    public String apiUrl;
    public int mode;

    public PlayerOptions(Context context, Object source) {
        this.context = context;
        this.source = source;
    }
}
