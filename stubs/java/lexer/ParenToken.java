/* Stand-in for NewPipe Extractor's Lexer.ParenMetaToken under the name the code uses: only the members the callers use. */
package lexer;

import app.danmaku.PaintState;

/** A '(' or ')' token of the given type and line, with what the paren opened. */
public final class ParenToken extends PaintState {
    public final ParenInfo parenInfo;

    public ParenToken(int type, int line, ParenInfo parenInfo) {
        super(type, line, 9);
        this.parenInfo = parenInfo;
    }
}
