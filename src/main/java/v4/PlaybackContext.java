package v4;

import java.util.Set;

import app.ui.binding.MixedBinding;

/** What the mpv track and layout code reads about the current playback. */
public final class PlaybackContext {
    /** Flags of the playback; flag 2 keeps the video layout as it is. */
    public final Set<Integer> flags;
    /** The mpv session; tracks are read only while it is active. */
    public final Session session;
    /** The mpv properties, read through its payload. */
    public final MixedBinding properties;

    public PlaybackContext(Set<Integer> flags, Session session, MixedBinding properties) {
        this.flags = flags;
        this.session = session;
        this.properties = properties;
    }

    /** An mpv session, as far as the track code asks about it. */
    public interface Session {
        boolean isActive();
    }
}
