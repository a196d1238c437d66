/*
 * Holds a title's duration and chapter start marks; duration() returns the stored durationMs.
 */
package timing;

/** A title's length and its chapter starts, both in milliseconds. */
public class TrackTimes {
    public final long durationMs;
    public final long[] marks;

    public TrackTimes(long durationMs, long[] marks) {
        this.durationMs = durationMs;
        // The marks array is kept as given, not copied.
        this.marks = marks;
    }

    public long duration() {
        return durationMs;
    }
}
