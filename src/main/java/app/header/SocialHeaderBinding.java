/*
 * Bundles references to the mpv session's shared objects so the property synchronizer and the
 * engine can reach all of them through one value. Nothing is copied, so each field is the live
 * object. Its only behaviour, setDoubleOption, passes a numeric option straight to the wrapper.
 */
package app.header;

import app.mpv.tracks.PlaybackClock;
import app.mpv.tracks.PlaybackState2;
import app.mpv2.MpvFlags;
import app.player.PlaylistState;
import app.ui.binding.ComponentWrapper;

/**
 * The mpv session's shared state as the property synchronizer and the engine see it: the
 * session flags, clock, property facade, playlist and playback state, and how to set a numeric
 * option on the running client.
 */
public final class SocialHeaderBinding {

    /** The session flags; options are only synced once they report initialized. */
    public final MpvFlags flags;

    public final PlaybackClock clock;

    /** The mpv property facade (ComponentWrapper kind 11). */
    public final ComponentWrapper wrapper;

    public final PlaylistState playlist;

    public final PlaybackState2 playbackState;

    /** Which role the merged class was built for. */
    public final int kind;

    /**
     * Stores each argument as given, with no null checks.
     */
    public SocialHeaderBinding(MpvFlags flags, PlaybackClock clock, ComponentWrapper wrapper,
            PlaylistState playlist, PlaybackState2 playbackState, int kind) {
        this.flags = flags;
        this.clock = clock;
        this.wrapper = wrapper;
        this.playlist = playlist;
        this.playbackState = playbackState;
        this.kind = kind;
    }

    /** Sets the numeric option name to value on the client. */
    public void setDoubleOption(String name, double value) {
        // Sends the value through the wrapper at once; this method does not look at flags.
        wrapper.setDoubleProperty(name, value);
    }
}
