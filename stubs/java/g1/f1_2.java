/* Stand-in for Media3's ParserException under its shortened name: it is media.ParserException. */
package g1;

/** A malformed or unsupported stream; see {@link media.ParserException}. */
public class f1_2 extends media.ParserException {

    public f1_2(String message) {
        super(message, null, true);
    }
}
