/* Stand-in for Media3's Renderer: only the members the app calls. */
package render;

/** Renders one track type. */
public interface Renderer {

    /** C.TRACK_TYPE_* this renderer plays. */
    int getTrackType();
}
