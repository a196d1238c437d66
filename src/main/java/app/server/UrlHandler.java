package app.server;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

/**
 * One route of the app's local HTTP server: says which paths it serves and answers them.
 */
public interface UrlHandler {
    /** Whether this route serves the request path {@code uri}. */
    boolean matches(String uri);

    /** The answer to a request for {@code uri}; {@code files} holds the uploaded bodies by name. */
    NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session, String uri, HashMap files);
}
