/*
 * Wraps one already-built card view; getRoot hands back that same card, so attaching the binding's
 * root attaches the whole card.
 */
package card;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of a card layout whose root is a MaterialCardView.
 */
public final class CardBinding implements ViewBinding {
    public final MaterialCardView root;

    public CardBinding(MaterialCardView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
