/*
 * A session points at its Owner, whose untyped state field holds the SessionState, so callers cast
 * it before use.
 */
package pipeline;

/** A named pipeline session; its owner keeps the session's state. */
public final class Session {
    /** Keeps the state of the sessions it owns. */
    public static final class Owner {
        /** The state ({@link SessionState}). */
        public Object state;
    }

    public final Owner owner;

    public Session(Owner owner) {
        this.owner = owner;
    }
}
