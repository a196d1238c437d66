/*
 * Holds the text of a character, comment or doctype token in a StringBuilder that reset empties,
 * so one instance is refilled for each token of its type.
 */
package htmlparse;

/** A token that carries text: a run of characters, a comment, or a doctype's name. */
public final class CharacterToken extends Token {

    /** The token's text as it is collected. */
    public static final class Data {
        private final StringBuilder text = new StringBuilder();

        public boolean hasContent() {
            return text.length() > 0;
        }

        public void append(CharSequence chars) {
            text.append(chars);
        }

        public void append(char c) {
            text.append(c);
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }

    public final Data data = new Data();

    public CharacterToken(int type) {
        super(type);
    }

    @Override
    public void reset() {
        // setLength(0) keeps the builder's capacity for the next token.
        data.text.setLength(0);
    }
}
