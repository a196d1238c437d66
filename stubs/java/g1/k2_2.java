/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** A position that a player state reports (Media3 SimpleBasePlayer.PositionSupplier). */
public interface k2_2 {
    /** The supplier that always reports 0. */
    j2_2 b = new j2_2(0L);

    /** The current position in milliseconds. */
    long get();
}
