/* Stand-in for Media3's HlsMediaPlaylist.Segment: only the members the app calls. */
package segments;

/** One media segment of a playlist: its address, duration and start time in the playlist. */
public final class Segment {
    public final String url;
    public final long durationUs;
    public final long relativeStartTimeUs;

    public Segment(String url, long durationUs, long relativeStartTimeUs) {
        this.url = url;
        this.durationUs = durationUs;
        this.relativeStartTimeUs = relativeStartTimeUs;
    }
}
