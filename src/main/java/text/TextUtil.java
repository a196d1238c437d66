/*
 * Static helper that trims text and maps null to the empty string.
 */
package text;

/**
 * Text helpers for the values the danmaku bridge sends.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** The text with its outer whitespace removed; a missing value becomes the empty string. */
    public static String normalize(String text) {
        // trim strips characters up to U+0020 from both ends.
        return text == null ? "" : text.trim();
    }
}
