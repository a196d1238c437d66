/* Stand-in for a Media3 playlist entry reachable by URI (shortened b2 package): only the members the app calls. */
package b2;

import android.net.Uri;

import java.util.HashSet;

/** A playlist URI of owner and the pathway ids (h) it is used under. */
public final class c_2 {
    public final e_2 owner;
    public final Uri uri;
    public final HashSet<String> h = new HashSet<>();

    public c_2(e_2 owner, Uri uri, String pathwayId) {
        this.owner = owner;
        this.uri = uri;
        this.h.add(pathwayId);
    }
}
