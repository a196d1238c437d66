/*
 * Wraps two Material text views; the first argument is both the root and primaryText, so getRoot
 * and primaryText return the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class DualTextBinding implements androidx.viewbinding.ViewBinding {

    public final int viewType;

    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    /**
     * rootView is stored in primaryText and line1 in secondaryText; i is kept as viewType with no
     * range check.
     */
    public DualTextBinding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView line1, int i) {
        this.viewType = i;
        this.primaryText = rootView;
        this.secondaryText = line1;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Cases 0 to 5 and every other value all return primaryText, so viewType never changes the
        // root.
        switch (this.viewType) {
            case 5:
                return this.primaryText;
            case 0:
            default:
                return this.primaryText;
            case 4:
                return this.primaryText;
            case 3:
                return this.primaryText;
            case 2:
                return this.primaryText;
            case 1:
                return this.primaryText;
        }
    }

}
