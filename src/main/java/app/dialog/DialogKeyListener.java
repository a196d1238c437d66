package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The key listener of SubtitleSearchDialog's window: back first cancels a running load or goes up
 * one history level, and closes the dialog only when there is neither.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final SubtitleSearchDialog dialog;

    public DialogKeyListener(SubtitleSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        return dialog.handleBack();
    }
}
