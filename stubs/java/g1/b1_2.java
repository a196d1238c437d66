/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.net.Uri;

/** Media metadata (Media3 MediaMetadata): title, artist, display title and artwork. */
public final class b1_2 {
    /** The metadata with nothing set. */
    public static final b1_2 M = new b1_2(new a1_2());

    /** Title. */
    public final CharSequence a;
    /** Artist. */
    public final CharSequence b;
    /** Display title, preferred over the title where set. */
    public final CharSequence e;
    /** Artwork bytes. */
    public final byte[] k;
    /** Artwork picture type (3 = front cover). */
    public final Integer m;
    /** Artwork address. */
    public final Uri n;

    public b1_2(a1_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.e = builder.e;
        this.k = builder.k;
        this.m = builder.m;
        this.n = builder.n;
    }

    /** A builder that starts from these values. */
    public a1_2 a() {
        a1_2 builder = new a1_2();
        builder.a = a;
        builder.b = b;
        builder.e = e;
        builder.k = k;
        builder.m = m;
        builder.n = n;
        return builder;
    }
}
