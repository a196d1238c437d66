/*
 * Shows an update prompt titled with updateKey, with a description, a neutral button, a positive
 * confirm button and, for optional updates only, a negative button. createDialogBuilder inflates
 * the view and creates the binding, populateViews fills in the description, and onStart attaches
 * UpdateDownloadClickListener kinds 0, 1 and 2 to the negative, neutral and positive buttons.
 * forceUpdate makes the dialog non-cancelable, keeps touches outside from closing it and leaves
 * out the negative button.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import app.alert.DialogParams;
import h.h_2;
import app.alert.AlertDialogBuilder;
import logging.Logger;
import app.ui.binding.TextRowBinding;
import app.ui.chips.ChipSelectionManager;

public class UpdateDialog extends BaseSizedDialog {

    public TextRowBinding binding;
    public ChipSelectionManager controller;
    public String updateKey;
    public String updateText;
    public boolean forceUpdate;

    @Override
    public final void onStart() {
        super.onStart();
        h_2 dialog = (h_2) this.dialog;
        if (dialog != null) {
            // Touches outside close the dialog only when the update is not forced.
            dialog.setCanceledOnTouchOutside(!this.forceUpdate);
        }
        // -2, -3 and -1 are the negative, neutral and positive button ids; only the negative one
        // is null-checked, since the builder adds it only when the update is not forced.
        if (dialog != null && dialog.getButton(-2) != null) {
            dialog.getButton(-2).setOnClickListener(new UpdateDownloadClickListener(this, 0));
        }
        if (dialog != null) {
            dialog.getButton(-3).setOnClickListener(new UpdateDownloadClickListener(this, 1));
        }
        if (dialog != null) {
            dialog.getButton(-1).setOnClickListener(new UpdateDownloadClickListener(this, 2));
        }
    }

    @Override
    public final AlertDialogBuilder createDialogBuilder() {
        AlertDialogBuilder builder = newAlertBuilder().setTitle(this.updateKey);

        View rootView = getLayoutInflater().inflate(com.solreza.app.R.layout.dialog_update, null, false);

        MaterialTextView desc = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, com.solreza.app.R.id.desc);
        if (desc != null) {
            LinearLayoutCompat layout;
            this.binding = new TextRowBinding(layout = (LinearLayoutCompat) rootView, desc, 1);
            AlertDialogBuilder viewBuilder = builder.setView(layout);
            DialogParams params = viewBuilder.params;
            // The neutral button gets its label with no listener here; onStart sets its click
            // behaviour later.
            params.neutralText = "复制链接";
            params.neutralListener = null;
            AlertDialogBuilder confirmBuilder = viewBuilder.setPositiveButton(com.solreza.app.R.string.update_confirm, null);
            boolean forceUpdate = this.forceUpdate;
            confirmBuilder.params.cancelable = !forceUpdate;
            // A forced update returns without the negative button, so only the neutral and
            // positive buttons remain.
            if (forceUpdate) {
                return confirmBuilder;
            }
            return confirmBuilder.setNegativeButton(null);
        }
        Logger.reportMissing("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(com.solreza.app.R.id.desc)));
        return null;
    }

    @Override
    public final void populateViews() {
        // Relies on createDialogBuilder having already created binding.
        this.binding.label.setText(this.updateText);
    }
}
