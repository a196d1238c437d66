/* Stand-in for AndroidX AppCompat's AlertDialog.Builder, under its shortened name: only the members the app calls. */
package h;

import android.content.Context;
import android.content.DialogInterface;

import app.alert.AlertDialogBuilder;

/** The app's AlertDialogBuilder under the shortened names some callers use. */
public class g_2 extends AlertDialogBuilder {
    /** Title and message set straight on the parameters. */
    public final c_2 a;

    public g_2(Context context) {
        super(context, 0);
        this.a = new c_2(context);
    }

    @Override
    public g_2 setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public g_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    /** setItems. */
    public g_2 a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    /** setNegativeButton with a listener (null only closes the dialog). */
    public g_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text);
        params.negativeListener = listener;
        return this;
    }

    /** show: takes over a's title and message, then makes and shows the dialog. */
    public h_2 d() {
        // Values in a win over setTitle whatever the order; in AppCompat both write one field, so
        // the last call wins.
        if (a.d != null) {
            params.title = a.d;
        }
        if (a.f != null) {
            params.message = a.f;
        }
        return show();
    }
}
