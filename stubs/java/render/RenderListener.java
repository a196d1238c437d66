/* Stand-in for Media3's VideoRendererEventListener: only the members the app calls. */
package render;

/** Hears a video renderer's events. */
public interface RenderListener {

    default void onVideoDisabled(Object counters) {
    }
}
