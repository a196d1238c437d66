/*
 * Mutable state that PlaybackClock uses to map incoming timestamps onto its own timeline.
 */
package app.mpv.tracks;

public final class TimeAnchor {
    public long offset;
    public long lastTime;
    public boolean needsReset;
}
