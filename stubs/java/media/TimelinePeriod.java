/* Stand-in for Media3's Timeline.Period: only the members the app calls. */
package media;

/** One period of a timeline: its uid, window and where playback starts by default. */
public class TimelinePeriod {

    public Object uid;
    public int windowIndex;
    public long durationUs = -9223372036854775807L;
    /** Where playback starts when no position is given, in ms. */
    public long defaultPositionMs;
}
