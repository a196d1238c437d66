/*
 * Receives how a play-address parse ended, through onParseError on failure or onParseResult with
 * the media URL, its parser and the request headers.
 */
package app.parser;

import java.util.Map;

/** Told how the parse of a play address ended: the media URL and headers found, or an error. */
public interface ParseCallback {

    void onParseError();

    /** The media URL found, the parser it came from, and the headers its requests need. */
    void onParseResult(String result, String url, Map map);
}
