/*
 * Holds a row of two Material text views under a LinearLayoutCompat root, which getRoot returns
 * regardless of viewType.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

public final class TextPairRowBinding implements androidx.viewbinding.ViewBinding {

    public final int viewType;

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    /**
     * The views are stored as given, and i becomes viewType with no range check.
     */
    public TextPairRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView primaryText, @NonNull MaterialTextView secondaryText, int i) {
        this.viewType = i;
        this.root = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Case 0, case 1 and any other value all return root.
        switch (this.viewType) {
            case 0:
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }

}
