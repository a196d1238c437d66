package androidx.lifecycle;

public final class c0_2 extends d0_2 implements s_2 {
    public final e0_2 l;
    public final u_2 k;

    public c0_2(e0_2 holder, u_2 owner, f0 observer) {
        super(holder, observer);
        k = owner;
        l = holder;
    }

    @Override
    public final void c() {
        k.h0().f(this);
    }

    @Override
    public final boolean d(u_2 owner) {
        // Matches only the exact owner instance given at construction.
        return k == owner;
    }

    @Override
    public final boolean e() {
        // Active only at STARTED or later.
        return k.h0().h.compareTo(p_2.STARTED) >= 0;
    }

    @Override
    public final void f(u_2 source, o_2 event) {
        u_2 owner = k;
        p_2 state = owner.h0().h;
        // On DESTROYED the observer is removed from the holder and nothing else runs.
        if (state == p_2.DESTROYED) {
            l.g(c);
            return;
        }
        p_2 previousState = null;
        // Repeats until the state stops changing during b(), so a change made by a callback is
        // also applied.
        while (previousState != state) {
            b(e());
            previousState = state;
            state = owner.h0().h;
        }
    }
}
