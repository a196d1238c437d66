/* Stand-in for Media3's ChunkIndex: a seek map over a table of chunks. */
package extractor;

import java.util.Arrays;

/**
 * Chunks in stream order, each with its byte offset and size and its start time and duration.
 */
public final class ChunkTable implements SeekMap {

    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkTable(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    /** The end of the last chunk. */
    @Override
    public long getDurationUs() {
        int last = timesUs.length - 1;
        return last < 0 ? 0 : timesUs[last] + durationsUs[last];
    }

    /** The chunk that starts at or before timeUs (the first chunk if none), and the next one. */
    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        int index = Arrays.binarySearch(timesUs, timeUs);
        if (index < 0) {
            index = Math.max(0, -index - 2);
        }
        SeekPoint first = new SeekPoint(timesUs[index], offsets[index]);
        if (first.timeUs >= timeUs || index == timesUs.length - 1) {
            return new SeekPoints(first);
        }
        return new SeekPoints(first, new SeekPoint(timesUs[index + 1], offsets[index + 1]));
    }
}
