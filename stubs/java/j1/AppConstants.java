/* Stand-in for Media3's Util (androidx.media3.common.util) under the name the code uses: only the members the callers use. */
package j1;

import com.google.common.math.LongMath;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Media3's static helpers for time units, numbers and handlers.
 */
public final class AppConstants {
    private AppConstants() {
    }

    /**
     * value * multiplier / divisor, rounded by roundingMode. The product is not cut to 64 bits:
     * scale(Long.MAX_VALUE, 1000, 1000, DOWN) gives Long.MAX_VALUE.
     */
    public static long scale(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        long product = value * multiplier;
        // The upper half of the 128-bit product equals the sign of the lower half when it fits.
        if (Math.multiplyHigh(value, multiplier) == (product >> 63)) {
            return LongMath.divide(product, divisor, roundingMode);
        }
        BigDecimal wide = new BigDecimal(BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)));
        return wide.divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValue();
    }
}
