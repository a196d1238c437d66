/*
 * Collects the dialog settings in a DialogParams and touches the dialog class only in create,
 * which copies each set field across and skips null text fields. Setters return this for chaining
 * and can run in any order before create. Each create call builds a new dialog from the same
 * params, so show after create gives a second dialog.
 */
package app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import h.h_2;

/**
 * Builds an alert dialog step by step: each setter records into params and returns this builder;
 * create() makes the dialog and show() also shows it.
 */
public class AlertDialogBuilder {

    public final DialogParams params;

    /** The theme of the dialog, or 0 for the context's alert dialog theme. */
    public final int themeResId;

    public AlertDialogBuilder(Context context, int themeResId) {
        // Each builder gets its own params. The context given here resolves every text id and
        // builds the item list.
        this.params = new DialogParams(context);
        this.themeResId = themeResId;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        // The text id is resolved at once, so the stored title does not change if a later setter
        // runs.
        params.title = params.context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    /** Shows items as a list; picking one tells listener its index and closes the dialog. */
    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        // A null listener is allowed; picking an item then only closes the dialog.
        params.itemsListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    /** A negative button that only closes the dialog; a null text gives the platform's "Cancel". */
    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        // A null text falls back to the platform's cancel string, so the negative button always
        // gets a label.
        params.negativeText = text != null ? text : params.context.getText(android.R.string.cancel);
        // Clears any earlier listener, so pressing the button does nothing but close the dialog.
        params.negativeListener = null;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.onCancelListener = listener;
        return this;
    }

    /** Makes the dialog from params. */
    public h_2 create() {
        h_2 dialog = new h_2(params.context, themeResId);
        if (params.title != null) {
            dialog.setTitle(params.title);
        }
        if (params.message != null) {
            dialog.setMessage(params.message);
        }
        if (params.items != null) {
            ListView list = new ListView(params.context);
            // simple_list_item_1 shows each item's text in a single row.
            list.setAdapter(new ArrayAdapter<>(params.context, android.R.layout.simple_list_item_1, params.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                // itemsListener is read when the click happens, so a later setItems on this
                // builder changes what a dialog that already exists calls.
                if (params.itemsListener != null) {
                    params.itemsListener.onClick(dialog, position);
                }
                // The dialog is dismissed after the listener, whether or not a listener is set.
                dialog.dismiss();
            });
            dialog.setView(list);
        } else if (params.view != null) {
            dialog.setView(params.view);
        }
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        if (params.neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText, params.neutralListener);
        }
        // No setter here touches cancelable or the neutral button, so they take whatever params
        // holds.
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.onCancelListener);
        return dialog;
    }

    /** Makes the dialog, shows it and returns it. */
    public h_2 show() {
        // show builds a new dialog through create each time it is called.
        h_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
