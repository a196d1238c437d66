/* Stand-in for a Media3 video output holder (shortened r2 package): only the members the app calls. */
package r2;

/** Holds the listener (i) told of video size changes. */
public final class f_2 {
    public final app.dispatch2.s0_2 i;

    public f_2(app.dispatch2.s0_2 listener) {
        this.i = listener;
    }
}
