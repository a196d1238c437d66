/*
 * Converts a seek time into a byte offset at a fixed byte rate, aligns it down to whole blocks and
 * reports the exact time of that aligned offset. A non-seekable instance, or one with a zero rate,
 * always answers with the data start.
 */
package audio.dsd;

import androidx.media3.common.C;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/** Seek map for DSD files. */
public final class DsdSeekMap implements SeekMap {
    public final long durationUs;
    public final long bytesPerSecond;
    public final long blockSize;
    public final long dataStart;
    public final long dataEnd;
    public final boolean seekable;

    public DsdSeekMap(long durationUs, long bytesPerSecond, long blockSize, long dataStart, long dataEnd, boolean seekable) {
        this.durationUs = durationUs;
        this.bytesPerSecond = bytesPerSecond;
        this.blockSize = blockSize;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.seekable = seekable;
    }

    @Override
    public boolean isSeekable() {
        return seekable;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (!seekable || bytesPerSecond == 0) {
            return new SeekPoints(new SeekPoint(0, dataStart));
        }
        long clamped = Math.max(0, Math.min(timeUs, durationUs));
        // Example: bytesPerSecond 705,600, blockSize 8192, timeUs 1,000,000 gives 705,600, aligned
        // to 704,512, seek time 998,458. blockSize must not be 0.
        long position = clamped * bytesPerSecond / 1_000_000;
        position = (position / blockSize) * blockSize;
        long seekPosition = dataStart + position;
        // DsfExtractor passes -1, which is C.LENGTH_UNSET, so its offsets are not clamped.
        if (dataEnd != C.LENGTH_UNSET) {
            seekPosition = Math.min(seekPosition, dataEnd);
        }
        long seekTimeUs = position * 1_000_000 / bytesPerSecond;
        return new SeekPoints(new SeekPoint(seekTimeUs, seekPosition));
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
