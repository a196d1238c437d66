/*
 * Registers itself as an observer of the given Lifecycle in its constructor and passes ON_START,
 * ON_STOP and ON_DESTROY on to a set of Listener objects. addListener replays the current state to
 * a new listener at once, so a late listener still learns whether it is started, stopped or
 * destroyed. After ON_DESTROY it detaches from the lifecycle, so no later events arrive.
 */
package requests;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Passes an AndroidX lifecycle's start, stop and destroy on to the image loader's listeners. */
public final class LifecycleWrapper implements LifecycleEventObserver {

    /** Told when the lifecycle starts, stops or is destroyed. */
    public interface Listener {
        default void onStart() {
        }

        default void onStop() {
        }

        void onDestroy();
    }

    public final Lifecycle lifecycle;
    /**
     * A copy-on-write set lets a listener remove itself or others during a callback without
     * breaking the loop in onStateChanged; adding the same listener twice keeps one entry.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public LifecycleWrapper(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Catch-up events that the lifecycle replays to a new observer reach no listener, since
        // none is added yet; addListener covers this by replaying the state itself.
        lifecycle.addObserver(this);
    }

    /** Adds the listener and tells it the lifecycle's current state at once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
        Lifecycle.State state = lifecycle.getCurrentState();
        // STARTED and RESUMED count as started; INITIALIZED and CREATED count as stopped.
        if (state == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        for (Listener listener : listeners) {
            if (event == Lifecycle.Event.ON_START) {
                listener.onStart();
            } else if (event == Lifecycle.Event.ON_STOP) {
                listener.onStop();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                listener.onDestroy();
            }
        }
        // Removal comes after the loop, so every listener hears onDestroy first.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
        }
    }
}
