/*
 * Builds the crash screen's error-details dialog by writing into the inherited params, and adds a
 * neutral button whose listener copies the details.
 */
package app.alert;

import android.content.Context;
import android.content.DialogInterface;

import com.solreza.app.R;

/**
 * The crash screen's error-details dialog builder: an {@link AlertDialogBuilder} with the
 * context's dialog theme and a neutral button that copies the details.
 */
public class ErrorDialogBuilder extends AlertDialogBuilder {

    public ErrorDialogBuilder(Context context) {
        super(context, 0);
    }

    /**
     * Overridden only to return this subclass's type, so a chain of calls can go on to addAction.
     */
    @Override
    public ErrorDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    /** Adds the neutral "copy to clipboard" button, which tells {@code listener} when tapped. */
    public ErrorDialogBuilder addAction(DialogInterface.OnClickListener listener) {
        // The button text is read from the string resource when this is called, through the
        // context the params were made with.
        params.neutralText = params.context.getText(R.string.customactivityoncrash_error_activity_error_details_copy);
        params.neutralListener = listener;
        return this;
    }
}
