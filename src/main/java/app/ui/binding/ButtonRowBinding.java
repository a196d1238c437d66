/*
 * Holds the views of a row with an icon on each side of a Material button, passed in already
 * inflated; getRoot hands back the outer LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Taken from the constructor's last argument; getRoot returns root for 0, 1 and any other
     * value, so this code does not change which view is returned.
     */
    public final int viewType;

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * actionButton is a MaterialButton, not a text view.
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * The parameter names differ from the fields they fill: minusButton is stored in leftIcon,
     * plusButton in rightIcon and counterText in actionButton.
     */
    public ButtonRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView minusButton, @NonNull AppCompatImageView plusButton, @NonNull MaterialButton counterText, int i) {
        this.viewType = i;
        this.root = rootView;
        this.leftIcon = minusButton;
        this.rightIcon = plusButton;
        this.actionButton = counterText;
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
