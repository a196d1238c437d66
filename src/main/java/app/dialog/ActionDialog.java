/*
 * Builds an alert with one text field; its positive button reads the trimmed text and starts the
 * video screen with that address.
 */
package app.dialog;

import android.widget.EditText;

import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;

import app.alert.AlertDialogBuilder;

/**
 * The home tab's link dialog: a field for a media or page address that opens in the video screen.
 */
public class ActionDialog extends BaseSizedDialog {

    /** The address field; null until the dialog is built. */
    public EditText input;

    @Override
    public AlertDialogBuilder createDialogBuilder() {
        // A new field is made on every build, replacing any earlier one.
        input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setHint(R.string.link_hint);
        return newAlertBuilder().setTitle(R.string.link_title).setView(input)
                .setPositiveButton(R.string.link_open, (dialog, which) -> openLink())
                .setNegativeButton(null);
    }

    /** Opens the typed address, trimmed; an empty field does nothing. */
    public final void openLink() {
        // Reads the field built by createDialogBuilder, so it must not run before that.
        String url = input.getText().toString().trim();
        if (!url.isEmpty()) {
            VideoActivity.startFromUrl(requireActivity(), url);
        }
    }
}
