/* Stand-in for a Media3 preload failure (shortened l2 package): only the members the app calls. */
package l2;

/** The failure of preloading one media item. */
public final class y_2 extends Exception {
    /** The item whose preload failed. */
    public final g1.y0_2 c;

    public y_2(g1.y0_2 item, Throwable cause) {
        super(cause);
        this.c = item;
    }
}
