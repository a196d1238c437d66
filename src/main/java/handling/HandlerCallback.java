/*
 * Routes android Handler messages to a holder by kind. Only kind 4 is handled; any other kind
 * returns false, so the Handler goes on to its own handleMessage.
 */
package handling;

import android.os.Handler;
import android.os.Message;

import app.core.MultiHolder;

/**
 * A handler callback that hands each message to its holder; kind picks the holder's job. Kind 4:
 * a session controller's handler, where every message flushes the command queue to the session.
 */
public final class HandlerCallback implements Handler.Callback {
    public final Object holder;
    public final int kind;

    public HandlerCallback(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 4) {
            ((MultiHolder) holder).flushCommandQueue();
            // The message counts as handled; its what and contents are never read.
            return true;
        }
        return false;
    }
}
