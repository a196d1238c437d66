/* Stand-in for Media3's HandlerWrapper as the player's internal side uses it: only the members the app calls. */
package util;

import android.os.Handler;

/** A handler wrapper that also hands out recyclable messages. */
public class HandlerWrapper extends AnimationQueue {

    public HandlerWrapper(Handler handler) {
        super(handler);
    }

    /** A message for this handler with what, arg1 and arg2 set. */
    public HandlerMessage obtainMessage(int what, int arg1, int arg2) {
        return HandlerMessage.obtain(handler.obtainMessage(what, arg1, arg2));
    }
}
