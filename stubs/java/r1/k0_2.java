/* Stand-in for a Media3 listener set holder (shortened r1 package): only the members the app calls. */
package r1;

import java.util.concurrent.CopyOnWriteArraySet;

/** Holds the registrations (d.h) that track updates are sent to. */
public final class k0_2 {
    public final Listeners d = new Listeners();

    /** The registrations. */
    public static final class Listeners {
        public final CopyOnWriteArraySet<r2.v_2> h = new CopyOnWriteArraySet<>();
    }
}
