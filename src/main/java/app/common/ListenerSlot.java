/*
 * Per-listener bookkeeping for a listener set. Flags collect in a set during a round, so a
 * repeated flag is kept once, and both booleans start false.
 */
package app.common;

import java.util.HashSet;
import java.util.Set;

/**
 * One listener of a listener set, with the event flags it got since the last "iteration finished"
 * call, and whether it was released.
 */
public final class ListenerSlot {

    public final Object listener;
    /** The flags of the events this listener got in the current round. */
    public final Set<Integer> flags = new HashSet<>();
    /** Set once an event reached the listener, so the round's end is reported to it. */
    public boolean needsIterationFinishedEvent;
    /** Set once the listener was removed; it gets no more events. */
    public boolean released;

    public ListenerSlot(Object listener) {
        this.listener = listener;
    }
}
