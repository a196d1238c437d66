/*
 * Holds one track's mutable state as public fields with no methods, so any code holding the object
 * reads and writes it directly. Two LongSparseArray maps store Long values and SampleTable entries
 * under long keys.
 */
package mmtp;

import android.util.LongSparseArray;

public final class MmtpTrackState {

  public final int trackId;
  public final int groupId;
  public final LongSparseArray<Long> entriesByTime;
  public final LongSparseArray<SampleTable> entriesByIndex;

  public int minTimestamp;
  public int maxTimestamp;
  public int lastSequence;
  public int lastIndex;

  public boolean isClosed;
  public boolean isReady;
  public boolean hasPayload;
  public long timestampUs;
  public boolean isFirstPacket;
  public boolean isDiscontinuous;
  public int length;
  public int offset;
  public int sequence;
  public boolean isEndOfStream;
  public boolean isSyncSample;
  public int count;
  public String sessionId;
  /** A caption asset that superimposes text (ARIB's superimpose) rather than carrying captions. */
  public boolean isSuperimpose;
  public byte[] payload;

  public MmtpTrackState(int trackId, int groupId) {
    this.trackId = trackId;
    this.groupId = groupId;
    entriesByTime = new LongSparseArray<>();
    entriesByIndex = new LongSparseArray<>();
    // Both last-seen counters start at -1. Both timestamp bounds start at -2147483647, one above
    // Integer.MIN_VALUE.
    lastSequence = -1;
    lastIndex = -1;
    minTimestamp = -2147483647;
    maxTimestamp = -2147483647;
  }
}
