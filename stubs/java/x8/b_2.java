/* Stand-in for Material Components' MaterialAlertDialogBuilder, under its shortened name: only the members the app calls. */
package x8;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.alert.AlertDialogBuilder;
import h.h_2;

/** The app's alert dialog builder under the shortened setter names; each setter returns this builder. */
public class b_2 extends AlertDialogBuilder {
    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** setTitle. */
    public b_2 j(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setTitle from a string resource. */
    public b_2 k(int titleId) {
        setTitle(titleId);
        return this;
    }

    /** setView. */
    public b_2 l(View view) {
        setView(view);
        return this;
    }

    /** setPositiveButton from a string resource. */
    public b_2 h(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** setPositiveButton. */
    public b_2 i(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton: a button that only closes the dialog. */
    public b_2 g(CharSequence text) {
        setNegativeButton(text);
        return this;
    }

    /** setOnCancelListener. */
    public b_2 f(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        return this;
    }

    /** show: makes the dialog, shows it and returns it. */
    public h_2 d() {
        return show();
    }
}
