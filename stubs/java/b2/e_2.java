/* Stand-in for a Media3 playlist tracker (shortened b2 package): only the members the app calls. */
package b2;

import android.net.Uri;

import java.util.HashMap;

/** Keeps each rendition bundle under every URI it can be loaded from (j). */
public final class e_2 {
    public final HashMap<Uri, d_2> j = new HashMap<>();
}
