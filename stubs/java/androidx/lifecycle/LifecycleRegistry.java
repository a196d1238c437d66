/* Stand-in for AndroidX lifecycle-runtime's LifecycleRegistry: only the members the app's stand-ins call. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Lifecycle that its owner moves by events; each observer is brought up or down one event at a
 * time, in the order observers were added (and the reverse order on the way down).
 */
public class LifecycleRegistry extends Lifecycle {
    private final LinkedHashMap<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    /**
     * Held strongly here, unlike AndroidX, which keeps the owner through a weak reference so that
     * the registry does not keep it alive.
     */
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;
    /** True while observers are being moved, so a nested move only marks {@link #newEventOccurred}. */
    private boolean handlingEvent;
    private boolean newEventOccurred;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /** Moves to the state that follows {@code event}. */
    public void handleLifecycleEvent(Event event) {
        // No thread check is made here, unlike AndroidX's registry made with this constructor,
        // which throws when an event is handled off the main thread.
        moveToState(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initialState = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWithState stateful = new ObserverWithState(observer, initialState);
        observers.put(observer, stateful);
        // The new observer catches up with the current state one event at a time.
        while (stateful.state.compareTo(state) < 0 && observers.get(observer) == stateful) {
            Event event = Event.upFrom(stateful.state);
            if (event == null) {
                throw new IllegalStateException("no event up from " + stateful.state);
            }
            stateful.dispatchEvent(owner, event);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveToState(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from " + state + " in component " + owner);
        }
        state = next;
        if (handlingEvent) {
            newEventOccurred = true;
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }

    private boolean isSynced() {
        for (ObserverWithState stateful : observers.values()) {
            if (stateful.state != state) {
                return false;
            }
        }
        return true;
    }

    private void sync() {
        while (!isSynced()) {
            newEventOccurred = false;
            ArrayList<Map.Entry<LifecycleObserver, ObserverWithState>> entries = new ArrayList<>(observers.entrySet());
            // Down: newest observer first.
            for (int i = entries.size() - 1; i >= 0 && !newEventOccurred; i--) {
                ObserverWithState stateful = entries.get(i).getValue();
                while (stateful.state.compareTo(state) > 0 && !newEventOccurred
                        && observers.get(entries.get(i).getKey()) == stateful) {
                    Event event = Event.downFrom(stateful.state);
                    if (event == null) {
                        throw new IllegalStateException("no event down from " + stateful.state);
                    }
                    stateful.dispatchEvent(owner, event);
                }
            }
            // Up: eldest observer first.
            for (int i = 0; i < entries.size() && !newEventOccurred; i++) {
                ObserverWithState stateful = entries.get(i).getValue();
                while (stateful.state.compareTo(state) < 0 && !newEventOccurred
                        && observers.get(entries.get(i).getKey()) == stateful) {
                    Event event = Event.upFrom(stateful.state);
                    if (event == null) {
                        throw new IllegalStateException("no event up from " + stateful.state);
                    }
                    stateful.dispatchEvent(owner, event);
                }
            }
        }
        newEventOccurred = false;
    }

    /** An observer, as a LifecycleEventObserver, with the state it has been brought to. */
    private static final class ObserverWithState {
        State state;
        final LifecycleEventObserver observer;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = initialState;
        }

        void dispatchEvent(LifecycleOwner owner, Event event) {
            State newState = event.getTargetState();
            if (newState.compareTo(state) < 0) {
                state = newState;
            }
            observer.onStateChanged(owner, event);
            state = newState;
        }
    }
}
