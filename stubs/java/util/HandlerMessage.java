/* Stand-in for Media3's SystemHandlerWrapper.SystemMessage: only the members the app calls. */
package util;

import android.os.Message;

/** Holds one android Message until it is sent or recycled. */
public final class HandlerMessage {

    public Message message;

    private HandlerMessage(Message message) {
        this.message = message;
    }

    static HandlerMessage obtain(Message message) {
        // A new holder is made on each call, while Media3 reuses holders from a pool.
        return new HandlerMessage(message);
    }

    public void sendToTarget() {
        message.sendToTarget();
        message = null;
    }

    /** Lets go of the message without sending it. */
    public void recycle() {
        message = null;
    }
}
