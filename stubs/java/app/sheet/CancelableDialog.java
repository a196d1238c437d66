/* Stand-in for Material Components' SideSheetDialog, under the name the app uses. */
package app.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.solreza.app.R;

/**
 * A dialog that shows its content as a full-height sheet on the end side of the screen, in a
 * container with the id {@code m3_side_sheet}; a touch beside the sheet cancels it.
 */
public class CancelableDialog extends Dialog {
    private final SideSheetBehavior behavior = new SideSheetBehavior();
    /** Whether Back and a touch beside the sheet may cancel it. */
    public boolean cancelable = true;

    /** Whether a touch beside the sheet cancels it; read from the theme on first use. */
    public boolean canceledOnTouchOutside = true;

    /** Whether canceledOnTouchOutside has been set or read from the theme. */
    public boolean canceledOnTouchOutsideSet;

    public CancelableDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public SideSheetBehavior getBehavior() {
        return behavior;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }

    @Override
    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(getContext());
        View touchOutside = new View(getContext());
        touchOutside.setOnClickListener(v -> {
            // canceledOnTouchOutside is never read from the theme in this stub, unlike Material's
            // dialog, which falls back to windowCloseOnTouchOutside when it was not set.
            if (cancelable && isShowing() && canceledOnTouchOutside) {
                cancel();
            }
        });
        root.addView(touchOutside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(R.id.m3_side_sheet);
        sheet.addView(view);
        // The sheet sits in a plain FrameLayout, so the behavior is never attached to it and
        // neither drags nor animates it, unlike Material's, which hosts the sheet in a
        // CoordinatorLayout.
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        super.setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
