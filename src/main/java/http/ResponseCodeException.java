/*
 * Carries the non-success HTTP status in responseCode, and as an IOException it is caught by any
 * IOException handler.
 */
package http;

import java.io.IOException;

/** An HTTP answer whose status code is not a success. */
public class ResponseCodeException extends IOException {
    public final int responseCode;

    public ResponseCodeException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
