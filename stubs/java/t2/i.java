/* Stand-in for Media3's BinarySearchSeeker.TimestampSearchResult under its shortened name. */
package t2;

/**
 * What a timestamp seeker found near the input's position.
 */
public final class i {

    /** The target lies at c. */
    public static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
    /** The frame found at c with timestamp b is after the target. */
    public static final int TYPE_TARGET_TIMESTAMP_OVERESTIMATED = -1;
    /** The frame found at c with timestamp b is before the target. */
    public static final int TYPE_TARGET_TIMESTAMP_UNDERESTIMATED = -2;
    /** No timestamp was found. */
    public static final int TYPE_NO_TIMESTAMP = -3;

    /** One of the TYPE_ constants. */
    public final int a;
    /** The timestamp found, for the two estimate types. */
    public final long b;
    /** The byte position of the frame found. */
    public final long c;

    public i(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.a = type;
        this.b = timestampToUpdate;
        this.c = bytePositionToUpdate;
    }
}
