/* Stand-in for Media3's SeekMap: only the members the app calls. */
package extractor;

/**
 * Turns a media time into the byte positions to read from.
 */
public interface SeekMap {

    /** Whether seeking to a time other than the start is possible. */
    boolean isSeekable();

    /** The media's duration in microseconds, or C.TIME_UNSET. */
    long getDurationUs();

    /** The points at or around timeUs to start reading from. */
    SeekPoints getSeekPoints(long timeUs);
}
