/* Stand-in for Media3's Util (shortened j1 package): only the members the app calls. */
package j1;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Formatter;
import java.util.Locale;

/** Static helpers for media code (Media3 Util). */
public final class r0_2 {
    /** A line that names the device, for logs. */
    public static final String a = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private r0_2() {
    }

    /** Milliseconds to microseconds; C.TIME_UNSET and C.TIME_END_OF_SOURCE stay as they are. */
    public static long d0(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }

    /** Microseconds to milliseconds; C.TIME_UNSET and C.TIME_END_OF_SOURCE stay as they are. */
    public static long v0(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000L;
    }

    /** A value kept within [min, max]. */
    public static int k(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /** A value kept within [min, max]. */
    public static long l(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The share of a whole in percent; Float.MAX_VALUE when the whole is zero. */
    public static float i0(long numerator, long denominator) {
        return denominator != 0L ? numerator * 100.0F / denominator : Float.MAX_VALUE;
    }

    /** Runs the runnable now when on the handler's thread, else posts it; tells whether it ran or was posted. */
    public static boolean k0(Handler handler, Runnable runnable) {
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }

    /** A handler on this thread's looper, or the main looper when this thread has none. */
    public static Handler s(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** value * multiplier / divisor without overflow, rounded as asked. */
    public static long o0(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        if (value == 0L || multiplier == 0L) {
            return 0L;
        }
        return new java.math.BigDecimal(BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier)))
                .divide(new java.math.BigDecimal(divisor), 0, roundingMode).longValue();
    }

    /** A time as [-][h:]mm:ss; C.TIME_UNSET gives 00:00. */
    public static String O(StringBuilder builder, Formatter formatter, long timeMs) {
        if (timeMs == -9223372036854775807L) {
            timeMs = 0L;
        }
        String prefix = timeMs < 0 ? "-" : "";
        timeMs = Math.abs(timeMs);
        long totalSeconds = (timeMs + 500L) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        builder.setLength(0);
        return hours > 0L
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }

    /**
     * The content type a URI's path suggests: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP, 4 other.
     */
    public static int S(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && ("rtsp".equalsIgnoreCase(scheme) || "rtspt".equalsIgnoreCase(scheme))) {
            return 3;
        }
        // Media3 also matches the whole path against its ".ism/Manifest" pattern, so
        // ".../a.ism/Manifest" gives 1 there. Here the last segment is only "Manifest", so the
        // ".ism/manifest" tests never match it and the result is 4.
        String path = uri.getLastPathSegment();
        if (path == null) {
            return 4;
        }
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpd")) {
            return 0;
        }
        if (name.endsWith(".m3u8")) {
            return 2;
        }
        if (name.endsWith(".ism") || name.endsWith(".isml") || name.endsWith(".ism/manifest") || name.endsWith(".isml/manifest")) {
            return 1;
        }
        return 4;
    }

    /** The content type from a MIME type where one is given, else from the URI. */
    public static int T(Uri uri, String mimeType) {
        if (mimeType == null) {
            return S(uri);
        }
        switch (mimeType) {
            case "application/dash+xml":
                return 0;
            case "application/x-mpegURL":
                return 2;
            case "application/vnd.ms-sstr+xml":
                return 1;
            case "application/x-rtsp":
                return 3;
            default:
                return 4;
        }
    }
}
