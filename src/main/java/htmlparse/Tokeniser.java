/*
 * Holds the state shared by the tokeniser's states: one reused token of each kind, the current
 * state and the raw-text element. emitTag finishes the tag's last attribute, switches to RawText
 * for the listed elements and sets emitted. The consumer must take emitted before the next emit
 * overwrites it. Character references are decoded by a small scanner over either the main reader
 * or a throwaway reader for raw text.
 */
package htmlparse;

/**
 * Reads tokens from the markup: characters collect in charToken, and a finished tag, comment,
 * doctype or the end of input is put in emitted with emitPending set.
 */
public final class Tokeniser {
    /** Elements whose content is read as plain text up to their end tag. */
    private static final java.util.Set<String> RAW_TEXT = java.util.Set.of(
            "script", "style", "textarea", "title", "xmp", "iframe", "noembed", "noframes");

    public final TreeBuilder builder;
    public final CharacterReader reader;
    public final CharacterToken charToken = new CharacterToken(Token.CHARACTER);
    public TokeniserState state = TokeniserState.Data;
    /** Whether emitted holds a token that is not yet taken. */
    public boolean emitPending;
    public Token emitted;
    /**
     * startTag and endTag are reused for every tag; createTag resets one of them and makes it
     * current.
     */
    final TagToken startTag;
    final TagToken endTag;
    final CharacterToken comment = new CharacterToken(Token.COMMENT);
    final CharacterToken doctype = new CharacterToken(Token.DOCTYPE);
    final Token eof = new Token(Token.EOF);
    /** The tag being read. */
    TagToken tag;
    /** The element whose raw text is being read. */
    String rawTextElement;

    public Tokeniser(TreeBuilder builder) {
        this.builder = builder;
        this.reader = builder.reader;
        this.startTag = new TagToken(Token.START_TAG, builder);
        this.endTag = new TagToken(Token.END_TAG, builder);
    }

    void emit(Token token) {
        // Overwrites any token not yet taken.
        emitted = token;
        emitPending = true;
    }

    void createTag(boolean start) {
        tag = start ? startTag : endTag;
        // The reset is needed because the instance still carries the previous tag's name and
        // attributes.
        tag.reset();
    }

    /** Emits the tag being read; a start tag of a raw-text element switches to raw text. */
    void emitTag() {
        // Flushes the attribute still being built, so it reaches the map before the token leaves.
        tag.finishAttribute();
        state = TokeniserState.Data;
        // A self-closing start tag has no content, so the tokeniser stays in Data.
        if (tag.type == Token.START_TAG && !tag.selfClosing) {
            // The normalised name, so "SCRIPT" matches "script" when case is not kept.
            String name = tag.normalName();
            if (RAW_TEXT.contains(name)) {
                rawTextElement = name;
                state = TokeniserState.RawText;
            }
        }
        emit(tag);
    }

    /** Elements whose raw text still has its character references decoded. */
    private static final java.util.Set<String> ESCAPABLE_RAW_TEXT = java.util.Set.of("title", "textarea");

    /** The raw text of the current element, with references decoded where the element allows them. */
    String rawText(String text) {
        // Only title and textarea are decoded; other raw-text elements, and text with no '&', come
        // back unchanged.
        if (!ESCAPABLE_RAW_TEXT.contains(rawTextElement) || text.indexOf('&') < 0) {
            return text;
        }
        // A separate reader leaves the main reader's position untouched.
        CharacterReader textReader = new CharacterReader(new java.io.StringReader(text));
        StringBuilder decoded = new StringBuilder();
        while (true) {
            // Copies up to the next '&'; if the text ended there, the result is complete.
            decoded.append(textReader.consumeToAny("&"));
            if (textReader.isEmpty()) {
                return decoded.toString();
            }
            // Skips the '&' before decoding what follows it.
            textReader.consume();
            decoded.append(consumeCharacterReference(textReader));
        }
    }

    /** Decodes a character reference after '&'; an unknown one stays as written. */
    String consumeCharacterReference() {
        return consumeCharacterReference(reader);
    }

    private static String consumeCharacterReference(CharacterReader reader) {
        if (reader.current() == '#') {
            reader.consume();
            // The hex form accepts either case, so "&#x41;" and "&#X41;" both give "A".
            boolean hex = reader.current() == 'x' || reader.current() == 'X';
            if (hex) {
                reader.consume();
            }
            // Digits run to the first delimiter, so "&#65 " stops at the space, and the ';' is
            // optional.
            String digits = reader.consumeToAny(";<&\"' \t\n\r\f>");
            if (reader.current() == ';') {
                reader.consume();
            }
            try {
                // "&#65;" parses to 65 and yields "A"; 0 or a value above Character.MAX_CODE_POINT
                // yields U+FFFD.
                int code = Integer.parseInt(digits, hex ? 16 : 10);
                return new String(Character.toChars(code <= 0 || code > Character.MAX_CODE_POINT ? 0xFFFD : code));
            } catch (NumberFormatException e) {
                // Unparseable digits (none, letters in decimal, or too long for an int) come back
                // as read, while a consumed ';' is not restored.
                return "&#" + (hex ? "x" : "") + digits;
            }
        }
        StringBuilder name = new StringBuilder();
        // Names are read greedily as letters and digits, up to 32, so "&ampx" reads "ampx" and
        // matches nothing.
        while (name.length() < 32 && Character.isLetterOrDigit(reader.current())) {
            name.append(reader.consume());
        }
        String value = NAMED.get(name.toString());
        if (value == null) {
            // An unknown name comes back with its '&', already consumed from the reader.
            return "&" + name;
        }
        if (reader.current() == ';') {
            reader.consume();
        }
        return value;
    }

    /**
     * Only these fifteen named references are known; any other name is kept as written.
     */
    private static final java.util.Map<String, String> NAMED = java.util.Map.ofEntries(
            java.util.Map.entry("amp", "&"), java.util.Map.entry("lt", "<"), java.util.Map.entry("gt", ">"),
            java.util.Map.entry("quot", "\""), java.util.Map.entry("apos", "'"), java.util.Map.entry("nbsp", "\u00a0"),
            java.util.Map.entry("copy", "\u00a9"), java.util.Map.entry("reg", "\u00ae"), java.util.Map.entry("hellip", "\u2026"),
            java.util.Map.entry("mdash", "\u2014"), java.util.Map.entry("ndash", "\u2013"), java.util.Map.entry("laquo", "\u00ab"),
            java.util.Map.entry("raquo", "\u00bb"), java.util.Map.entry("middot", "\u00b7"), java.util.Map.entry("times", "\u00d7"));
}
