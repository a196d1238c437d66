/* Stand-in for NewPipe Extractor's Lexer.BraceMetaToken under the name the code uses: only the members the callers use. */
package lexer;

import app.danmaku.PaintState;

/** A '{' or '}' token of the given type and line, with what the brace opened. */
public final class BraceToken extends PaintState {
    public final BraceInfo braceInfo;

    public BraceToken(int type, int line, BraceInfo braceInfo) {
        super(type, line, 9);
        this.braceInfo = braceInfo;
    }
}
