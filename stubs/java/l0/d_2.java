/* Stand-in for AndroidX core's ContentInfoCompat.Builder: only the members the app calls. */
package l0;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Builds the content a view receives (a paste, a drop, an IME's image). */
public interface d_2 {

    /** Sets the link URI the content came with. */
    void c(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfo build();
}
