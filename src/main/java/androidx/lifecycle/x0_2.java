/*
 * A base for state objects with a one-time clear: the first call to a() sets a volatile flag and
 * calls the onCleared hook, and later calls return at once.
 */
package androidx.lifecycle;

/**
 * The app's copy of ViewModel: state that outlives a screen's views and is cleared once, when its
 * {@link ViewModelStore} is cleared or it is displaced there.
 */
public abstract class x0_2 {
    /** Set by the first {@link #a()}, so the clean-up runs once. */
    private volatile boolean cleared;

    /** Clears this model: runs {@link #onCleared()} the first time only. */
    public final void a() {
        if (cleared) {
            return;
        }
        cleared = true;
        onCleared();
    }

    /** Hook for subclasses to release what they hold. */
    protected void onCleared() {
    }
}
