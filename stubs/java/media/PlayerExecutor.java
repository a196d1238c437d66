/* Stand-in for Media3's application-looper executor of a player: only the members the app calls. */
package media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on the player's application looper (kind 0: the mpv player's). */
public final class PlayerExecutor implements Executor {

    public final Object player;
    public final int kind;
    private final Handler handler;

    public PlayerExecutor(app.mpv.MpvPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
        this.handler = player.handler;
    }

    @Override
    public void execute(Runnable task) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
