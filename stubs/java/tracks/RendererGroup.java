/* Stand-in for the renderers of a preload manager, with their capabilities: only the members the app calls. */
package tracks;

import render.Renderer;

/** The renderers a preload manager maps tracks to. */
public class RendererGroup {

    public final Renderer[] renderers;
    public final int kind;

    public RendererGroup(Renderer[] renderers, int kind) {
        this.renderers = renderers;
        this.kind = kind;
    }

    /** The track type of each renderer, in order. */
    public int[] getRendererInfo() {
        int[] types = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            types[i] = renderers[i].getTrackType();
        }
        return types;
    }
}
