/* Stand-in for Media3's Util: only the members the app calls; j1.r0_2 is its shortened name and does the work. */
package androidx.media3.common.util;

import java.math.RoundingMode;

/** Media3 utilities. */
public final class Util {
    private Util() {
    }

    /** value * multiplier / divisor without overflow. */
    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return j1.r0_2.o0(value, multiplier, divisor, roundingMode);
    }
}
