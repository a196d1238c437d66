/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Listener of a player (Media3 Player.Listener); every callback does nothing unless overridden. */
public interface m1_2 extends media.PlayerListener {
    /** Playback state changed: the shortened name of onPlaybackStateChanged, which calls it. */
    default void C(int state) {
    }

    @Override
    default void onPlaybackStateChanged(int state) {
        C(state);
    }

    /** Repeat mode changed. */
    default void h(int repeatMode) {
    }

    /** Volume changed. */
    default void B(float volume) {
    }

    /** Events that happened in one looper iteration. */
    default void p(Object player, l1_2 events) {
    }
}
