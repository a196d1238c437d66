/* Stand-in for Media3's DefaultDrmSession (shortened y1 package): only the members the app calls. */
package y1;

/** A DRM session of a manager, open while anything holds it. */
public class d_2 implements i {

    /** The manager whose sessions list holds this session while it is open. */
    public final g_2 manager;
    /** How many holds there are on the session. */
    public int referenceCount = 1;

    public d_2(g_2 manager) {
        this.manager = manager;
        manager.m.add(this);
    }

    /** Drops one hold; the last one closes the session and takes it off the manager's list. */
    @Override
    public void d(Object eventDispatcher) {
        // A release with no holds left throws here; Media3's DefaultDrmSession logs an error and
        // returns instead.
        if (referenceCount <= 0) {
            throw new IllegalStateException("Session released more often than acquired");
        }
        referenceCount--;
        if (referenceCount == 0) {
            manager.m.remove(this);
        }
    }
}
