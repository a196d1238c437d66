/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** The timeline with no windows and no periods (Media3 Timeline.EMPTY). */
public final class t2_2 extends x2 {
    @Override
    public int o() {
        return 0;
    }

    @Override
    public w2_2 n(int windowIndex, w2_2 window) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int h() {
        return 0;
    }

    @Override
    public u2_2 f(int periodIndex, u2_2 period) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int b(Object periodUid) {
        return -1;
    }
}
