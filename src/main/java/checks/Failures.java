/*
 * failWith always throws, and the value is appended with no separator, so the message must supply
 * its own.
 */
package checks;

/** Throw helper for a state that must not happen: the message is followed by the value. */
public final class Failures {

    private Failures() {
    }

    public static void failWith(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
