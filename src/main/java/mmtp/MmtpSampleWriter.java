/*
 * Keeps shared output state for the reader classes, and offers static checks on MmtpTrackState
 * plus a method that puts a payload behind a 40-byte header. isReadyForOutput and isSampleStart
 * both build on isFragmentStart, which tests the groupId together with the lastIndex and
 * lastSequence pair. MmtpTrackReader calls these checks when it compares states. outputMdatSample
 * needs output set beforehand and uses the shared TimestampAdjuster to time the sample.
 */
package mmtp;

import android.util.SparseArray;

import e4.Allocator;

import i3.TimestampAdjuster;

import j1.ParsableByteArray;

import java.util.Objects;

import preload.TrackState;

import ts.TrackIdGenerator;

import extractor.FileViewHolder;
import extractor.TrackOutput;

import x9.j2_2;

public final class MmtpSampleWriter {
  public final SparseArray<MmtpTrackReader> trackSlots;
  public TrackOutput output;
  public final TrackState tracks;
  public String label;
  public boolean configured;
  public final TrackIdGenerator bufferPool;
  public final TimestampAdjuster timestampAdjuster;
  public FileViewHolder sink;
  public final Allocator bufferAllocator;

  public MmtpSampleWriter(int numDiscardedSamplesRequired, TimestampAdjuster timestampAdjuster) {
    TrackState trackMap = new TrackState();
    trackMap.entries = new SparseArray<>();
    trackMap.entryList = j2_2.k;
    tracks = trackMap;
    trackSlots = new SparseArray<>();
    // For example, numDiscardedSamplesRequired 2 passes 2 and 131072.
    bufferPool = new TrackIdGenerator(numDiscardedSamplesRequired, numDiscardedSamplesRequired << 16, 1);
    this.timestampAdjuster = timestampAdjuster;
    bufferAllocator = new Allocator();
  }

  /**
   * Starts at true and each failed check clears it. An mp4a state not at end of stream is not
   * ready, and neither is a fragment start with an empty payload. The stpp branch runs only when
   * isFragmentStart is false.
   */
  public static boolean isReadyForOutput(MmtpTrackState newState) {
    boolean readyToOutput = true;
    // mp4a
    if (newState.groupId == 1836069985
        && !newState.isEndOfStream) {
      readyToOutput = false;
    }
    if (isFragmentStart(newState)) {
      if (newState.payload == null || newState.payload.length == 0) {
        readyToOutput = false;
      }
    // stpp
    } else if (newState.groupId == 1937010800
        && !newState.isReady) {
      readyToOutput = false;
    }
    return readyToOutput;
  }

  public static boolean isFragmentStart(MmtpTrackState track) {
    if (track.groupId == 1836069985
        && track.lastIndex == 28
        && (track.lastSequence == 3 || track.lastSequence == 4)) {
      return true;
    }
    return false;
  }

  public static boolean isSampleStart(MmtpTrackState track) {
    if (track.groupId == 1836069985) {
      if (track.lastSequence == 3
          && track.lastIndex == 17) {
        return true;
      } else if (isFragmentStart(track) && track.payload != null && track.payload.length > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes big-endian: value 0x01020304 at position 0 gives bytes 1, 2, 3, 4. The buffer must hold
   * position + 4 bytes.
   */
  public static void writeInt(int position, int value, byte[] buffer) {
    buffer[position] = (byte) (value >> 24);
    buffer[position + 1] = (byte) (value >> 16);
    buffer[position + 2] = (byte) (value >> 8);
    buffer[position + 3] = (byte) value;
  }

  public final void outputMdatSample(
      int field,
      int sequence,
      int groupId,
      long offset,
      long orig_timestamp,
      ParsableByteArray newData) {
    int length = newData.bytesLeft();
    int dataOffset = 40;

    // Only bytes 0 to 19 are written below; bytes 20 to 39 stay zero.
    byte[] sampleData = new byte[length + dataOffset];

    // 'mmtp'
    writeInt(0, 1835889776, sampleData);
    writeInt(4, groupId, sampleData);
    writeInt(8, (int) orig_timestamp, sampleData);
    // For example, sequence 3 gives 0x08 | 0x06 = 0x0E.
    int flags = 0x08;
    flags |= sequence << 1;
    writeInt(12, flags, sampleData);
    writeInt(16, field, sampleData);

    // Copies from newData.position without moving it.
    System.arraycopy(newData.data, newData.position, sampleData, dataOffset, length);
    dataOffset += length;

    ParsableByteArray buf = new ParsableByteArray(sampleData);
    TrackOutput output = this.output;
    Objects.requireNonNull(output);
    output.sampleData(dataOffset, buf);
    long timeUs = 0;
    // Both adjuster values must differ from the sentinel that marks them unset; otherwise the
    // sample is timed at 0.
    if (timestampAdjuster.lastTimestampUs != -9223372036854775807L
        && timestampAdjuster.offsetUs != -9223372036854775807L) {
      timeUs = timestampAdjuster.adjust(offset, timestampAdjuster.lastTimestampUs);
    }
    output.sampleMetadata(timeUs, 1, dataOffset, 0, null);
  }
}
