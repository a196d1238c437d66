/* Stand-in for an audio-route binding holder of the player library: only the members the app calls. */
package audio;

/** Holds the binding a route change is reported to. */
public class AudioRouteBinding {

    public final Object binding;

    public AudioRouteBinding(Object binding) {
        this.binding = binding;
    }
}
