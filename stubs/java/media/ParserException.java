/* Stand-in for Media3's ParserException. */
package media;

import java.io.IOException;

/**
 * Media data that can't be parsed.
 */
public class ParserException extends IOException {

    /** Whether the data is malformed (as opposed to using something unsupported). */
    public final boolean contentIsMalformed;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
    }
}
