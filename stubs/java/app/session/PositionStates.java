/* Stand-in for Media3's position-update check under a readable name. */
package app.session;

/** Decides whether a newer position may replace the one a controller holds. */
public final class PositionStates {
    private PositionStates() {
    }

    /** A position may replace another only while both are in the same item. */
    public static boolean canReplace(PositionState next, PositionState current) {
        return next.itemIndex == current.itemIndex;
    }
}
