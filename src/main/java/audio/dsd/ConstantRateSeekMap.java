/*
 * Maps a seek time linearly onto a run of equal 2048-byte blocks, snapping down to a whole block
 * and reporting the time at which that block starts.
 */
package audio.dsd;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/** Constant-rate seek map over fixed 2048-byte blocks. */
public final class ConstantRateSeekMap implements SeekMap {
    public final long blockCount;
    public final long durationUs;

    public ConstantRateSeekMap(long blockCount, long durationUs) {
        this.blockCount = blockCount;
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        long clampedTime = Math.max(0, Math.min(timeUs, durationUs));
        long blockIndex = 0;
        if (durationUs > 0) {
            // Rounded down: with durationUs 10,000,000 and blockCount 1000, timeUs 2,500,500 gives
            // block 250, byte 512,000 and seek time 2,500,000.
            blockIndex = clampedTime * blockCount / durationUs;
        }
        long position = 2048L * blockIndex;
        long seekTimeUs = 0;
        if (blockCount > 0) {
            seekTimeUs = blockIndex * durationUs / blockCount;
        }
        return new SeekPoints(new SeekPoint(seekTimeUs, position));
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
