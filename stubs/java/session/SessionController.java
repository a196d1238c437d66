/* Stand-in for the media-compat session state publisher under the name its callers use: it hands on to the framework's MediaSession. */
package session;

import android.media.session.MediaSession;
import android.media.session.PlaybackState;

/** Publishes a platform session's playback state. */
public final class SessionController {
    private final MediaSession session;

    public SessionController(MediaSession session) {
        this.session = session;
    }

    /** Publishes the state (a PlaybackState code) at the position, and whether the session is active. */
    public void setState(int state, long positionMs, boolean active) {
        session.setPlaybackState(new PlaybackState.Builder().setState(state, positionMs, 1f).build());
        session.setActive(active);
    }
}
