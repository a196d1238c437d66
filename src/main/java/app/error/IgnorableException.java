/*
 * A checked exception, so a converter must declare it; one constructor leaves the message null and
 * the other passes it to Exception.
 */
package app.error;

/** Thrown by a converter for an item that is to be dropped without reporting an error. */
public class IgnorableException extends Exception {
    public IgnorableException() {
    }

    public IgnorableException(String message) {
        super(message);
    }
}
