/*
 * Holds a panel with a CustomRecyclerView list and a Material text view under a LinearLayoutCompat
 * root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.CustomRecyclerView;

public final class ListPanelBinding implements androidx.viewbinding.ViewBinding {

    public final int viewType;

    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * This is the app's own CustomRecyclerView type, not a plain RecyclerView field.
     */
    @NonNull
    public final CustomRecyclerView customList;

    @NonNull
    public final MaterialTextView emptyText;

    /**
     * Each view argument is stored as given, and i becomes viewType with no range check.
     */
    public ListPanelBinding(@NonNull LinearLayoutCompat rootView, @NonNull CustomRecyclerView customList, @NonNull MaterialTextView emptyText, int i) {
        this.viewType = i;
        this.rootView = rootView;
        this.customList = customList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Case 0, case 1 and any other value all return rootView.
        switch (this.viewType) {
            case 0:
            default:
                return this.rootView;
            case 1:
                return this.rootView;
        }
    }

}
