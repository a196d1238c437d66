/* Stand-in for Media3's TimestampAdjuster (shortened i3 package): only the members the MMT readers use. */
package i3;

/**
 * Turns a stream's 32-bit NTP short timestamps (16 bits of seconds, 16 of fraction) into
 * microseconds from the first one, taking the high bits of the seconds from the last full 64-bit
 * NTP time the stream carried.
 */
public final class TimestampAdjuster {
    private static final long UNSET = -9223372036854775807L;

    /** The time of the first adjusted timestamp, in microseconds, or UNSET. */
    public long offsetUs;
    /** The last 64-bit NTP time seen (seconds in the high word, fraction in the low), or UNSET. */
    public long lastTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        // Media3's adjuster maps the first sample to firstSampleTimestampUs; this stub keeps that
        // value as the offset and subtracts it from every time, so the first sample gets zero only
        // when it is UNSET.
        offsetUs = firstSampleTimestampUs;
        lastTimestampUs = UNSET;
    }

    /**
     * The time of the short timestamp, in microseconds after the first adjusted one, with its
     * seconds placed in the 65536-second window nearest the reference NTP time.
     */
    public long adjust(long shortTimestamp, long referenceNtp) {
        long referenceSeconds = referenceNtp >>> 32;
        long seconds = (referenceSeconds & ~0xFFFFL) | ((shortTimestamp >>> 16) & 0xFFFFL);
        if (seconds - referenceSeconds > 0x8000L) {
            seconds -= 0x10000L;
        } else if (referenceSeconds - seconds > 0x8000L) {
            seconds += 0x10000L;
        }
        long timeUs = seconds * 1000000L + (shortTimestamp & 0xFFFFL) * 1000000L / 0x10000L;
        if (offsetUs == UNSET) {
            offsetUs = timeUs;
        }
        return timeUs - offsetUs;
    }
}
