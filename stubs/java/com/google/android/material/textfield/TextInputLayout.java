/* Stand-in for Material Components' TextInputLayout: a framework LinearLayout with only the members the app calls. */
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The frame around a text field: it stacks the field and its labels vertically.
 */
public class TextInputLayout extends LinearLayout {

    /** The frame that holds the text field; a field added to the layout goes into it. */
    public final FrameLayout k;

    /** The end icon part (EndCompoundLayout); its view m is the end icon. */
    public final EndIcon i_2 = new EndIcon();

    /** The end icon of the field. */
    public final class EndIcon {
        /** The end icon view. */
        public final View m = new android.widget.ImageButton(getContext());
    }

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        k = new FrameLayout(context);
        super.addView(k, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        k = new FrameLayout(context);
        super.addView(k, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            // Unlike Material's TabLayout, which throws IllegalArgumentException when a second
            // EditText is added, this stub puts every EditText into k.
            k.addView(child, new FrameLayout.LayoutParams(params.width, params.height));
        } else {
            super.addView(child, index, params);
        }
    }
}
