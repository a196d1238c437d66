/*
 * Merges a run of IsoChunk objects into one unit: it keeps its own copy of the list, lays every
 * chunk's sampleOffsets and sampleTimes arrays end to end, and sums the chunks' byte lengths and
 * durations; an empty list gives empty arrays and zero totals.
 */
package app.dorrerel;

import dvd.IsoChunk;

import java.util.ArrayList;

/** A group of chunks within a single ISO media source. */
public final class ChunkGroup {

  public final long[] sampleOffsets;
  public final long[] sampleTimes;
  public final long totalBytes;
  public final long totalDuration;
  public final ArrayList chunks;

  public ChunkGroup(ArrayList<IsoChunk> list) {
    this.chunks = new ArrayList<>(list);
    int sampleCount = 0;
    long byteCount = 0;
    long mediaDuration = 0;
    for (IsoChunk chunk : list) {
      sampleCount += chunk.sampleOffsets.length;
      byteCount += chunk.byteLength;
      mediaDuration += chunk.duration;
    }
    sampleOffsets = new long[sampleCount];
    sampleTimes = new long[sampleCount];
    int dstOffset = 0;
    for (IsoChunk chunk : list) {
      // The write position advances by the offsets length, so each chunk's times array must not be
      // longer than its offsets array; chunks with 2 and 3 entries give arrays of 5, the second
      // chunk starting at index 2.
      System.arraycopy(chunk.sampleOffsets, 0, sampleOffsets, dstOffset, chunk.sampleOffsets.length);
      System.arraycopy(chunk.sampleTimes, 0, sampleTimes, dstOffset, chunk.sampleTimes.length);
      dstOffset += chunk.sampleOffsets.length;
    }
    totalBytes = byteCount;
    totalDuration = mediaDuration;
  }
}
