/* Stand-in for Media3's controller connection task under a readable name. */
package app.mediasession;

import android.os.Bundle;

/** Prepares one connection on the player control's executor. */
public final class ActionTask implements Runnable {
    private final PlayerControl control;
    private final ItemWork item;
    private final String sessionId;
    private final Bundle hints;

    public ActionTask(PlayerControl control, ItemWork item, String sessionId, Bundle hints) {
        this.control = control;
        this.item = item;
        this.sessionId = sessionId;
        this.hints = hints;
    }

    @Override
    public void run() {
        item.start(sessionId, hints);
    }
}
