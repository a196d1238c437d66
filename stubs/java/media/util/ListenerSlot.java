/* Stand-in for Media3's ListenerSet.ListenerHolder: only the members the app calls. */
package media.util;

/** One registered listener; once released it gets no more events. */
public final class ListenerSlot<T> {

    public final T listener;
    public boolean released;

    public ListenerSlot(T listener) {
        this.listener = listener;
    }

    void invoke(ListenerRegistry.Event<T> event) {
        if (!released) {
            event.invoke(listener);
        }
    }

    /** Marks the slot released and gives the listener the finishing event, if any. */
    public static <T> void release(ListenerSlot<T> slot, ListenerRegistry.Event<T> finishedEvent) {
        if (slot.released) {
            return;
        }
        slot.released = true;
        // The finishing event runs whenever one is given, unlike ListenerHolder, which runs it
        // only when the listener has flags not yet reported.
        if (finishedEvent != null) {
            finishedEvent.invoke(slot.listener);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerSlot && listener.equals(((ListenerSlot<?>) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
