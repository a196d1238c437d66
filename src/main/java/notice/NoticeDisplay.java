/*
 * A static-only helper: show drops null or empty text through TextUtils.isEmpty and passes
 * anything else to ComponentHolder.showToast.
 */
package notice;

import android.text.TextUtils;

import app.callbacks.ComponentHolder;

/** Shows the notice that the server's config carries, when it has one. */
public final class NoticeDisplay {
    private NoticeDisplay() {
    }

    /** Shows the notice as a toast; an empty or missing notice shows nothing. */
    public static void show(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            ComponentHolder.showToast(notice);
        }
    }
}
