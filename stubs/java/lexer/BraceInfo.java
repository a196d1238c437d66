/* Stand-in for NewPipe Extractor's Lexer.BraceMetaToken data under the name the code uses: only the members the callers use. */
package lexer;

/** What a '{' opened: a block or an object literal, and the paren it follows, if any. */
public final class BraceInfo {
    public final boolean isBlock;
    public final ParenInfo paren;

    public BraceInfo(boolean isBlock, ParenInfo paren) {
        this.isBlock = isBlock;
        this.paren = paren;
    }
}
