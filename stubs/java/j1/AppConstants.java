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

    /** An array of no bytes. */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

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
        // Media3 passes C.TIME_END_OF_SOURCE through unchanged as well; this stub divides it by
        // 1000.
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

    /** The platform output channel mask for channelCount channels, or 0 when there is none. */
    public static int channelMaskForCount(int channelCount) {
        switch (channelCount) {
            case 1:
                return android.media.AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return android.media.AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return android.media.AudioFormat.CHANNEL_OUT_STEREO | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return android.media.AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return android.media.AudioFormat.CHANNEL_OUT_QUAD | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return android.media.AudioFormat.CHANNEL_OUT_5POINT1;
            case 7:
                return android.media.AudioFormat.CHANNEL_OUT_5POINT1 | android.media.AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8:
                return android.media.AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            case 10:
                // Media3 gives the masks for 10, 12 and 24 channels only from API 32 and returns
                // CHANNEL_INVALID (0) below it; this stub returns them on any SDK level.
                return android.media.AudioFormat.CHANNEL_OUT_5POINT1POINT4;
            case 12:
                return android.media.AudioFormat.CHANNEL_OUT_7POINT1POINT4;
            case 24:
                return android.media.AudioFormat.CHANNEL_OUT_22POINT2;
            default:
                return 0;
        }
    }

    /** An MMT asset type, a four-character code held in an int, as its four characters. */
    public static String formatAssetType(int assetType) {
        return new String(new char[] {
                (char) ((assetType >>> 24) & 0xFF), (char) ((assetType >>> 16) & 0xFF),
                (char) ((assetType >>> 8) & 0xFF), (char) (assetType & 0xFF)});
    }

    /**
     * The index of the first element of the ascending array that is at least value (inclusive) or
     * above it (not inclusive); array.length when there is none.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        // Media3's binarySearchCeil returns the last of several elements equal to value when
        // inclusive, and can be told to stay in bounds; this stub returns the first equal one and
        // may return array.length.
        int low = 0;
        int high = array.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (!inclusive && array[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /** A handler on this thread's looper, or the main looper when this thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        android.os.Looper looper = android.os.Looper.myLooper();
        return new Handler(looper != null ? looper : android.os.Looper.getMainLooper(), callback);
    }

    /** UTF-8 bytes as a string. */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * An xs:dateTime ("2024-05-06T07:08:09.5Z", with an optional fraction and a Z or +hh:mm
     * zone; none means UTC) as microseconds since the epoch.
     */
    public static long parseDateTime(String value) throws media.ParserException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d+)?([Zz]|([+-])(\\d\\d):?(\\d\\d))?")
                .matcher(value.trim());
        if (!m.matches()) {
            throw new media.ParserException("Invalid date/time format: " + value, null, true);
        }
        java.util.Calendar calendar = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        // Media3's parseXsDateTime returns milliseconds and keeps the fraction only to the
        // millisecond; this stub returns microseconds and keeps it to the microsecond.
        long timeUs = calendar.getTimeInMillis() * 1000;
        if (m.group(7) != null) {
            timeUs += new BigDecimal("0" + m.group(7)).movePointRight(6).longValue();
        }
        if (m.group(9) != null) {
            int offsetMinutes = Integer.parseInt(m.group(10)) * 60 + Integer.parseInt(m.group(11));
            timeUs -= ("-".equals(m.group(9)) ? -offsetMinutes : offsetMinutes) * 60_000_000L;
        }
        return timeUs;
    }

    /** A time in ms as [h:]mm:ss, written through the builder and formatter (getStringForTime). */
    public static String formatTime(StringBuilder builder, java.util.Formatter formatter, long timeMs) {
        if (timeMs == TIME_UNSET) {
            timeMs = 0;
        }
        String prefix = timeMs < 0 ? "-" : "";
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        builder.setLength(0);
        return hours > 0 ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }

    /** Whether the play/pause button shows "play": no player, not asked to play, idle or ended, or held back. */
    public static boolean shouldShowPlayButton(media.MediaPlayer player, boolean playIfSuppressed) {
        return player == null || !player.getPlayWhenReady() || player.getPlaybackState() == 1
                || player.getPlaybackState() == 4 || (playIfSuppressed && player.isSuspended());
    }

    /** The play button: prepares an idle player, goes back to the start of an ended one, then plays. */
    public static void handlePlayButton(media.MediaPlayer player) {
        int state = player.getPlaybackState();
        // Media3 prepares any idle player that allows preparing; this stub prepares only a g1.o1_2
        // and leaves other idle players unprepared.
        if (state == 1 && player.isCommandAvailable(2) && player instanceof g1.o1_2) {
            ((g1.o1_2) player).prepare();
        } else if (state == 4 && player.isCommandAvailable(4)) {
            // Media3 calls seekToDefaultPosition on an ended player; this stub calls
            // setSeekPosition(0L) instead.
            player.setSeekPosition(0L);
        }
        if (player.isCommandAvailable(1)) {
            player.setPlayWhenReady(true);
        }
    }
}
