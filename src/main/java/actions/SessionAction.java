/*
 * Holds two untyped references that are fixed at construction and one mutable flag. Because the
 * flag is a public field, whoever shares this object reads and writes it directly, with no
 * locking.
 */
package actions;

/**
 * The mpv controller's idle handling state (kind 7): the playback clock (first), the session
 * (second), and whether the last seek ended playback (flag).
 */
public final class SessionAction {

    public final Object first;
    public final Object second;
    /** Set when a seek ended playback, so the next end-of-playback seek only consumes it. */
    public boolean flag;
    public final int kind;

    public SessionAction(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
