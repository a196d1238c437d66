/* Stand-in for Media3's StateHolder value, under its shortened name: the app's ObservedValue with the shortened members and the count of updates still pending. */
package i5;

import state.ObservedValue;

/** Holds one player value (the audio session id), the handler of its thread and its fallback. */
public class b_2 extends ObservedValue {

    /** How many updates are posted and not yet applied. */
    public int a;

    /** The util.HandlerWrapper of the thread the value belongs to (the same as handler). */
    public final Object c;

    /** The value used when a caller sets none (0). */
    public final Object e;

    public b_2(Object handlerWrapper, Object initial, Object fallback) {
        super(initial, handlerWrapper);
        this.c = handlerWrapper;
        this.e = fallback;
    }

    /** getValue. */
    public Object k() {
        return get();
    }

    /** Posts an update task to the value's thread. */
    public void v(Runnable task) {
        ((util.HandlerWrapper) c).post(task);
    }

    /** setValue. */
    public void B(int newValue) {
        value = Integer.valueOf(newValue);
    }
}
