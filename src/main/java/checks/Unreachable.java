/*
 * fail always throws with a fixed message and never returns.
 */
package checks;

/** Throw helper for a branch that cannot be reached. */
public final class Unreachable {

    private Unreachable() {
    }

    public static void fail() {
        throw new IllegalStateException("Unreachable");
    }
}
