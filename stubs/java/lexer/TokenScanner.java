/* Stand-in for NewPipe Extractor's JavaScript TokenStream under the name the code uses: a small scanner of names, keywords, numbers, strings, comments and punctuation, with the types of syntax.TokenTypes. */
package lexer;

import syntax.TokenTypes;

/** Reads JavaScript source token by token; a '/' is left to the caller to read as a regular expression. */
public final class TokenScanner {
    private final String source;
    /** The index of the next char to read. */
    public int cursor;
    /** Where the last token starts and ends (exclusive). */
    public int tokenStart;
    public int tokenEnd;
    /** The line of the last token, counting from 1. */
    public int lineNumber = 1;
    /** How many chars of the buffer are in use; setting it to 0 empties the buffer. */
    public int bufferLength;
    private final StringBuilder buffer = new StringBuilder();

    public TokenScanner(String source) {
        this.source = source;
    }

    /** The next char, or -1 at the end of the source. */
    public int readChar(boolean inToken, boolean inFlags) {
        return cursor < source.length() ? source.charAt(cursor++) : -1;
    }

    /** Puts back the char that readChar gave; -1 puts back nothing. */
    public void unreadChar(int c) {
        if (c != -1) {
            cursor--;
        }
    }

    public void unreadCharIgnoreLineEnd(int c) {
        unreadChar(c);
    }

    /** Adds a char to the text of the token being read. */
    public void append(int c) {
        buffer.setLength(bufferLength);
        buffer.append((char) c);
        bufferLength++;
    }

    /** Reads the next token and answers its type. */
    public int nextToken() {
        int length = source.length();
        while (cursor < length && (source.charAt(cursor) == ' ' || source.charAt(cursor) == '\t' || source.charAt(cursor) == '\r')) {
            cursor++;
        }
        tokenStart = cursor;
        int type = cursor < length ? scan(source.charAt(cursor++)) : TokenTypes.EOF;
        tokenEnd = cursor;
        return type;
    }

    private int scan(char c) {
        int length = source.length();
        if (c == '\n') {
            lineNumber++;
            return TokenTypes.EOL;
        }
        if (c == '/' && cursor < length && source.charAt(cursor) == '/') {
            while (cursor < length && source.charAt(cursor) != '\n') {
                cursor++;
            }
            return TokenTypes.COMMENT;
        }
        if (c == '/' && cursor < length && source.charAt(cursor) == '*') {
            int end = source.indexOf("*/", cursor + 1);
            cursor = end < 0 ? length : end + 2;
            return TokenTypes.COMMENT;
        }
        if (c == '/') {
            if (cursor < length && source.charAt(cursor) == '=') {
                cursor++;
                return TokenTypes.ASSIGN_DIV;
            }
            return TokenTypes.DIV;
        }
        // The string's text is not collected and escapes are not decoded. An unclosed string runs
        // to the end of the source, where Rhino's scanner reports an error.
        if (c == '"' || c == '\'' || c == '`') {
            while (cursor < length && source.charAt(cursor) != c) {
                cursor += source.charAt(cursor) == '\\' ? 2 : 1;
            }
            cursor = Math.min(cursor + 1, length);
            return TokenTypes.STRING;
        }
        if (Character.isJavaIdentifierStart(c) || Character.isDigit(c)) {
            // Only '.' extends a number beyond identifier chars, so 1e+5 stops at '+', whereas
            // Rhino reads signed exponents.
            while (cursor < length && (Character.isJavaIdentifierPart(source.charAt(cursor)) || Character.isDigit(c) && source.charAt(cursor) == '.')) {
                cursor++;
            }
            return Character.isDigit(c) ? TokenTypes.NUMBER : wordType(source.substring(tokenStart, cursor));
        }
        switch (c) {
            case '{': return TokenTypes.LC;
            case '}': return TokenTypes.RC;
            case '(': return TokenTypes.LP;
            case ')': return TokenTypes.RP;
            case '[': return TokenTypes.LB;
            case ']': return TokenTypes.RB;
            case ',': return TokenTypes.COMMA;
            case ';': return TokenTypes.SEMI;
            case '.': return TokenTypes.DOT;
            default: return TokenTypes.OPERATOR;
        }
    }

    /**
     * Words such as var, this, true and null come back as NAME here, unlike Rhino's token stream,
     * which gives each its own token.
     */
    private static int wordType(String word) {
        switch (word) {
            case "function": return TokenTypes.FUNCTION;
            case "if": return TokenTypes.IF;
            case "for": return TokenTypes.FOR;
            case "while": return TokenTypes.WHILE;
            case "with": return TokenTypes.WITH;
            case "return": case "typeof": case "case": case "do": case "else": case "in": case "instanceof":
            case "new": case "delete": case "throw": case "void": case "yield": case "await":
                return TokenTypes.KEYWORD;
            default: return TokenTypes.NAME;
        }
    }
}
