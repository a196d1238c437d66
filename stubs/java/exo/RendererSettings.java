/* Stand-in for Media3's DefaultRenderersFactory settings under the name the player setup uses: only the members the app calls. */
package exo;

/** The settings a renderers factory builds its renderers with, and the factory: one video and one audio renderer. */
public class RendererSettings implements render.RendererFactory {
    /** Whether a renderer falls back to another decoder when the first one fails to initialise. */
    public boolean decoderFallback;
    /** How Dolby Vision content is output. */
    public int dolbyVisionPolicy;
    /** Whether extension renderers are off (0), on (1) or preferred (2). */
    public int extensionMode;

    public RendererSettings() {
    }

    @Override
    public render.Renderer[] createRenderers(android.os.Handler eventHandler, Object videoListener, Object audioListener, Object textOutput, Object metadataOutput) {
        // Only two lambda renderers returning 2 and 1; DefaultRenderersFactory builds full video,
        // audio, text and metadata renderers.
        return new render.Renderer[] {() -> 2, () -> 1};
    }
}
