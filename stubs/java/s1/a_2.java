/* Stand-in for Media3's RendererCapabilities, under its shortened name: only the member the app calls. */
package s1;

/** Packs what a renderer supports of a format into one int. */
public final class a_2 {

    private a_2() {
    }

    /**
     * create: the format support (low bits) combined with the adaptive, tunneling and hardware
     * acceleration support flags.
     */
    public static int e(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        // Media3's four-argument create also adds the primary decoder-support flag; this stub ORs
        // only the four given values.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport;
    }
}
