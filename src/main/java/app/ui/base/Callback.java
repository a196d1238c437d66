package app.ui.base;

/**
 * Told how a config load ended: {@link #performAction} once it succeeded, {@link #showError} with
 * the message when it failed. Each hook does nothing unless a subclass says otherwise.
 */
public class Callback {
    /** The load succeeded. */
    public void performAction() {
    }

    /** The live config was loaded again and the screen should show it anew. */
    public void refreshLive() {
    }

    /** The load failed with {@code message}. */
    public void showError(String message) {
    }
}
