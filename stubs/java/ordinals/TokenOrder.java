/* Stand-in for the ordinal map of NewPipe Extractor's JavaScript Token enum under the name the code uses: only the members the callers use. */
package ordinals;

/** The enum ordinal of a token type: types count from 1, ordinals from 0. */
public final class TokenOrder {
    private TokenOrder() {
    }

    public static int ordinal(int type) {
        return type - 1;
    }
}
