/*
 * Carries one state object for the player's surface, fixed at construction.
 */
package app.surface;

/** Binds the player to its surface; state is the surface.SurfaceState. */
public class SurfaceBinding {

    public final Object state;

    public SurfaceBinding(Object state) {
        this.state = state;
    }
}
