/* Stand-in for Material Components' BottomSheetDialog: only the members the app calls. */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.solreza.app.R;

/**
 * A dialog that shows its content as a sheet at the bottom of the screen, in a container with the
 * id {@code design_bottom_sheet} that a {@link BottomSheetBehavior} places; a touch above the
 * sheet cancels it. Back goes first to the back callbacks registered with it, as in a
 * ComponentDialog.
 */
public class BottomSheetDialog extends app.callbacks2.m_2 {
    private final SheetContainer sheet;
    private boolean cancelable = true;

    public BottomSheetDialog(Context context) {
        super(context, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet = new SheetContainer(getContext(), this::cancel);
        sheet.setId(R.id.design_bottom_sheet);
    }

    public BottomSheetBehavior getBehavior() {
        return sheet.behavior;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(getContext());
        View touchOutside = new View(getContext());
        touchOutside.setOnClickListener(v -> {
            if (cancelable && isShowing()) {
                cancel();
            }
        });
        root.addView(touchOutside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheet.removeAllViews();
        sheet.addView(view);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        super.setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** A hidden sheet comes back collapsed when the dialog shows again. */
    @Override
    protected void onStart() {
        super.onStart();
        if (sheet.behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.behavior.N(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** The sheet's container, which carries its behaviour. */
    static final class SheetContainer extends FrameLayout {
        final BottomSheetBehavior behavior;

        SheetContainer(Context context, Runnable onHidden) {
            super(context);
            behavior = new BottomSheetBehavior(this, onHidden);
        }
    }
}
