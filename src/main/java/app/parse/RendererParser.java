/*
 * Holds only the content kind that a player-response read is set up for; the value is fixed at
 * construction.
 */
package app.parse;

/** Reads the stream formats of a player response; type names the kind of content it reads. */
public final class RendererParser {
    /** The content kind; types 4 and 6 deliver their streams as manifests. */
    public final int type;

    public RendererParser(int type) {
        this.type = type;
    }
}
