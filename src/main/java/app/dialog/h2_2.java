/*
 * Packages one session change as a Runnable so it can be handed to the session's thread. run casts
 * value to the type that kind calls for and applies it, and any kind other than 13 or 9 throws
 * IllegalStateException.
 */
package app.dialog;

import g1.o1_2;

import x9.w0_2;

import y4.v1_2;

/**
 * A change to a media session that runs on the session's thread; kind picks it: 13 puts a new
 * player behind the session, 9 sets the media buttons offered to controllers.
 */
public final class h2_2 implements Runnable {

    /** The session implementation the change is made on. */
    public final v1_2 session;
    /** The player (kind 13) or the media-button list (kind 9). */
    public final Object value;
    /**
     * value must be of the type kind selects, or run fails with ClassCastException.
     */
    public final int kind;

    public h2_2(v1_2 session, Object value, int kind) {
        this.session = session;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                session.setPlayer((o1_2) value);
                return;
            case 9:
                session.setMediaButtonPreferences((w0_2) value);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
