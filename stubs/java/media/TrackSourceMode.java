/* Stand-in for Media3's SimpleBasePlayer.PositionSupplier: only the members the app calls. */
package media;

/** Supplies a position or duration in ms; DEFAULT always gives 0. */
public class TrackSourceMode {

    public static final TrackSourceMode DEFAULT = new TrackSourceMode(0);

    private final long valueMs;

    public TrackSourceMode(long valueMs) {
        this.valueMs = valueMs;
    }

    /**
     * Always the fixed value; Media3's suppliers can also extrapolate a position.
     */
    public long get() {
        return valueMs;
    }
}
