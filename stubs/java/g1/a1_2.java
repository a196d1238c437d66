/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.net.Uri;

/** Builder of {@link b1_2} (Media3 MediaMetadata.Builder). */
public final class a1_2 {
    public CharSequence a;
    public CharSequence b;
    public CharSequence e;
    public byte[] k;
    public Integer m;
    public Uri n;

    /**
     * Sets the artwork bytes unless artwork is already set with a front cover (type 3) and the new
     * artwork is not a front cover.
     */
    public a1_2 c(byte[] artwork, Integer type) {
        if (k == null || Integer.valueOf(3).equals(type) || !Integer.valueOf(3).equals(m)) {
            // A null artwork clears the data here; Media3 clones the array with no null check.
            k = artwork == null ? null : artwork.clone();
            m = type;
        }
        return this;
    }
}
