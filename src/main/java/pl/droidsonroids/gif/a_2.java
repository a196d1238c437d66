/*
 * Task that starts the parent drawable, but only when h.m.m() returns true at run time.
 */
package pl.droidsonroids.gif;

public final class a_2 extends e_2 {
    public final GifDrawable h;

    public a_2(GifDrawable parent, GifDrawable holder) {
        super(holder);
        h = parent;
    }

    @Override public final void a() {
        if (h.m.m()) {
            h.start();
        }
    }
}
