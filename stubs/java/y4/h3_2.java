/* Stand-in for Media3's MediaSessionService binder stub under its shortened name: only the members the app calls. */
package y4;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The service's binder side: it keeps the controllers still waiting for a session. */
public final class h3_2 {
    /** The service, held weakly so a stale binder doesn't keep it alive. */
    public final WeakReference<i3_2> d;
    /** Controllers whose connection is still being handled. */
    public final Set<n_2> f = Collections.synchronizedSet(new HashSet<>());

    public h3_2(i3_2 service) {
        this.d = new WeakReference<>(service);
    }
}
