/*
 * Holds mutable fields shared by other code, which casts the two untyped references to its own
 * types. createPeriodId passes timeline.b(periodUid) != -1 to com.bumptech.glide.h_2.n only when
 * timeline.p() is false and periodUid is set.
 */
package app.discovery;

import g1.x2;

public final class PlaybackState2 {
    public Object periodUid;
    public long remainingMs;
    public Object timeline;

    public PlaybackState2() {
        remainingMs = 0L;
        x2 timeline = x2.a;
        this.timeline = timeline;
        this.periodUid = null;
    }

    public h1.n_2 createPeriodId() {
        if (!((x2) this.timeline).p()) {
            Object periodUid = this.periodUid;
            if (periodUid != null) {
                com.bumptech.glide.h_2.n(((x2) this.timeline).b(periodUid) != -1);
            }
        }
        return new h1.n_2(this);
    }

    /**
     * Leaves every field at its Java default: null references and zero time.
     */
    public PlaybackState2(int unused) {
    }
}
