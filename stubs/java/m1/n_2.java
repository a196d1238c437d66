/* Stand-in for Media3's DataSpec (shortened m1 package): only the members the app calls. */
package m1;

import android.net.Uri;

/** A range of a resource to read: its address, the position of the range and its length (-1: to the end). */
public final class n_2 {
    public final Uri a;
    /** The position of the range in the resource. */
    public final long f;
    /** The length of the range, or -1 when unknown. */
    public final long g;

    public n_2(Uri uri, long position, long length) {
        this.a = uri;
        this.f = position;
        this.g = length;
    }
}
