/*
 * Binds an observer wrapper to one LifecycleOwner. It counts as active while the owner is at least
 * STARTED and detaches from that lifecycle in c(). On each event it either passes its observer to
 * l.g once the owner is DESTROYED or reapplies e() through b.
 */
package androidx.lifecycle;

public final class c0_2 extends d0_2 implements LifecycleEventObserver {
    public final e0_2 l;
    public final LifecycleOwner k;

    public c0_2(e0_2 holder, LifecycleOwner owner, Observer observer) {
        super(holder, observer);
        k = owner;
        l = holder;
    }

    @Override
    public final void c() {
        k.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean d(LifecycleOwner owner) {
        return k == owner;
    }

    @Override
    public final boolean e() {
        return k.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LifecycleOwner owner = k;
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            l.g(c);
            return;
        }
        Lifecycle.State previousState = null;
        // Repeats until two reads of the state agree, since b may run code that moves the
        // lifecycle again.
        while (previousState != state) {
            b(e());
            previousState = state;
            state = owner.getLifecycle().getCurrentState();
        }
    }
}
