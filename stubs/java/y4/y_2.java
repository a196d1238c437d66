/* Stand-in for Media3's MediaController under its shortened name: a player that forwards to the session's player. */
package y4;

import android.os.Handler;
import android.os.Looper;

/** A controller of a session in this process: player calls go to the session's player on its thread. */
public class y_2 extends g1.c0_2 {
    /** The handler of the thread the controller is used on. */
    public final Handler k;
    /** Whether the controller let go of the session. */
    boolean released;

    public y_2(g1.o1_2 sessionPlayer, Looper applicationLooper) {
        super(sessionPlayer);
        this.k = new Handler(applicationLooper);
    }

    /** Runs the task now when on the controller's thread, else posts it there; nothing runs after release. */
    public void Z0(Runnable task) {
        if (released) {
            return;
        }
        if (Looper.myLooper() == k.getLooper()) {
            task.run();
        } else {
            k.post(task);
        }
    }

    /** Lets go of the session; pending tasks are dropped. */
    public void R0() {
        released = true;
        k.removeCallbacksAndMessages(null);
    }
}
