/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import java.util.List;

/** The timeline of a simple player's playlist: one window and one period per item. */
public final class h2_2 extends x2 {
    /** The items ({@link d2_2}). */
    public final List a;

    public h2_2(List items) {
        this.a = items;
    }

    @Override
    public int o() {
        return a.size();
    }

    @Override
    public w2_2 n(int windowIndex, w2_2 window) {
        // The item's j and k flags are not copied into the window; Media3's timeline passes
        // seekability and liveness to Window.set.
        d2_2 item = (d2_2) a.get(windowIndex);
        window.a = item.a;
        window.b = item.l;
        window.c = item.m;
        window.d = windowIndex;
        window.e = windowIndex;
        window.f = 0L;
        return window;
    }

    @Override
    public int h() {
        return a.size();
    }

    @Override
    public u2_2 f(int periodIndex, u2_2 period) {
        d2_2 item = (d2_2) a.get(periodIndex);
        period.a = item.a;
        period.b = periodIndex;
        period.c = item.m;
        return period;
    }

    @Override
    public int b(Object periodUid) {
        for (int i = 0; i < a.size(); i++) {
            if (((d2_2) a.get(i)).a.equals(periodUid)) {
                return i;
            }
        }
        return -1;
    }
}
