/* Stand-in for Media3's ConcatenatingMediaSource2 (shortened i2 package): only the members the app calls. */
package i2;

import g1.x2;
import g1.y0_2;

import java.util.IdentityHashMap;
import java.util.List;

/**
 * Plays its children one after another as one window. Period uids are the children's indices;
 * a child's duration is its placeholder until the child publishes its own.
 */
public final class p_2 extends k_2 {
    public final y0_2 mediaItem;
    /** The children ({@link o_2}) in play order. */
    public final List<o_2> holders;
    private final long[] durationsUs;
    private final IdentityHashMap<g0_2, a_2> periodSources = new IdentityHashMap<>();

    public p_2(y0_2 mediaItem, List<o_2> holders) {
        this.mediaItem = mediaItem;
        this.holders = holders;
        this.durationsUs = new long[holders.size()];
    }

    @Override
    public y0_2 i() {
        return mediaItem;
    }

    @Override
    public void m(o2.i transferListener) {
        for (int i = 0; i < holders.size(); i++) {
            durationsUs[i] = holders.get(i).c;
        }
        for (int i = 0; i < holders.size(); i++) {
            y(i, holders.get(i).a);
        }
        publish();
    }

    @Override
    public void x(Object id, a_2 child, x2 timeline) {
        long duration = timeline.f(0, new g1.u2_2()).c;
        if (duration != -9223372036854775807L) {
            durationsUs[(Integer) id] = duration;
        }
        // Publishes at once on each child update; Media3 posts one coalesced update through a
        // handler.
        publish();
    }

    private void publish() {
        Object[] uids = new Object[holders.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = i;
        }
        n(new PeriodTimeline(mediaItem, uids, durationsUs.clone()));
    }

    @Override
    public g0_2 c(i0_2 id, o2.b_2 allocator, long startPositionUs) {
        a_2 child = holders.get((Integer) id.a).a;
        // Always asks for child period uid 0; Media3 passes the child's own period uid.
        g0_2 period = child.c(new i0_2(0), allocator, startPositionUs);
        periodSources.put(period, child);
        return period;
    }

    @Override
    public void o(g0_2 period) {
        periodSources.remove(period).o(period);
    }
}
