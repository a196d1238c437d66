/* Stand-in for Guava's Longs/Media3 Util.constrainValue: only the members the app calls. */
package util;

/** Number helpers. */
public final class Numbers {

    private Numbers() {
    }

    public static long clamp(long value, long min, long max) {
        // Like Media3's constrainValue and unlike Guava's Longs.constrainToRange, a min above max
        // is not rejected; the result is then min.
        return Math.max(min, Math.min(value, max));
    }
}
