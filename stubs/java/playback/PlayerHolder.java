/* Stand-in for the holder of the mpv player a render surface belongs to: only the members the app calls. */
package playback;

import android.os.Handler;

/** The player a surface renders for, with its handler; ready once the player has started. */
public class PlayerHolder {

    public final Object player;
    public final Handler handler;
    public boolean ready;

    public PlayerHolder(Object player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
