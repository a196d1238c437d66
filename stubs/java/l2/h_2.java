/* Stand-in for a Media3 preload completion (shortened l2 package): only the members the app calls. */
package l2;

/** The completed preload of one media item. */
public final class h_2 {
    /** The item that was preloaded. */
    public final g1.y0_2 c;

    public h_2(g1.y0_2 item) {
        this.c = item;
    }
}
