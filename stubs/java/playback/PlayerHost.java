/* Stand-in for the danmaku preload scheduler's host: only the members the app calls. */
package playback;

/** The player context the scheduler reads, and which positions are ready to show. */
public class PlayerHost {

    public final Object context;
    /** Positions at or below this one are loaded. */
    public int readyUpTo = -1;
    /** The position the host plays now. */
    public int activePosition = -1;

    public PlayerHost(Object context) {
        this.context = context;
    }

    /** True while the position is the one the host plays now. */
    public boolean isActive(int position) {
        return position == activePosition;
    }

    public boolean isReady(int position) {
        return position <= readyUpTo;
    }
}
