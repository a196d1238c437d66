/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.os.SystemClock;

/** A position supplier that advances with elapsed real time at a playback speed. */
public final class i2_2 implements k2_2 {
    public final long a;
    public final long b;
    public final float c;

    public i2_2(long positionMs, long elapsedRealtimeMs, float speed) {
        this.a = positionMs;
        this.b = elapsedRealtimeMs;
        this.c = speed;
    }

    @Override
    public long get() {
        return a + (long) ((SystemClock.elapsedRealtime() - b) * c);
    }
}
