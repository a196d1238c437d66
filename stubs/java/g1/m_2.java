/* Stand-in for a Media3 common class under its shortened name (g1.m_2): only the members the app calls. */
package g1;

/** Holds a constant that the DRM set-up reads (and ignores) before it builds a session manager. */
public final class m_2 {

    public static final int a = 0;

    private m_2() {
    }
}
