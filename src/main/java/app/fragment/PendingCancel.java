/*
 * A single method, so a lambda or method reference can stand in.
 */
package app.fragment;

/** Work that was started and can still be called off. */
public interface PendingCancel {
    void cancel();
}
