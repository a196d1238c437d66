/*
 * A chain starts at the index of its first script and is carried on through IndexedCallback, which
 * receives the controller, the list and the current index. Clearing active ends a chain at its
 * next step. An index at or past the list size ends it normally.
 */
package app.media.session;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Runs scripts in a WebView one after another, each once the one before has returned, while the
 * controller is active.
 */
public class WebController {
    public final WebView webView;
    /** Whether script chains may go on; a chain stops at its next step once this is false. */
    public volatile boolean active;

    public WebController(WebView webView) {
        this.webView = webView;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Evaluates scripts[index]; its callback evaluates the next one. */
    public void evaluateScripts(int index, ArrayList scripts) {
        if (!this.active || index >= scripts.size()) {
            return;
        }
        this.webView.evaluateJavascript((String) scripts.get(index), new IndexedCallback(this, scripts, index));
    }
}
