/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Builder of {@link q0_2} (Media3 MediaItem.DrmConfiguration.Builder). */
public final class p0_2 {
    /** DRM scheme (a UUID), or null for none. */
    public Object d;
    /** License server address (a Uri). */
    public Object e;
    public x9.z0_2 f;
    public boolean g;
    public boolean h;
    public boolean i;
    public x9.w0_2 j;
    public byte[] k;
}
