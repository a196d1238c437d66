/* Stand-in for AppCompat's DropDownListView: only the members the app calls. */
package widget;

import android.content.Context;
import android.widget.ListView;

/** The list of a drop-down popup. */
public class DropDownList extends ListView {
    /** The posted task that refreshes the drawable state, or null while none is posted. */
    public Runnable resetRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // AppCompat's DropDownListView returns early here while its posted hover task is pending;
        // this stub never skips the update.
        super.drawableStateChanged();
    }
}
