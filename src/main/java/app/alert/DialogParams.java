/*
 * Collects the settings an alert dialog builder gathers before create() turns them into a dialog:
 * texts, content view or list items, three buttons with their listeners, and cancel behaviour.
 * Every field except context is public and mutable, so builder methods such as
 * ErrorDialogBuilder.addAction write straight into it.
 */
package app.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an alert dialog builder has been told so far: texts, buttons, content and cancel
 * behaviour. The builder's create() turns these into the dialog.
 */
public class DialogParams {

    /** The context the dialog is built in; text resources are read through it. */
    public final Context context;

    public CharSequence title;
    public CharSequence message;

    /** A custom content view, or null. */
    public View view;

    /** List items shown as the dialog's content, or null. */
    public CharSequence[] items;

    /** Told which item was picked; the dialog closes after a pick. */
    public DialogInterface.OnClickListener itemsListener;

    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    /** Whether Back cancels the dialog. */
    public boolean cancelable = true;

    public DialogInterface.OnCancelListener onCancelListener;

    /**
     * The context is fixed here; every other field starts null, or true for cancelable, until a
     * builder sets it.
     */
    public DialogParams(Context context) {
        this.context = context;
    }
}
