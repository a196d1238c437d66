/* Stand-in for NewPipe Extractor's JavaScript token classes under the name the code uses: the types lexer.TokenScanner gives. */
package syntax;

/** The token types of the JavaScript scanner and what kind of token each is. */
public final class TokenTypes {
    public static final int EOF = 2;
    public static final int EOL = 3;
    public static final int OPERATOR = 9;
    public static final int DIV = 20;
    public static final int NAME = 31;
    public static final int REGEXP = 36;
    public static final int STRING = 41;
    public static final int NUMBER = 42;
    public static final int COMMA = 44;
    public static final int SEMI = 45;
    public static final int DOT = 46;
    public static final int LC = 47;
    public static final int RC = 48;
    public static final int LP = 49;
    public static final int RP = 50;
    public static final int LB = 51;
    public static final int RB = 52;
    public static final int ASSIGN_DIV = 62;
    public static final int FUNCTION = 72;
    public static final int IF = 75;
    public static final int FOR = 80;
    public static final int WHILE = 82;
    public static final int WITH = 86;
    public static final int KEYWORD = 90;
    public static final int COMMENT = 94;

    private TokenTypes() {
    }

    /** Operators and punctuation. */
    public static boolean isPunctuator(int type) {
        return type >= 5 && type <= 30 || type >= 43 && type <= 71;
    }

    /** Names and keywords. */
    public static boolean isIdentifierLike(int type) {
        return type == NAME || type >= 72 && type <= 93;
    }
}
