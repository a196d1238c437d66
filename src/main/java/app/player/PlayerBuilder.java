/*
 * Collects the settings a player is built from in public mutable fields. The context is fixed, and
 * every other field keeps the default shown until a caller replaces it before building.
 */
package app.player;

import android.content.Context;
import android.os.Looper;

/** Settings a PlayerCore is built from; a builder may build one player only. */
public class PlayerBuilder {

    public final Context context;
    /** The player's thread; null for the calling thread's looper. */
    public Looper looper;
    /** Audio session id for the renderers; 0 lets the system pick. */
    public int audioSessionId;
    /** The extractors the player reads media with: the app's own formats unless set, or null for none. */
    public t2.t_2 extractorsFactory = new app.media.extractor.SimpleExtractorsFactory(0);
    /** Set once the builder has built its player (WallpaperView's name for buildCalled is built). */
    public boolean built;
    public boolean buildCalled;
    /**
     * skipSilence starts false, so silent stretches play unless a caller turns it on.
     */
    public boolean skipSilence;
    public timing.PlayerClock clock = util.Clock.DEFAULT;
    /**
     * The suppliers start null; the constructor sets none of them.
     */
    public java.util.function.Supplier<?> sourceFactorySupplier;
    public java.util.function.Supplier<?> meterSupplier;
    public java.util.function.Supplier<?> renderersSupplier;
    public java.util.function.Supplier<?> trackSelectorSupplier;
    public Object loadControlSupplier;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
