/*
 * Applies the rounded sheet background to a bottom sheet dialog's sheet view when the dialog is
 * shown, and does nothing if that view cannot be found.
 */
package app.callback3;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;

public final class RoundedSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public RoundedSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int mode = VideoActivity.DEFAULT_MODE;
        View sheet = this.dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            // Only the background changes here, and the sheet's height and behavior stay as the
            // dialog set them.
            sheet.setBackgroundResource(R.drawable.shape_sheet_rounded);
        }
    }
}
