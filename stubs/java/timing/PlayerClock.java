/* Stand-in for Media3's Clock: only the members the app calls. */
package timing;

import android.os.SystemClock;

/** The clock a player core measures time with; {@link #DEFAULT} is the system's. */
public class PlayerClock {

    public static final PlayerClock DEFAULT = new PlayerClock();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
