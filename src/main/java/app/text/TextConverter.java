/*
 * Normalises text with Unicode NFKC and then trims it, turning null into the empty string.
 */
package app.text;

import java.text.Normalizer;

/**
 * Brings a title into the form the danmaku API matches on: compatibility-normalised (full-width
 * letters and digits become their plain forms) and trimmed; null becomes "".
 */
public final class TextConverter {

    private TextConverter() {
    }

    public static String convert(String text) {
        if (text == null) {
            return "";
        }
        // Trimming runs after NFKC so that spaces produced by normalisation are trimmed as well;
        // for example, a full-width space becomes an ordinary space and is then removed.
        return Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
    }
}
