/*
 * Loads the whole Reader into a String up front, then serves characters and substrings by moving
 * pos. The tokeniser can therefore look ahead, step back and scan without further I/O. Reading
 * past the end returns EOF instead of throwing, and the consumeTo methods stop at the end when
 * nothing matches.
 */
package htmlparse;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/** The markup being tokenised, read whole from a Reader, with a read position. */
public final class CharacterReader {
    /** Returned by current and consume at the end of the input. */
    public static final char EOF = '\uffff';

    /** Tracks source positions of the tokens; null when positions are not kept. */
    public Object tracker;
    private String input;
    private int pos;

    public CharacterReader(Reader reader) {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[8192];
        try {
            // Reads 8 KB chunks until -1; an IOException leaves as UncheckedIOException, so the
            // constructor declares no checked exception.
            for (int n; (n = reader.read(buffer)) != -1; ) {
                builder.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        input = builder.toString();
    }

    public boolean isEmpty() {
        return pos >= input.length();
    }

    public char current() {
        return isEmpty() ? EOF : input.charAt(pos);
    }

    public char consume() {
        char c = current();
        // pos advances even at the end, so isEmpty stays true, and one unconsume after that
        // returns to the end.
        pos++;
        return c;
    }

    public void unconsume() {
        // There is no bound check: callers must step back only after a consume.
        pos--;
    }

    public void advance(int count) {
        // count is not checked; overshooting just leaves the reader empty, since isEmpty tests
        // with >=.
        pos += count;
    }

    /** Whether the input at the position starts with the text, ignoring ASCII case. */
    public boolean matchesIgnoreCase(String text) {
        // regionMatches returns false when the text would run past the end.
        return input.regionMatches(true, pos, text, 0, text.length());
    }

    /** Consumes up to (not including) the first of the characters, or to the end. */
    public String consumeToAny(String chars) {
        int start = pos;
        // indexOf on the set string tests each character for membership.
        while (pos < input.length() && chars.indexOf(input.charAt(pos)) < 0) {
            pos++;
        }
        return input.substring(start, pos);
    }

    /** Consumes up to (not including) the text, or to the end when it doesn't occur. */
    public String consumeTo(String text) {
        int start = pos;
        int end = input.indexOf(text, pos);
        pos = end < 0 ? input.length() : end;
        return input.substring(start, pos);
    }

    /** Consumes up to "</" followed by the tag name in any case, or to the end. */
    public String consumeToEndTag(String tagName) {
        int start = pos;
        while (pos < input.length()) {
            // The name is matched as a prefix and need not be followed by '>' or a space.
            if (input.startsWith("</", pos) && input.regionMatches(true, pos + 2, tagName, 0, tagName.length())) {
                break;
            }
            pos++;
        }
        return input.substring(start, pos);
    }

    /** Releases the input. */
    public void close() {
        // Afterwards isEmpty is true and current returns EOF.
        input = "";
        pos = 0;
    }
}
