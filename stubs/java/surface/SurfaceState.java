/* Stand-in for the mpv render surface's state: only the members the app calls. */
package surface;

/**
 * The surface mpv draws into, its size, the client it is told through and the player holder: the
 * app's app.video.SurfaceState under the name the render code uses.
 */
public class SurfaceState extends app.video.SurfaceState {

    public SurfaceState(playback.PlayerHolder player) {
        super(player);
    }
}
