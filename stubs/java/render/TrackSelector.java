/* Stand-in for Media3's TrackSelector base: only the members the app calls. */
package render;

/** Picks which tracks the renderers play. */
public abstract class TrackSelector {

    /** Called when the selection must be redone, or null. */
    public Runnable invalidationListener;

    public void init(Runnable invalidationListener) {
        this.invalidationListener = invalidationListener;
    }

    /** Asks for the selection to be redone. */
    public void invalidate() {
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }
}
