/* Stand-in for Media3's Util (androidx.media3.common.util) under the name the code uses: only the members the callers use. */
package j1;

import android.os.Handler;

import com.google.common.math.LongMath;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Media3's static helpers for time units, numbers and handlers.
 */
public final class AppConstants {
    /** The library's log tag; code reads it only to make sure the library is set up. */
    public static final String TAG = "AndroidXMedia3";
    /** The library module's name; read for the same reason as TAG. */
    public static final String NAME = "media3.common";

    /** The unset time that usToMs passes on unchanged. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /** This device, as a line for logs: device, model, maker and SDK level. */
    public static final String DEVICE_INFO = android.os.Build.DEVICE + ", " + android.os.Build.MODEL + ", "
            + android.os.Build.MANUFACTURER + ", " + android.os.Build.VERSION.SDK_INT;

    private AppConstants() {
    }

    /** How long {@code frames} audio frames play at {@code sampleRate}, in microseconds, rounded down. */
    public static long framesToDurationUs(int sampleRate, long frames) {
        return scale(frames, 1_000_000L, sampleRate, RoundingMode.FLOOR);
    }

    /** Microseconds as milliseconds; the unset time stays unset. */
    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET ? TIME_UNSET : timeUs / 1000;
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

    /** value held to [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** value held to [min, max]. */
    /** The value limited to min..max. */
    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Posts runnable to handler's thread, also when called on it; false once its looper quit. */
    public static boolean post(Handler handler, Runnable runnable) {
        return handler.post(runnable);
    }

    /**
     * A future that completes with the future {@code function} makes from {@code input}'s value,
     * or fails with {@code input}'s failure or with what {@code function} throws.
     */
    public static futures.SeekTarget transform(com.google.common.util.concurrent.ListenableFuture input, com.google.common.util.concurrent.AsyncFunction function) {
        futures.SeekTarget output = new futures.SeekTarget();
        input.addListener(() -> {
            try {
                output.setFuture(function.apply(com.google.common.util.concurrent.Futures.getDone(input)));
            } catch (java.util.concurrent.ExecutionException e) {
                output.setException(e.getCause());
            } catch (Throwable t) {
                output.setException(t);
            }
        }, com.google.common.util.concurrent.MoreExecutors.directExecutor());
        return output;
    }
}
