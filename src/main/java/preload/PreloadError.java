/*
 * Exception that carries the failed item beside the load error, so listeners can tell which
 * preload broke.
 */
package preload;

import java.io.IOException;

import media.Item;

/** A preload that failed: the item that was being preloaded and the load error. */
public final class PreloadError extends Exception {
    public final Item mediaItem;

    public PreloadError(Item mediaItem, IOException cause) {
        super(cause);
        this.mediaItem = mediaItem;
    }
}
