/* Stand-in for the preload manager's playback-position source: only the members the app calls. */
package position;

/** Holds the bundle whose current progress the preload manager reads. */
public class PositionSource {

    public final Object bundle;

    public PositionSource(Object bundle) {
        this.bundle = bundle;
    }
}
