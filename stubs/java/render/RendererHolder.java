/* Stand-in for the mpv render-surface holder: only the members the app calls. */
package render;

/** The surface state and player holder of one render surface; ensureReady() makes the state. */
public class RendererHolder {

    public final Object playerHolder;
    public Object state;

    public RendererHolder(Object playerHolder) {
        this.playerHolder = playerHolder;
    }

    /** Makes the surface state on first use. */
    public void ensureReady() {
        if (state == null) {
            state = new surface.SurfaceState((playback.PlayerHolder) playerHolder);
        }
    }
}
