/* Stand-in for Material Components' MaterialCardView: a framework FrameLayout with only the members the app calls. */
package com.google.android.material.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: a FrameLayout drawn on a filled background whose colour can be set.
 */
public class MaterialCardView extends FrameLayout {

    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the card's background with color.
     */
    public void setCardBackgroundColor(int color) {
        GradientDrawable background = getBackground() instanceof GradientDrawable
                ? (GradientDrawable) getBackground() : new GradientDrawable();
        // The background has no corner radius or elevation, unlike Material's card.
        background.setColor(color);
        setBackground(background);
    }
}
