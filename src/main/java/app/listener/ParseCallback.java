/*
 * ParseWorker calls onParsed on the main thread; content is null when the read failed.
 */
package app.listener;

import java.util.Map;

/** Told what a parse of a play page found: the real URL, the page content and the headers to use. */
public interface ParseCallback {

    void onParsed(String url, String content, Map headers);
}
