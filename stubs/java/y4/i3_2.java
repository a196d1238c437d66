/* Stand-in for Media3's MediaSessionService under its shortened name: only the members the app calls. */
package y4;

import android.app.Service;

import java.util.HashMap;
import java.util.Map;

/** A service that hands controllers the sessions it keeps. */
public abstract class i3_2 extends Service {
    /** The foreground-notification mode the service uses when its player is idle: never. */
    public static final int o = 0;

    /** Guards the session map. */
    public final Object h = new Object();
    /** The sessions added so far, by id. */
    private final Map<String, l1_2> sessions = new HashMap<>();

    /** The session for a controller that asks to connect, or null to refuse it. */
    public abstract l1_2 g(d2_2 controller);

    /** Keeps a session so that later controllers can reach it. */
    public void b(l1_2 session) {
        synchronized (h) {
            // A session under an id already in use is simply replaced here; Media3 throws
            // IllegalArgumentException when a different session has that id.
            sessions.put(session.a.id, session);
        }
    }
}
