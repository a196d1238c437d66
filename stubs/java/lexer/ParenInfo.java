/* Stand-in for NewPipe Extractor's Lexer.ParenMetaToken data under the name the code uses: only the members the callers use. */
package lexer;

/** What a '(' opened: a function's parameters, or the condition of a control keyword. */
public final class ParenInfo {
    public final boolean afterFunction;
    public final boolean afterControlKeyword;

    public ParenInfo(boolean afterFunction, boolean afterControlKeyword) {
        this.afterFunction = afterFunction;
        this.afterControlKeyword = afterControlKeyword;
    }
}
