/* Stand-in for the timelines Media3's sources publish (SinglePeriodTimeline, ConcatenatedTimeline): one window over its periods. */
package i2;

import g1.u2_2;
import g1.w2_2;
import g1.x2;

/** One window made of periods played in order. */
public final class PeriodTimeline extends x2 {
    public final Object windowUid;
    public final Object[] periodUids;
    /** Each period's duration in microseconds, or C.TIME_UNSET. */
    public final long[] durationsUs;

    public PeriodTimeline(Object windowUid, Object[] periodUids, long[] durationsUs) {
        this.windowUid = windowUid;
        this.periodUids = periodUids;
        this.durationsUs = durationsUs;
    }

    @Override
    public int o() {
        return 1;
    }

    /**
     * This stub ignores windowIndex, so any index gives the one window, unlike Media3's
     * SinglePeriodTimeline, which throws IndexOutOfBoundsException for any index but 0.
     */
    @Override
    public w2_2 n(int windowIndex, w2_2 window) {
        long total = 0L;
        for (long duration : durationsUs) {
            total = duration == -9223372036854775807L || total == -9223372036854775807L ? -9223372036854775807L : total + duration;
        }
        window.a = windowUid;
        window.b = 0L;
        window.c = total;
        window.d = 0;
        window.e = periodUids.length - 1;
        window.f = 0L;
        return window;
    }

    @Override
    public int h() {
        return periodUids.length;
    }

    @Override
    public u2_2 f(int periodIndex, u2_2 period) {
        period.a = periodUids[periodIndex];
        period.b = 0;
        period.c = durationsUs[periodIndex];
        return period;
    }

    @Override
    public int b(Object periodUid) {
        for (int i = 0; i < periodUids.length; i++) {
            if (periodUids[i].equals(periodUid)) {
                return i;
            }
        }
        return -1;
    }
}
