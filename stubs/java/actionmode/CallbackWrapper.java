/* Stand-in for AndroidX core's TextViewCompat ActionMode callback wrapper (API 26-27): only the members the app calls. */
package actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Wraps the selection action-mode callback of a TextView and hands every call on to it.
 */
public class CallbackWrapper implements ActionMode.Callback {

    /** The callback the TextView had; every call is handed on to it. */
    public final ActionMode.Callback callback;

    /** The TextView whose selection the mode acts on. */
    public final TextView textView;

    public CallbackWrapper(ActionMode.Callback callback, TextView textView) {
        this.callback = callback;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hands the call on unchanged; the AndroidX wrapper first rebuilds the menu's process-text
        // items for textView.
        return callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onDestroyActionMode(mode);
    }
}
