/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** A position supplier that reports one fixed value. */
public final class j2_2 implements k2_2 {
    public final long a;

    public j2_2(long positionMs) {
        this.a = positionMs;
    }

    @Override
    public long get() {
        return a;
    }
}
