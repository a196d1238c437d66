package app.net;

/**
 * Told how a sync request ended: {@link #onSuccess} once the server accepted it, {@link #onError}
 * with the message when it failed. Each hook does nothing unless a subclass says otherwise.
 */
public class Callback {

    /** The request succeeded. */
    public void onSuccess() {
    }

    /** The request failed with {@code msg}. */
    public void onError(String msg) {
    }
}
