/* Stand-in for the mpv OSD surface bridge: only the members the app calls. */
package player;

/** Holds the OSD renderer and the handle of the player it draws for. */
public class OsdBridge {

    public final Object renderer;
    public final Object handle;

    public OsdBridge(Object renderer, Object handle) {
        this.renderer = renderer;
        this.handle = handle;
    }
}
