/*
 * Callback interface that receives an event as an int token plus an untyped payload.
 */
package app.observers;

/** Told an event: its token and its payload. */
public interface Listener {

    void dispatch(int token, Object payload);
}
