/* Stand-in for AndroidX Core's FontsContractCompat.FontInfo, under its shortened name: only the members the app calls. */
package h0;

import android.net.Uri;

/** One font a font provider answered with. */
public class j_2 {

    /** The font file's URI. */
    public final Uri a;

    /** The provider's result code for this font (0 is OK). */
    public final int e;

    public j_2(Uri uri, int resultCode) {
        this.a = uri;
        this.e = resultCode;
    }
}
