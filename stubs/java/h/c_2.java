/* Stand-in for AndroidX AppCompat's AlertController.AlertParams, under its shortened name: only the members the app calls. */
package h;

import android.content.Context;

/**
 * The title and message that code sets straight on an alert builder's parameters; g_2.d() hands
 * them on to the app's AlertDialogBuilder.
 */
public class c_2 {
    /** The context the dialog is made in. */
    public final Context a;
    /** The title, or null to keep the one set on the builder. */
    public CharSequence d;
    /** The message, or null for none. */
    public CharSequence f;

    public c_2(Context context) {
        this.a = context;
    }
}
