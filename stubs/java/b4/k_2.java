/* Stand-in for Media3's SubtitleOutputBuffer (shortened b4 package): only the members the app calls. */
package b4;

/** A decoder output buffer that holds decoded subtitle cues with their time offset. */
public abstract class k_2 extends p1.h_2 {
    /** The decoded subtitle, or null. */
    public Object subtitle;
    /** Offset added to the subtitle's event times, in microseconds. */
    public long subsampleOffsetUs;

    @Override
    public void clear() {
        super.clear();
        subtitle = null;
        subsampleOffsetUs = 0L;
    }
}
