/*
 * Functional interface with one no-argument hook, so a lambda can implement it.
 */
package app.os;

/** Told when an operation it waits for is cancelled. */
public interface CancelListener {
    void onCancel();
}
