/* Stand-in for Media3's DefaultDrmSessionManager.PreacquiredSessionReference (shortened y1 package): only the members the app calls. */
package y1;

/** A session a manager acquired ahead of playback for a track; the app's UiTaskRunner (kind 19) releases it once. */
public class f_2 {

    /** The manager that keeps this reference in its n set until it is released. */
    public final g_2 j;
    /** The event dispatcher the session is released with, or null. */
    public final Object c;
    /** The session held, or null when none was acquired. */
    public i h;
    /** Whether the reference was released. */
    public boolean i;

    public f_2(g_2 manager, Object eventDispatcher) {
        this.j = manager;
        this.c = eventDispatcher;
        // Joins the set on construction; Media3 adds the reference only once its acquire runs.
        manager.n.add(this);
    }
}
