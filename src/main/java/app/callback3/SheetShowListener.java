/*
 * Adjusts a bottom sheet dialog's sheet container when it is shown, with the target object and its
 * treatment chosen by a type code. Type 0 treats the target as the video screen, and type 1 as a
 * BaseDialogFragment whose settings drive height and behavior. Any other type treats it as the
 * post composer, which styles the sheet itself and dims the window. Each branch first looks up the
 * design_bottom_sheet view and stops there if it is absent.
 */
package app.callback3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;
import app.dialog.BaseDialogFragment;
import app.dialog.PostComposerDialog;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final int type;

    public final BottomSheetDialog dialog;

    /**
     * Its class must match type, because each branch casts it to VideoActivity, BaseDialogFragment
     * or PostComposerDialog.
     */
    public final Object target;

    public SheetShowListener(Object target, BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.target = target;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int type = this.type;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        Object target = this.target;
        switch (type) {
            case 0:
                VideoActivity videoActivity = (VideoActivity) target;
                int mode = VideoActivity.DEFAULT_MODE;
                View sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    // The height is 72% of the display height in pixels, truncated, so on a 1920
                    // px tall display the sheet is 1382 px.
                    sheet.getLayoutParams().height = (int) (videoActivity.getResources().getDisplayMetrics().heightPixels * 0.72f);
                    sheet.setBackgroundResource(R.drawable.shape_sheet_rounded);
                    return;
                }
                return;
            case 1:
                BaseDialogFragment baseDialogFragment = (BaseDialogFragment) target;
                FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    // The returned value is used as a pixel height, and zero or a negative value
                    // leaves the layout's own height in place.
                    int themeRes = baseDialogFragment.getThemeRes();
                    if (themeRes > 0) {
                        frameLayout.getLayoutParams().height = themeRes;
                        // Setting the same params object back makes the view request a layout, so
                        // the new height takes effect.
                        frameLayout.setLayoutParams(frameLayout.getLayoutParams());
                    }
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    // The back-dismiss setting picks one of the two behavior setups below, and
                    // each branch returns right after its own setup.
                    if (baseDialogFragment.shouldDismissOnBack()) {
                        behavior.J(false);
                        behavior.K(0.5f);
                        behavior.K = false;
                        behavior.N(6);
                        return;
                    }
                    behavior.N(3);
                    behavior.K = true;
                    return;
                }
                return;
            default:
                PostComposerDialog postComposerDialog = (PostComposerDialog) target;
                View composerSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (composerSheet != null) {
                    // The composer applies its own background to the sheet before any window
                    // changes.
                    postComposerDialog.applyRoundedBackground(composerSheet);
                    // When the dialog has no window, the dim settings are skipped, but the
                    // behavior below is still configured.
                    if (bottomSheetDialog.getWindow() != null) {
                        bottomSheetDialog.getWindow().addFlags(2);
                        bottomSheetDialog.getWindow().setDimAmount(0.72f);
                    }
                    BottomSheetBehavior composerBehavior = BottomSheetBehavior.from(composerSheet);
                    composerBehavior.K = true;
                    composerBehavior.N(3);
                    return;
                }
                return;
        }
    }
}
