/* Stand-in for Media3's Clock with its handler factory: only the members the app calls. It is a timing.PlayerClock. */
package util;

import android.os.Handler;
import android.os.Looper;

/** Time source of the player, and maker of its handlers. */
public class Clock extends timing.PlayerClock {

    /** The system clock. */
    public static final Clock DEFAULT = new Clock();

    /** A handler on the looper that calls back into callback (may be null). */
    public AnimationQueue newHandler(Looper looper, Handler.Callback callback) {
        return new AnimationQueue(new Handler(looper, callback));
    }

    /** Same as newHandler, under the name the player's helpers use. */
    public AnimationQueue create(Looper looper, Handler.Callback callback) {
        return newHandler(looper, callback);
    }
}
