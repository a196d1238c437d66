/* Stand-in for Glide's application Lifecycle under its shortened name. */
package s7;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The lifecycle request managers follow; the application's is always started.
 */
public final class f_2 {
    /** The request managers that follow this lifecycle. */
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();

    /** Adds a listener to this lifecycle. */
    public void e(Object listener) {
        // Only stores the listener; Glide's application lifecycle instead calls onStart on it at
        // once.
        listeners.add(listener);
    }
}
