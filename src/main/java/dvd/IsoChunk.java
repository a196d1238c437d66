/*
 * Records one DVD cell: its inclusive sector range, time, size, whether timestamps restart, and
 * two parallel arrays of byte spans. Sectors 100 to 199 are 100 sectors.
 */
package dvd;

/**
 * One cell of a DVD title in an ISO image: its run of 2048-byte sectors, its playing time, and the
 * byte spans that app.dorrerel.ChunkGroup joins into one data source.
 */
public final class IsoChunk {
    /** The cell's first sector (logical block number in the image). */
    public final long firstSample;
    /** The cell's last sector, inclusive. */
    public final long lastSample;
    /** The cell's playing time in microseconds. */
    public final long duration;
    /** The cell's size in bytes. */
    public final long byteLength;
    /** True when the cell opens a new group: its timestamps restart (an STC discontinuity). */
    public final boolean startsGroup;
    /** The byte offsets in the image of the cell's spans, in the order the cell plays them. */
    public final long[] sampleOffsets;
    /** Each span's length in bytes, index by index with sampleOffsets; ChunkGroup concatenates both alike. */
    public final long[] sampleTimes;

    /**
     * Keeps the given arrays themselves, not copies, so later writes to them show through; both
     * must have one entry per span.
     */
    public IsoChunk(long firstSample, long lastSample, long duration, long byteLength,
            boolean startsGroup, long[] sampleOffsets, long[] sampleTimes) {
        this.firstSample = firstSample;
        this.lastSample = lastSample;
        this.duration = duration;
        this.byteLength = byteLength;
        this.startsGroup = startsGroup;
        this.sampleOffsets = sampleOffsets;
        this.sampleTimes = sampleTimes;
    }
}
