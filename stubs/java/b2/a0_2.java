/* Stand-in for a Media3 rendition with URIs per pathway (shortened b2 package): only the members the app calls. */
package b2;

import android.net.Uri;

import java.util.HashMap;

/** One rendition: its format (a) and its URI under each pathway id (b). */
public final class a0_2 {
    public final g1.a0_2 a;
    public final HashMap<String, Uri> b = new HashMap<>();

    public a0_2(g1.a0_2 format) {
        this.a = format;
    }
}
