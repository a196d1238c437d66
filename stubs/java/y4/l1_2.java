/* Stand-in for Media3's MediaSession under its shortened name: only the members the app calls. */
package y4;

import android.content.Context;

/** A media session around one player; the work is done by its implementation. */
public class l1_2 {
    /** The implementation that keeps controllers, commands and the player. */
    public final v1_2 a;

    public l1_2(Context context, String id, g1.o1_2 player, app.mediasession.ServiceRef callback) {
        this.a = new v1_2(this, context, id, player, callback);
    }

    /** Lets go of controllers and the player; the session can't be used after. */
    public void release() {
        a.release();
    }
}
