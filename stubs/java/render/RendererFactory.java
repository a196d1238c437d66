/* Stand-in for Media3's RenderersFactory: only the members the app calls. */
package render;

import android.os.Handler;

/** Makes a player's renderers. */
public interface RendererFactory {

    Renderer[] createRenderers(Handler eventHandler, Object videoListener, Object audioListener, Object textOutput, Object metadataOutput);
}
