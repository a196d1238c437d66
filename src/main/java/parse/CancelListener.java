/*
 * Two outcomes: onResult carries the key, address and flag, and onCancel carries nothing.
 */
package parse;

/** Told how a play-address lookup ended: the address found, or that it was called off or failed. */
public interface CancelListener {
    void onCancel();

    /** The site key, the play address and the flag (source line) it belongs to. */
    void onResult(String key, String url, String flag);
}
