/*
 * Builds fixed-length NanoHTTPD responses, so each body's length is known before sending; only the
 * plain-text 200 case is provided.
 */
package app.http;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers of the app's local HTTP server.
 */
public final class HttpResponses {
    private HttpResponses() {
    }

    /** A 200 answer whose body is {@code text} as plain text. */
    public static NanoHTTPD.Response text(String text) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, text);
    }
}
