package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A video output surface and the players that draw on it; releasing it first tells each player to
 * drop the surface.
 */
public final class SurfaceHolderState {

    /** The surface the players draw on, or null once released. */
    public Surface surface;
    /** The texture behind the surface, or null. */
    public SurfaceTexture surfaceTexture;
    /** The players' surface listeners. */
    @SuppressWarnings("rawtypes")
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
