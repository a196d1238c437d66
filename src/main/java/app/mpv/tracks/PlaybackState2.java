package app.mpv.tracks;

import g1.i1_2;
import g1.x2;
import g1.h1_2;

public final class PlaybackState2 {
    /** The error the player stopped with, or null. */
    public h1_2 renderer;
    /** The playback parameters (speed and pitch). */
    public i1_2 sampleStream;
    public x2 timeline;
    public boolean playWhenReady;
    /** Why playWhenReady last changed (Media3's PLAY_WHEN_READY_CHANGE_REASON_*). */
    public int playWhenReadyReason;
    public int playbackState;
    /** Why playback is suppressed while playWhenReady is set; 0 when it is not. */
    public int suppressionReason;
    public int repeatMode;
    public float speed;
    public long positionUs;
    public long durationUs;
    /** The reason of a position discontinuity not yet reported, or -1. */
    public int pendingDiscontinuityReason;
    public g1.f_2 audioAttributes;
    /** The output volume, 0 to 1. */
    public float volume = 1.0f;
    public long audioDelayMs;
    public long subtitleDelayMs;
    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean released;

    public final boolean isPlayable() {
        // Playable only with playWhenReady set and no suppression reason.
        if (!this.playWhenReady || this.suppressionReason != 0) {
            return false;
        }
        return true;
    }
}
