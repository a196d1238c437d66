/* Stand-in for the mpv render surface callbacks: only the members the app calls. */
package surface;

import android.view.Surface;

/** What a render surface tells the player and asks it to run. */
public interface PlayerCallbacks {

    void onSizeChanged(geometry.SurfaceSize size);

    boolean setSurface(Surface surface);

    void postToPlayer(Runnable task);

    void runOnPlayerThread(Runnable task);
}
