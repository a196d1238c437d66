/* Stand-in for a Media3 rendition bundle (shortened b2 package): only the members the app calls. */
package b2;

import android.net.Uri;

import java.util.HashMap;

/** A rendition (a), its playlist entries by URI (b) and the tracker it belongs to (d). */
public final class d_2 {
    public final a0_2 a;
    public final HashMap<Uri, c_2> b = new HashMap<>();
    public final e_2 d;

    public d_2(a0_2 rendition, e_2 owner) {
        this.a = rendition;
        this.d = owner;
    }
}
