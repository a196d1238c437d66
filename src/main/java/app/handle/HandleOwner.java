/*
 * Gives callers the session handle without exposing the owner's other members.
 */
package app.handle;

/** Owns a session handle. */
public interface HandleOwner {

    Handle getHandle();
}
