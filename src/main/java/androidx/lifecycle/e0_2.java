/*
 * Keeps a value with a version counter and a map from each observer to its wrapper. setValue bumps
 * the version and runs a dispatch round; considerNotify skips wrappers that are inactive or have
 * already seen that version. postValue writes f under lock a and posts at most one main-thread
 * task, which moves f into setValue. Every public entry point except postValue asserts the main
 * thread.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app's copy of LiveData: holds a value and hands each new one, on the main thread, to the
 * observers that are active (their owner at least STARTED, or always for {@link b0_2}).
 */
public class e0_2 {
    /** Marks "no value yet" and "no posted value waiting". */
    public static final Object k = new Object();

    /** Guards {@link #f}. */
    public final Object a = new Object();
    /** The value posted from another thread and not yet set, or {@link #k}. */
    public volatile Object f = k;
    /** How many observers are active. */
    public int c;
    /** True while {@link d0_2#b} adjusts {@link #c}, so that loop does not nest. */
    public boolean d;

    /** Observers in the order they came, each with its wrapper. */
    private final LinkedHashMap<Observer, d0_2> observers = new LinkedHashMap<>();
    /**
     * Holds k until the first setValue.
     */
    private volatile Object data = k;
    /** Bumped by each set value; a wrapper that has seen this version is not told again. */
    private int version = -1;
    /**
     * Set during a round, so a nested call to c only flags the round to restart instead of
     * starting another.
     */
    private boolean dispatching;
    private boolean dispatchInvalidated;

    /** Sets the value that a post left in {@link #f}; runs on the main thread. */
    private final Runnable postValueRunnable = () -> {
        Object newValue;
        synchronized (a) {
            // f is read and reset under the same lock postValue uses, so a concurrent post either
            // lands in this round or schedules a new task.
            newValue = f;
            f = k;
        }
        h(newValue);
    };

    /**
     * observe: hands values to {@code observer} while {@code owner} is at least STARTED, and drops
     * it when the owner is destroyed. A destroyed owner is ignored.
     */
    public void d(LifecycleOwner owner, Observer observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        c0_2 wrapper = new c0_2(this, owner, observer);
        // The same observer added again returns without re-adding when existing.d(owner) holds,
        // and throws when it does not.
        d0_2 existing = observers.get(observer);
        if (existing == null) {
            observers.put(observer, wrapper);
        } else if (!existing.d(owner)) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        } else {
            return;
        }
        // The wrapper joins the owner's lifecycle only for a new observer, and only after it is in
        // the map.
        owner.getLifecycle().addObserver(wrapper);
    }

    /** removeObserver: the observer gets no more values. */
    public void g(Observer observer) {
        assertMainThread("removeObserver");
        d0_2 removed = observers.remove(observer);
        if (removed == null) {
            return;
        }
        removed.c();
        removed.b(false);
    }

    /** setValue: stores the value and hands it to the active observers; main thread only. */
    public void h(Object value) {
        assertMainThread("setValue");
        // Every set bumps the version, even for an equal value, so active observers are told
        // again.
        version++;
        data = value;
        c(null);
    }

    /**
     * postValue: hands the value to the main thread, which sets it. Several posts before it runs
     * set only the last value.
     */
    public void f(Object value) {
        boolean postTask;
        synchronized (a) {
            // A task is posted only when f held k. For example, post(1) then post(2) before the
            // task runs gives one task, and observers see only 2.
            postTask = f == k;
            f = value;
        }
        if (!postTask) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(postValueRunnable);
    }

    /**
     * Hands the current value to {@code initiator}, or to every observer when it is null. A set
     * made by an observer restarts the round, so each observer ends with the latest value.
     */
    public void c(d0_2 initiator) {
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (d0_2 wrapper : new ArrayList<>(observers.values())) {
                    // Skips a wrapper that was removed or replaced during this round; iterating a
                    // copy allows such changes.
                    if (observers.get(wrapper.c) != wrapper) {
                        continue;
                    }
                    considerNotify(wrapper);
                    // A set made by an observer breaks out here, and the loop starts again from
                    // the first observer with the new value.
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    private void considerNotify(d0_2 wrapper) {
        if (!wrapper.h) {
            return;
        }
        // The owner may have stopped before its event reached the wrapper.
        if (!wrapper.e()) {
            wrapper.b(false);
            return;
        }
        // A wrapper that already has this version is skipped, so each value reaches a wrapper at
        // most once.
        if (wrapper.i >= version) {
            return;
        }
        wrapper.i = version;
        wrapper.c.onChanged(data);
    }

    private static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }
}
