/*
 * Dialog button that copies crash details to the clipboard: it rebuilds the details text from the
 * activity's intent at tap time and stores it as a plain-text clip labelled with the clipboard
 * label resource.
 */
package app.barcode;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import app.crash.CrashHelper;

import com.solreza.app.R;

/**
 * A dialog button that puts text on the clipboard. Kind 1 copies the crash details of the
 * activity's intent (the crash screen's details dialog); the app builds only kind 1.
 */
public final class StringFormatter implements DialogInterface.OnClickListener {
    /** The activity whose text is copied. */
    public final Activity activity;
    /** The role the merged class plays. */
    public final int kind;

    public StringFormatter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Built fresh on each tap, so the copy always reflects the intent as it is then.
        String details = CrashHelper.buildErrorDetails(activity, activity.getIntent());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null for the clipboard, in which case the tap copies
        // nothing.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(activity.getText(
                    R.string.customactivityoncrash_error_activity_error_details_clipboard_label), details));
        }
    }
}
