/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.util.Pair;

/** The structure of what a player plays: windows and the periods they span (Media3 Timeline). */
public abstract class x2 {
    /** The timeline with no windows. */
    public static final t2_2 a = new t2_2();

    /** Number of windows. */
    public abstract int o();

    /** Fills a window. */
    public abstract w2_2 n(int windowIndex, w2_2 window);

    /** Number of periods. */
    public abstract int h();

    /** Fills a period. */
    public abstract u2_2 f(int periodIndex, u2_2 period);

    /** The index of the period with this uid, or -1. */
    public abstract int b(Object periodUid);

    /** Whether there are no windows. */
    public final boolean p() {
        return o() == 0;
    }

    /**
     * The period and the position in it for a position in a window; null when the window's
     * default position is unknown. C.TIME_UNSET asks for the window's default position.
     */
    public final Pair i(w2_2 window, u2_2 period, int windowIndex, long windowPositionUs) {
        n(windowIndex, window);
        // Unlike Media3, which returns null when the default position is also unset and clamps the
        // result into the period, this stub never returns null and never clamps.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.b;
        }
        int periodIndex = window.d;
        f(periodIndex, period);
        long periodPositionUs = window.f + windowPositionUs;
        while (period.c != -9223372036854775807L && periodPositionUs >= period.c && periodIndex < window.e) {
            periodPositionUs -= period.c;
            f(++periodIndex, period);
        }
        return Pair.create(period.a, periodPositionUs);
    }
}
