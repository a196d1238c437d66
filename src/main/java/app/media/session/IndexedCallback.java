/*
 * Chains script evaluation: when the entry at index finishes, its result is ignored and the
 * WebController evaluates the same list from index + 1, so index 2 continues at 3.
 */
package app.media.session;

import android.webkit.ValueCallback;

import java.util.ArrayList;

public final class IndexedCallback implements ValueCallback {
    public final WebController controller;
    public final ArrayList scripts;
    public final int index;

    @Override
    public final void onReceiveValue(Object obj) {
        // Continue with the next entry once this one has been evaluated
        int next = this.index + 1;
        this.controller.evaluateScripts(next, this.scripts);
    }

    public IndexedCallback(WebController controller, ArrayList scripts, int index) {
        this.controller = controller;
        this.scripts = scripts;
        this.index = index;
    }
}
