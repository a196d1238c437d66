/*
 * Base class for side-sheet dialogs; subclasses supply a view binding, a width, and optional
 * populateViews and bindListeners steps. onCreateDialog builds a non-draggable CancelableDialog,
 * and onCreateView inflates the subclass binding. onViewCreated fills the views and then attaches
 * listeners, and onStart sizes the m3_side_sheet container and gives it a rounded surface
 * background.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.compat.SheetDialogBase;
import app.discovery.TimeFormats;
import app.sheet.CancelableDialog;
import app.theme.ThemeColors;
import androidx.viewbinding.ViewBinding;

public abstract class SideSheetDialogFragment extends SheetDialogBase {
    // Fills the sheet with the surface colour and rounds its left-hand corners
    public static void applyRoundedCorners(FrameLayout rootView) {
        // The radius is 20 dp in pixels, for example 60 px at density 3. setCornerRadii takes x,y
        // pairs in top-left, top-right, bottom-right, bottom-left order, so the non-zero first and
        // last pairs fall on the left side.
        float radius = rootView.getResources().getDisplayMetrics().density * 20.0F;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeColors.resolveColor(rootView.getContext(), com.bumptech.glide.k_2.R(rootView, com.solreza.app.R.attr.colorSurface)));
        drawable.setCornerRadii(new float[]{radius, radius, 0F, 0F, 0F, 0F, radius, radius});
        rootView.setBackground(drawable);
        // Clipping to the outline keeps child views inside the rounded shape.
        rootView.setClipToOutline(true);
    }

    public abstract int getSheetWidth();

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup group);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
        return this.createBinding(inflater, group).getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs after super.onStart. The container is looked up inside rootView, and when it
        // is absent the width and background are left unchanged.
        FrameLayout rootView = (FrameLayout)this.rootView.findViewById(com.solreza.app.R.id.m3_side_sheet);
        if (rootView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The width comes from the subclass on every start, so a changed screen width is picked up
        // the next time the sheet starts.
        layoutParams.width = this.getSheetWidth();
        rootView.setLayoutParams(layoutParams);
        applyRoundedCorners(rootView);
    }

    @Override
    public final void onViewCreated() {
        // populateViews runs before bindListeners, so subclass listeners are attached to views
        // that are already filled.
        this.populateViews();
        this.bindListeners();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        CancelableDialog dialog = new CancelableDialog(this.requireContext());
        // Dragging is turned off on the dialog's behavior, so a swipe does not move the sheet.
        dialog.getBehavior().draggable = false;
        Window window = dialog.getWindow();
        if (window != null && TimeFormats.useCompactLayout(this.getContext())) {
            // WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.addFlags(1024);
        }

        return dialog;
    }

    public void bindListeners() {}

    public void populateViews() {}
}
