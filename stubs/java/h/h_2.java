/* Stand-in for AndroidX AppCompat's AlertDialog, under its shortened name: only the members the app calls. */
package h;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/** A dialog with a title, a message or view, and up to three buttons. */
public class h_2 extends AlertDialog {
    /** A dialog in {@code themeResId}, or in the context's alert dialog theme for 0. */
    public h_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** getButton: the positive (-1), negative (-2) or neutral (-3) button, once the dialog is shown. */
    public final Button e(int whichButton) {
        return getButton(whichButton);
    }
}
