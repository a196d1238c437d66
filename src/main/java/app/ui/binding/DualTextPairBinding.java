/*
 * Holds two Material text views, with the first one also serving as the root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class DualTextPairBinding implements androidx.viewbinding.ViewBinding {

    public final int viewType;

    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    /**
     * rootView is stored in primaryText, secondaryText is stored as given, and i is kept as
     * viewType without any check.
     */
    public DualTextPairBinding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView secondaryText, int i) {
        this.viewType = i;
        this.primaryText = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Cases 0 to 3 and the default all return primaryText, so any viewType yields the same
        // root.
        switch (this.viewType) {
            case 0:
            default:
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
