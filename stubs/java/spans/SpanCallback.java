/* Stand-in for EmojiCompat's emoji processing callback: only the members the app calls. */
package spans;

/**
 * Told about each emoji found while a text is processed, and gives the result when done.
 */
public interface SpanCallback {

    /**
     * Handles the emoji at start..end of text. Returns whether processing should go on.
     */
    boolean applySpan(CharSequence text, int start, int end, SpanSource source);

    /**
     * The result of processing, or null when no emoji was handled.
     */
    Object getSpannableText();
}
