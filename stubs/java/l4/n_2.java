/* Stand-in for the stream description a DVD title hands to Media3's PsExtractor (shortened l4 package): only the members the app calls. */
package l4;

/** The title's streams: names, types, key bytes, and their attribute offsets and lengths. */
public final class n_2 {
    public final String[] names;
    public final int[] types;
    public final byte[] key;
    public final long[] offsets;
    public final long[] lengths;

    public n_2(String[] names, int[] types, byte[] key, long[] offsets, long[] lengths) {
        this.names = names;
        this.types = types;
        this.key = key;
        this.offsets = offsets;
        this.lengths = lengths;
    }
}
