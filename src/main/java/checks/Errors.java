/*
 * invalidArgument always throws, and the value is appended with no separator, so the message must
 * supply its own.
 */
package checks;

/** Throw helper for a rejected argument: the message is followed by the value. */
public final class Errors {

    private Errors() {
    }

    public static void invalidArgument(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
