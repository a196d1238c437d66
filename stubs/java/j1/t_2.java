/* Stand-in for Media3's ListenerSet under its shortened name: it is a media.util.ListenerRegistry. common.ReleaseCallback callers point here. */
package j1;

import android.os.Looper;

import media.util.ListenerRegistry;

/** A listener set whose events may only be sent from its own thread (a). */
public class t_2 extends ListenerRegistry<Object> {

    /** The thread that owns the set. */
    public final Thread a;

    public t_2(Looper looper) {
        super(looper);
        this.a = looper.getThread();
    }

    /** Sends the event (a ListenerRegistry.Event) under the flag; -1 means no flag. */
    public void f(int eventFlag, Object event) {
        sendEvent(eventFlag, (ListenerRegistry.Event<Object>) event);
    }
}
