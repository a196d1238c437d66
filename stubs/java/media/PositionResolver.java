/* Stand-in for Media3's SimpleBasePlayer content-position rule: only the members the app calls. */
package media;

/** Works out a content position. */
public final class PositionResolver {

    private PositionResolver() {
    }

    /** The given position, or the period's default position when it is C.TIME_UNSET. */
    public static long resolve(long positionMs, TrackSource source, TimelinePeriod period) {
        if (positionMs != -9223372036854775807L) {
            return positionMs;
        }
        return period == null ? 0 : period.defaultPositionMs;
    }
}
