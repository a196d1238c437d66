/* Stand-in for the media-compat PlaybackStateCompat under the name its callers use. */
package session;

import android.media.session.PlaybackState;

/** A session's playback state as compat controllers read it; it hands on to the framework's PlaybackState. */
public final class SubtitleList {
    /** The framework state this wraps. */
    public final PlaybackState platform;

    private SubtitleList(PlaybackState platform) {
        this.platform = platform;
    }

    /** The compat state for a framework state, or null for null. */
    public static SubtitleList fromPlaybackState(PlaybackState state) {
        return state == null ? null : new SubtitleList(state);
    }

    public int getState() {
        return platform.getState();
    }

    public long getPosition() {
        return platform.getPosition();
    }

    public long getActions() {
        return platform.getActions();
    }
}
