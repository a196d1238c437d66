/*
 * Holds a single Material text label inside a LinearLayoutCompat root, which getRoot returns
 * regardless of viewType.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

public final class TextRowBinding implements androidx.viewbinding.ViewBinding {

    public final int viewType;

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final MaterialTextView label;

    /**
     * Both views are stored as given, and i is kept as viewType without any check.
     */
    public TextRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView label, int i) {
        this.viewType = i;
        this.root = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Case 0, case 1 and the default all return root.
        switch (this.viewType) {
            case 0:
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }

}
