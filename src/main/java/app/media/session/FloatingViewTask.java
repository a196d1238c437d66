/*
 * An immutable request object that carries only the view and does no work itself.
 */
package app.media.session;

/** Asks for a floating view to be shown. */
public final class FloatingViewTask {
    /** The view to show. */
    public final FloatingView a;

    public FloatingViewTask(FloatingView view) {
        this.a = view;
    }
}
