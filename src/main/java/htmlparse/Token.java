/*
 * Base of all tokens, whose type is one of the constants below and fixed at construction;
 * subclasses override reset to clear their collected content.
 */
package htmlparse;

/** One token of the markup; the type tells which (1 doctype ... 7 end of input). */
public class Token {
    public static final int DOCTYPE = 1;
    public static final int START_TAG = 2;
    public static final int END_TAG = 3;
    public static final int COMMENT = 4;
    public static final int CHARACTER = 5;
    public static final int EOF = 7;

    public final int type;

    public Token(int type) {
        this.type = type;
    }

    /** Clears the token so the tokeniser can fill it again. */
    public void reset() {
    }
}
