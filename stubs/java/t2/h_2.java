/* Stand-in for Media3's BinarySearchSeeker.SeekTimestampConverter under its shortened name. */
package t2;

/**
 * Turns a seek time into the timestamp value the stream's frames carry.
 */
public interface h_2 {

    /** The target timestamp for timeUs. */
    long b(long timeUs);
}
