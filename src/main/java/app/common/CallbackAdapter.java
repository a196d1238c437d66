/*
 * Holds its three constructor values and nothing else; components and flags are plain Objects that
 * the reader casts back.
 */
package app.common;

/**
 * Reports the mpv track controller's results back to the player's components (kind 2), which it
 * gets while they are still being built.
 */
public final class CallbackAdapter {

    public final Object components;
    public final Object flags;
    public final int kind;

    public CallbackAdapter(Object components, Object flags, int kind) {
        this.components = components;
        this.flags = flags;
        this.kind = kind;
    }
}
