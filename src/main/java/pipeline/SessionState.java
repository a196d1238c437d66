/*
 * name can change over the session's life, while holder is fixed at construction.
 */
package pipeline;

/** The state of a session: its current name and the holder of its results. */
public final class SessionState {
    public String name;
    public final StateHolder holder;

    public SessionState(StateHolder holder) {
        this.holder = holder;
    }
}
