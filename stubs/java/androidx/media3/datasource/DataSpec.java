/* Stand-in for Media3's DataSpec: only the members the app calls (m1.n_2 is its positioned form). */
package androidx.media3.datasource;

import android.net.Uri;

/** The address of a resource to read. */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
