/*
 * Binds a row of two Material text views and an optional icon inside a LinearLayoutCompat. Two
 * constructors take the same views in different argument orders and record which one was used in
 * viewType.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

public final class ItemRowBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayoutCompat root;

    /**
     * This field may be null, because both constructors accept a null icon, so check it before
     * use.
     */
    @Nullable
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Set to 1 by the label and value constructor and to 0 by the image-first one; getRoot returns
     * root in either case.
     */
    public final int viewType;

    /**
     * labelText is stored in titleText and valueText in subtitleText, with the icon passed last.
     */
    public ItemRowBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView valueText,
            @Nullable AppCompatImageView iconView) {
        this.viewType = 1;
        this.root = rootView;
        this.titleText = labelText;
        this.subtitleText = valueText;
        this.iconView = iconView;
    }

    /**
     * The same fields are filled as by the other constructor, but here the icon comes second, so
     * Java picks the overload from the type at each argument position.
     */
    public ItemRowBinding(@NonNull LinearLayoutCompat rootView, @Nullable AppCompatImageView imageView, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
        this.viewType = 0;
        this.root = rootView;
        this.iconView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }

}
