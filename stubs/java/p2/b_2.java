/* Stand-in for a Media3 content-steering URI replacement (shortened p2 package): only the members the app calls. */
package p2;

import android.net.Uri;

/** How a cloned pathway's URIs are made: a new host, and URIs given outright per rendition key. */
public final class b_2 {
    /** The host that replaces the original one, or null to keep it. */
    public final String a;
    /** URIs given outright, by rendition key. */
    public final x9.z0_2<String, Uri> c;

    public b_2(String host, x9.z0_2<String, Uri> perRenditionUris) {
        this.a = host;
        this.c = perRenditionUris;
    }
}
