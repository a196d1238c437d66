/* Stand-in for Media3's ListenerSet: only the members the app calls. */
package media.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners of one kind that get events on one looper. An event sent from another thread is
 * posted to the looper; one sent on it is delivered at once.
 */
public class ListenerRegistry<T> {

    /** One call made on every listener. */
    public interface Event<T> {
        void invoke(T listener);
    }

    /** Every listener, in the order added. */
    public final CopyOnWriteArraySet<ListenerSlot<T>> slots = new CopyOnWriteArraySet<>();
    /** Run on each listener when it is released, or null. */
    public final Event<T> finishedEvent;
    public final Looper looper;
    private final Handler handler;
    /** Events queued and not yet delivered. */
    private final ArrayDeque<Event<T>> queued = new ArrayDeque<>();
    private boolean released;
    /** Run on each listener with the flags of the events a flush delivered, or null (Media3's iteration-finished event). */
    public java.util.function.BiConsumer<T, media.FlagSet> batchEvent;
    /** The flags of the events delivered since the last batch. */
    private final android.util.SparseBooleanArray batchFlags = new android.util.SparseBooleanArray();

    public ListenerRegistry(Looper looper) {
        this(looper, null);
    }

    public ListenerRegistry(Looper looper, Event<T> finishedEvent) {
        this.looper = looper;
        this.handler = new Handler(looper);
        this.finishedEvent = finishedEvent;
    }

    /** Throws when called off the registry's looper. */
    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Listeners are accessed on the wrong thread.");
        }
    }

    public void add(T listener) {
        // A null listener is quietly skipped here, unlike Media3's ListenerSet, which rejects it
        // with a NullPointerException.
        if (!released && listener != null) {
            slots.add(new ListenerSlot<>(listener));
        }
    }

    public void remove(T listener) {
        for (ListenerSlot<T> slot : slots) {
            if (slot.listener.equals(listener)) {
                ListenerSlot.release(slot, finishedEvent);
                slots.remove(slot);
            }
        }
    }

    /** Queues the event and delivers the queue to every listener still registered. */
    public void sendEvent(int eventFlag, Event<T> event) {
        synchronized (queued) {
            queued.add(event);
            batchFlags.put(eventFlag, true);
        }
        flush();
    }

    /** Delivers every queued event, on the registry's looper. */
    public void flush() {
        if (Looper.myLooper() != looper) {
            handler.post(this::flush);
            return;
        }
        while (true) {
            Event<T> event;
            android.util.SparseBooleanArray flags = null;
            synchronized (queued) {
                event = queued.poll();
                if (event == null && batchFlags.size() > 0) {
                    flags = batchFlags.clone();
                    batchFlags.clear();
                }
            }
            if (flags != null && batchEvent != null) {
                media.FlagSet set = new media.FlagSet(flags);
                deliver(listener -> batchEvent.accept(listener, set));
            }
            if (event == null) {
                return;
            }
            deliver(event);
        }
    }

    private void deliver(Event<T> event) {
        // Events go to the slots registered when they run, not when they were queued, unlike
        // ListenerSet, which snapshots its listeners at queue time.
        for (ListenerSlot<T> slot : slots) {
            slot.invoke(event);
        }
    }

    /** Releases every listener; no event reaches them afterwards. */
    public void release() {
        for (ListenerSlot<T> slot : slots) {
            ListenerSlot.release(slot, finishedEvent);
        }
        slots.clear();
        released = true;
    }
}
