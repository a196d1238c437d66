/* Stand-in for Media3's CompositeMediaSource (shortened i2 package): only the members the app calls. */
package i2;

import android.os.Handler;

import g1.x2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** A source made of child sources, each prepared under an id and heard back through x. */
public abstract class k_2 extends a_2 {
    /** The handler on the playback thread (eventHandler). */
    public Handler j;
    private final Map<Object, a_2> children = new LinkedHashMap<>();
    private final Map<Object, Caller> childCallers = new LinkedHashMap<>();

    /** prepareChildSource. */
    public final void y(Object id, a_2 child) {
        Caller caller = (source, timeline) -> x(id, source, timeline);
        // A repeated id replaces its entry, where Media3 rejects it; children get no transfer
        // listener.
        children.put(id, child);
        childCallers.put(id, caller);
        child.prepareSource(caller, null);
    }

    /** onChildSourceInfoRefreshed. */
    public abstract void x(Object id, a_2 child, x2 timeline);

    @Override
    public void k() throws IOException {
        for (a_2 child : children.values()) {
            child.k();
        }
    }

    @Override
    public void q() {
        for (Map.Entry<Object, a_2> entry : children.entrySet()) {
            entry.getValue().releaseSource(childCallers.get(entry.getKey()));
        }
        children.clear();
        childCallers.clear();
    }
}
