/* Stand-in for AndroidX Core's InputContentInfoCompat.InputContentInfoCompatImpl, under its shortened name. */
package n0;

import android.content.ClipDescription;
import android.net.Uri;

/** Content an input method offers to a text field: its URI and description, and the read permission for it. */
public interface f_2 {
    /** getContentUri. */
    Uri a();

    ClipDescription getDescription();

    /** getInputContentInfo: the platform object, or null below API 25. */
    Object j();

    /** getLinkUri: the URI of a page the content links to, or null. */
    Uri c();
    /** requestPermission: asks for read access to the content. */
    void b();
}
