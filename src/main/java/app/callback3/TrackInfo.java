/*
 * Attaches the save behaviour once the QQ avatar dialog appears. The listener gets the activity,
 * the input field and the dialog, so it can read the number and act on the dialog.
 */
package app.callback3;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solreza.app.ui.activity.ProfileCenterActivity;

/**
 * Shows the QQ avatar dialog: once it is shown, its save button checks and sends the number
 * (ClickActionListener mode 1), so a wrong number keeps the dialog open with an error.
 */
public final class TrackInfo implements DialogInterface.OnShowListener {
    public final ProfileCenterActivity activity;
    public final h.h_2 dialog;
    /** The field the QQ number is typed in. */
    public final EditText input;

    public TrackInfo(ProfileCenterActivity activity, h.h_2 dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The listener is set in onShow because it needs the view that e returns for
        // BUTTON_POSITIVE. A ClickActionListener in mode 1 is built with the activity, the input
        // and the dialog.
        dialog.e(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickActionListener(1, activity, input, dialog));
    }
}
