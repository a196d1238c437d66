/*
 * A plain holder with one constructor per role. The one-argument form leaves connection null, and
 * the two-argument form sets both fields.
 */
package app.session;

/**
 * Two roles under one name. For the mpv player it holds the binding that carries the session's
 * metadata; for a session command it stands for the controller, whose connection reads item
 * bundles.
 */
public final class SessionInfo {
    /** The binding that carries the session's metadata; null in the controller role. */
    public Object holder;
    /** The controller's connection that item bundles are read with; null in the holder role. */
    public final Object connection;

    public SessionInfo(Object holder) {
        this.holder = holder;
        // connection is final, so it must be assigned even in the holder role. Only holder can
        // change later.
        this.connection = null;
    }

    public SessionInfo(Object holder, Object connection) {
        this.holder = holder;
        this.connection = connection;
    }
}
