package app.update;

import app.dialog.UpdateDialog;

/** The in-app update offer: whether the update is forced, and the dialog that offers it. */
public class Updater {

    /** A forced update's dialog cannot be cancelled. */
    public boolean force;
    /** The dialog showing now, or null. */
    public UpdateDialog dialog;

    /** Closes the dialog showing now, if any. */
    public void dismiss() {
        UpdateDialog shown = dialog;
        if (shown != null) shown.dismiss();
        dialog = null;
    }
}
