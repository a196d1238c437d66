/* Stand-in for EmojiCompat's emoji glyph source (TypefaceEmojiRasterizer): only the members the app calls. */
package spans;

/**
 * One emoji found in a text, and how it should be drawn.
 */
public class SpanSource {

    /**
     * State bits of this emoji. Bit 4 means the system font should draw it, so no span is added
     * for it.
     */
    public volatile int flags;
}
