package app.mpv.tracks;

import g1.SampleStream;
import g1.Timeline;
import g1.TimelineWindows;

public final class PlaybackState2 {
    public TimelineWindows renderer;
    public SampleStream sampleStream;
    public Timeline timeline;
    public boolean playWhenReady;
    public int playbackState;
    public int suppressCount;
    public int repeatMode;
    public float speed;
    public long positionUs;
    public long durationUs;
    public int errorCount;
    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean released;

    public final boolean isPlayable() {
        // Playable only with playWhenReady set and a suppressCount of zero.
        if (!this.playWhenReady || this.suppressCount != 0) {
            return false;
        }
        return true;
    }
}
