/* Stand-in for NewPipe Extractor's ParsingException under the name the code uses: only the members the callers use. */
package exceptions;

/**
 * A URL or page text that the extractor can't take apart: a URL no link handler accepts, or
 * script text whose braces don't match.
 */
public class UrlNotAcceptedException extends Exception {
    public UrlNotAcceptedException(String message) {
        super(message);
    }
}
