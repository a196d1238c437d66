/*
 * Per-frame task: a non-negative delay from c.m.l(c.l) sets c.i to the next uptime and reschedules
 * this task when c is visible, c.h is set and c.r is clear. A negative delay clears c.h. On the
 * last frame, when c.n is non-empty, it posts a loop number at c.i.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class d_2 extends e_2 {

    public d_2(GifDrawable drawable) {
        super(drawable);
    }

    @Override public final void a() {
        final long nextFrameRenderTime = c.m.l(c.l);

        if (nextFrameRenderTime >= 0) {
            c.i = SystemClock.uptimeMillis() + nextFrameRenderTime;
            if (c.isVisible() && c.h && !c.r) {
                c.c.remove(this);
                c.v = c.c.schedule(this,
                        nextFrameRenderTime, TimeUnit.MILLISECONDS);
            }
            if (!c.n.isEmpty() && c.m.a() == c.m.h() - 1) {
                int loopNumber = c.m.b();
                // Example: if b() and f() both return 3, message 2 is posted; a 0 is never
                // decremented.
                if (loopNumber != 0 && loopNumber >= c.m.f()) {
                    loopNumber--;
                }
                c.s.sendEmptyMessageAtTime(loopNumber, c.i);
            }
        } else {
            c.i = Long.MIN_VALUE;
            c.h = false;
        }

        if (c.isVisible() && !c.s.hasMessages(-1)) {
            c.s.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
