/* Stand-in for EmojiCompat's emoji span (TypefaceEmojiSpan): only the members the app calls. */
package spans;

/**
 * Marks a range of text as one emoji, with the source that describes it.
 */
public class SourceSpan {

    public final SpanSource source;

    public SourceSpan(SpanSource source) {
        this.source = source;
    }
}
