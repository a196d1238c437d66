/*
 * Checked exception that passes only a message string to its Exception superclass.
 */
package app.ecc;

public final class ReedSolomonException extends Exception {
    public ReedSolomonException(String message) {
        super(message);
    }
}
