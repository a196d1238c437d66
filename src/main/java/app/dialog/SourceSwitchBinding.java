/*
 * Holds the root, title and list views of the source switch layout and returns the root as the
 * binding's view.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of dialog_source_switch: the title with the count of sources, and their list. */
public final class SourceSwitchBinding implements ViewBinding {

    public final LinearLayout root;
    /** The MaterialTextView of the title. */
    public final Object title;
    public final RecyclerView recycler;

    public SourceSwitchBinding(LinearLayout root, Object title, RecyclerView recycler) {
        this.root = root;
        this.title = title;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
