/*
 * Task that calls p on the parent's m with the stored frame index and the parent's l, then posts
 * message -1 at time 0 through c.s.
 */
package pl.droidsonroids.gif;

public final class b_2 extends e_2 {
    public final GifDrawable i;

    public final int h;

    public b_2(GifDrawable parent, GifDrawable drawable, int frameIndex) {
        super(drawable);
        this.i = parent;
        this.h = frameIndex;
    }

    @Override public final void a() {
        i.m.p(h, i.l);
        c.s.sendEmptyMessageAtTime(-1, 0);
    }
}
