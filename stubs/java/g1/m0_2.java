/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Builder of a media item's clipping (Media3 ClippingConfiguration.Builder); starts unclipped. */
public final class m0_2 {
    public long a;
    public long c = Long.MIN_VALUE;
    public boolean e;
    public boolean f;
    public boolean g;
}
