/*
 * Shares four untyped references and two flags between the code that asks for a video restart and
 * the code that performs it. refresh is the only behaviour: it clears restart, marks active and
 * runs the callback, which must be a Runnable or the cast fails.
 */
package app.access;

/**
 * Whether the mpv player must restart its video output after a track change, and the objects it
 * reads to decide: the playback clock, the track context, the layout metrics and the restart
 * callback.
 */
public final class MpvPropertyAccess {

    public final Object clock;
    /** The player's track state. */
    public final Object context;
    public final Object layout;
    /** Restarts the video output. */
    public final Object callback;
    /** Set while a restart is under way. */
    public boolean active;
    /** Set when the track change asks for a video restart. */
    public boolean restart;

    public MpvPropertyAccess(Object clock, Object context, Object layout, Object callback) {
        this.clock = clock;
        this.context = context;
        this.layout = layout;
        this.callback = callback;
    }

    /** Restarts the video output now and clears the pending request. */
    public void refresh() {
        // restart is cleared before the callback runs, so a new request raised during the callback
        // stays set.
        restart = false;
        // Nothing in this class clears active; the code that finishes the restart has to reset it.
        active = true;
        ((Runnable) callback).run();
    }
}
