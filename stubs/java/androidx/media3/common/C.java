/* Stand-in for Media3's C: only the constants the app uses. */
package androidx.media3.common;

/**
 * Media3's shared constants.
 */
public final class C {

    private C() {
    }

    /** An unknown or unset time. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** An unknown or unset length. */
    public static final int LENGTH_UNSET = -1;

    public static final int TRACK_TYPE_AUDIO = 1;

    /** The sample can be decoded on its own. */
    public static final int BUFFER_FLAG_KEY_FRAME = 1;
}
