/*
 * Rebuilds samples for one track from fragmented packet payloads in one growable buffer. Once a
 * sample ends, drainBuffer routes it by the track's groupId: to a PayloadParser, to metadataOutput
 * behind a 40-byte header, or, for stpp, through processFragment. parsePacket is the entry point:
 * it reads a 4- or 14-byte header and uses fragmentation_indicator to start, continue or end a
 * sample. A continuing packet is kept only if its header fields equal those saved from the
 * starting packet. Sample times come from fixed-point values in the track state, then from the
 * shared TimestampAdjuster, then from an accumulated frame duration. The first time computed
 * becomes the adjuster's offsetUs.
 */
package mmtp;

import android.util.LongSparseArray;

import g1.a0_2;
import g1.e1_2;
import g1.f1_2;
import g1.z_2;

import i3.TimestampAdjuster;

import e4.Allocator;

import j1.e_2;
import j1.u_2;

import java.util.Arrays;
import java.util.Objects;

import l4.PayloadParser;

import extractor.TrackOutput;

import util.DataBuffer;

public final class MmtpTrackReader {
  public MmtpTrackState track;
  public final PayloadParser payloadWriter;
  public final TrackOutput trackOutput;
  public final TrackOutput metadataOutput;
  public final String trackId;
  public final TimestampAdjuster timestampAdjuster;
  public final LanguageTrackOutput sessionCallback;
  /**
   * Cleared by deactivate; while false, parsePacket skips every packet and keeps the buffer empty.
   */
  public boolean active;
  /**
   * Frame count for the current packetTime in sendNalUnits; resetSampleState sets it to -1, so the
   * first counted frame makes it 0.
   */
  public int sampleCount;
  /**
   * Until set, parsePacket drops every packet except a marked one with fragmentation_indicator 0
   * or 1.
   */
  public boolean mfuStarted;
  public final DataBuffer sampleBuffer;
  public final Allocator allocator;
  public boolean pendingKeyFrame;
  public int lastFrameIndex;
  public boolean hasLastDuration;
  /**
   * Last format sent by updateFormat, so an equal format is not sent again.
   */
  public a0_2 format;
  /**
   * This field and the header fields through marker are saved from a sample's starting packet;
   * matchSamplePacket compares later packets against them.
   */
  public long packetTime;
  public long headerWord0;
  public long headerWord1;
  public long headerWord2;
  public long headerWord3;
  public int mfuTypeA;
  public int mfuTypeB;
  public long receiveTime;
  public boolean extendedHeader;
  public boolean marker;
  public boolean sampleReady;
  public boolean sequenceInit;
  /**
   * lastPacketTime, lastFrameIndex and accumulatedDuration let computeFrameTimeUs return the same
   * value when called again for the same frame.
   */
  public long lastPacketTime;
  public long accumulatedDuration;
  public boolean sequenceStarted;
  public long sequenceTimestamp;
  public long lastSequenceNumber;
  public int sampleIndex;

  public MmtpTrackReader(
      MmtpTrackState track,
      PayloadParser payloadWriter,
      TrackOutput trackOutput,
      TrackOutput metadataOutput,
      String trackId,
      TimestampAdjuster timestampAdjuster,
      Allocator allocator,
      LanguageTrackOutput sessionCallback) {
    this.track = track;
    this.payloadWriter = payloadWriter;
    this.trackOutput = trackOutput;
    this.metadataOutput = metadataOutput;
    this.trackId = trackId;
    this.timestampAdjuster = timestampAdjuster;
    this.allocator = allocator;
    this.sessionCallback = sessionCallback;
    this.active = true;
    sampleBuffer = new DataBuffer(0);
  }

  public final void appendSample(int endOffset, j1.ParsableByteArray data) {
    int pkt = endOffset - data.position;
    int size = sampleBuffer.limit;
    // pkt is the byte count from data.position up to endOffset. The cap of 16,777,216 bytes per sample is
    // checked as size > cap - pkt so the sum cannot overflow; on failure the partial sample is
    // dropped.
    if ((pkt < 0) || (size > (16777216 - pkt))) {
      data.setPosition(endOffset);
      resetBuffer();
    } else {
      int required = size + pkt;

      byte[] data1 = sampleBuffer.data;
      if (required > data1.length) {
        // Doubles the array but grows it to at least 1024 bytes and at least to required, capped
        // at 16,777,216. For example, length 1500 with required 3500 gives 3500, and length 0 with
        // required 200 gives 1024.
        int newLength = Math.min(16777216, Math.max(Math.max(data1.length*2, 1024), required));
        int numBytes = newLength - sampleBuffer.data.length;
        // Each growth is charged to the shared allocator, whose total may not pass 33,554,432
        // bytes. Past that, the packet is skipped and the partial sample dropped.
        if (numBytes < 0 || numBytes > 33554432 - allocator.allocatedBytes) {
          data.setPosition(endOffset);
          resetBuffer();
          return;
        } else {
          allocator.allocatedBytes += numBytes;
        }

        byte[] data2 = sampleBuffer.data;
        byte[] data3 = new byte[newLength];
        // Only the first size bytes hold data, so only they are copied.
        System.arraycopy(data2, 0, data3, 0, size);
        sampleBuffer.reset(size, data3);
      }

      // Advances data to endOffset.
      data.readBytes(sampleBuffer.data, size, pkt);
      sampleBuffer.setLimit(required);
    }
  }

  /**
   * Two codes match if equal or if both sit in the same group: the hvc1/hev1 pair, the avc1/avc3
   * pair, or the three-code group that drainBuffer always sends straight to sendToTrackOutput.
   */
  public static boolean isCompatibleFourcc(int type1, int type2) {
    return (type1 == type2 ||
        // hvc1 / hev1
        ((type1 == 1751479857
                || type1 == 1752589105)
                && (type2 == 1751479857
                || type2 == 1752589105))
        // avc1 / avc3
        || ((type1 == 1635148593
                || type1 == 1635148595)
            && (type2 == 1635148593
                || type2 == 1635148595))
        || ((type1 == 1633775728
                || type1 == 1634953060
                || type1 == 1633773412)
            && (type2 == 1633775728
                || type2 == 1634953060
                || type2 == 1633773412)));
  }

  /** Keeps at most 32 entries in {@code target}, filling it up from the highest keys of {@code source}. */
  public static void copyRecentEntries(LongSparseArray source, LongSparseArray target) {
    // LongSparseArray keeps keys in ascending order, so trimming from index 0 drops the smallest
    // keys first.
    while (target.size() > 32) {
      target.removeAt(0);
    }
    // Keys already in target keep their values. For example, a target of 30 entries with source
    // keys 1 to 5 absent gains keys 5 and 4.
    for (int index = source.size() - 1; index >= 0 && target.size() < 32; index--) {
      long key = source.keyAt(index);
      if (target.indexOfKey(key) < 0) {
        target.put(key, source.valueAt(index));
      }
    }
  }

  /**
   * Tells whether this reader can take newState. For mp4a at end of stream, the lastSequence and
   * lastIndex pair must match, and having a payloadWriter must agree with whether newState starts
   * a sample. Starting a sample also counts a fragment start with no payload of its own while the
   * current track has one. For a ready stpp state, having a trackOutput must agree with
   * isFirstPacket.
   */
  public final boolean isSampleSupported(MmtpTrackState newState) {
    if (!isCompatibleFourcc(track.groupId, newState.groupId)) {
      // Different sample type
      return false;
    }
    // mp4a
    if (newState.groupId == 1836069985) {
      if (newState.isEndOfStream) {
        boolean sameFragment =
            (newState.lastSequence == track.lastSequence) && (newState.lastIndex == track.lastIndex);
        boolean hasFragment = MmtpSampleWriter.isSampleStart(newState);
        boolean hasMessage =
            sameFragment
                && MmtpSampleWriter.isFragmentStart(newState)
                && !newState.hasPayload
                && track.payload != null
                && track.payload.length > 0;
        hasFragment |= hasMessage;
        if (!sameFragment || (payloadWriter != null) != hasFragment) {
          return false;
        }
      }
    // stpp
    } else if (newState.groupId == 1937010800) {
      if (newState.isReady && (trackOutput != null) != newState.isFirstPacket) {
        return false;
      }
    }
    return true;
  }

  public final void parsePacket(
      int fragmentation_indicator, boolean flag_ext, long time_stamp, long receive_time, boolean marker, j1.ParsableByteArray newData, int endOffset) {
    int offset = newData.position;
    // endOffset must lie between newData.position and newData.limit; anything else drops the partial sample.
    if ((endOffset < offset) || endOffset > newData.limit) {
      resetBuffer();
      return;
    }

    // An inactive reader still consumes the packet bytes so the caller's position moves past them.
    if (!active) {
      newData.setPosition(endOffset);
      resetBuffer();
      return;
    } else if (((payloadWriter == null) && (trackOutput == null))) {
      // Do nothing
    } else if (!mfuStarted) {
      // Wait for a marked packet that starts a new sample
      boolean isNalStart = false;
      // Any other packet before the first start is skipped without touching the buffer.
      if (marker) {
        switch (fragmentation_indicator) {
          case 0:
          case 1:
            isNalStart = true;
            break;
          default:
            break;
        }
      }
      if (!isNalStart) {
        newData.setPosition(endOffset);
        return;
      }
    }

    // The header is one 32-bit word, or three words and two type bytes. For example, offset 100
    // and endOffset 110 with flag_ext fail because 100 > 96, so the partial sample is dropped.
    int headerSize = flag_ext ? 14 : 4;
    if (offset > (endOffset - headerSize)) {
      newData.setPosition(endOffset);
      resetBuffer();
      return;
    }

    // Fields a header form does not carry stay -1, so matchSamplePacket compares like with like.
    long word0 = -1, word1 = -1, word2 = -1, word3 = -1;
    int mfuTypeA = -1, mfuTypeB = -1;

    if (flag_ext) {
      word1 = newData.readUnsignedInt();
      word2 = newData.readUnsignedInt();
      word3 = newData.readUnsignedInt();
      mfuTypeA = newData.readUnsignedByte();
      mfuTypeB = newData.readUnsignedByte();
    } else {
      word0 = newData.readUnsignedInt();
    }
    if (!mfuStarted) {
      mfuStarted = true;
    }

    boolean appendPkt;
    boolean resetBuffer;

    // Case 0 starts a sample and drains it right after this packet. Case 1 starts one and waits.
    // Case 2 appends only on a header match. Case 3 appends on a match and then drains. Any other
    // value drops the partial sample and leaves newData where it is.
    int fragmentType = fragmentation_indicator;
    switch (fragmentType) {
      case 0:
      case 1:
        // Discards any unfinished earlier sample before the new header is saved.
        resetBuffer();
        sampleReady = true;
        packetTime = time_stamp;
        headerWord0 = word0;
        headerWord1 = word1;
        headerWord2 = word2;
        headerWord3 = word3;
        this.mfuTypeA = mfuTypeA;
        this.mfuTypeB = mfuTypeB;
        receiveTime = receive_time;
        extendedHeader = flag_ext;
        this.marker = marker;
        resetBuffer = fragmentType == 0;
        appendPkt = true;
        break;
      case 2:
        resetBuffer = false;
        appendPkt = matchSamplePacket(
                flag_ext,
                time_stamp,
                word0,
                word1,
                word2,
                word3,
                mfuTypeA,
                mfuTypeB,
                receive_time,
                marker);
        break;
      case 3:
        resetBuffer = true;
        appendPkt = matchSamplePacket(
                flag_ext,
                time_stamp,
                word0,
                word1,
                word2,
                word3,
                mfuTypeA,
                mfuTypeB,
                receive_time,
                marker);
        break;
      default:
        resetBuffer();
        return;
    }

    if (appendPkt) {
      appendSample(endOffset, newData);
    } else {
      // A mismatch drops the packet and the partial sample; with sampleReady cleared, later type 2
      // or 3 packets also fail until a new start arrives.
      newData.setPosition(endOffset);
      resetBuffer();
      return;
    }

    if (resetBuffer) {
      drainBuffer();
    }
  }

  /**
   * Requires sampleReady. On a match, receiveTime takes the newest value and marker is ORed, so
   * one marked fragment marks the whole sample.
   */
  public final boolean matchSamplePacket(
      boolean flag_ext,
      long time_stamp,
      long word0,
      long word1,
      long word2,
      long word3,
      int mfuTypeA,
      int mfuTypeB,
      long receive_time,
      boolean marker) {
    if (sampleReady
        && flag_ext == extendedHeader
        && time_stamp == packetTime
        && word0 == headerWord0
        && word1 == headerWord1
        && word2 == headerWord2
        && word3 == headerWord3
        && (mfuTypeA == this.mfuTypeA)
        && (mfuTypeB == this.mfuTypeB)) {
      this.receiveTime = receive_time;
      this.marker |= marker;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Does nothing if already inactive. Clearing sequenceInit lets the next updateSequenceNumber
   * call take any number.
   */
  public final void deactivate() {
    if (active) {
      active = false;
      resetBuffer();
      mfuStarted = false;
      sequenceInit = false;
      PayloadParser writer = payloadWriter;
      if (writer != null) {
        writer.reset();
      }
    }
  }

  /**
   * Only position and limit are reset; the array and its capacity stay.
   */
  public final void resetBuffer() {
    sampleReady = false;
    sampleBuffer.setPosition(0);
    sampleBuffer.setLimit(0);
  }

  public final void sendSample() throws f1_2 {
    PayloadParser writer = payloadWriter;
    if (writer == null) {
      sendToTrackOutput();
      return;
    }
    // Same lastSequence and lastIndex pair that isSampleStart tests for mp4a.
    boolean wrapInLoas = track.lastSequence == 3 && track.lastIndex == 17;
    DataBuffer buf = sampleBuffer;
    // The LOAS length field holds 13 bits
    if (wrapInLoas && buf.limit >= 8192) {
      // Returning here sends nothing, and drainBuffer still empties the buffer, so the sample is
      // dropped.
      return;
    }
    resetSampleState();
    // Post-increment: the first sample after resetSampleState gets index 0.
    writer.packetStarted(4, getSampleTimeUs(sampleIndex++));
    if (wrapInLoas) {
      int size = buf.limit;
      byte[] loasData = new byte[size + 3];
      // Sync word 0x2B7 followed by the 13-bit payload length
      loasData[0] = 86;
      // For example, size 300 gives bytes 0xE1 and 0x2C.
      loasData[1] = (byte) (size >> 8 | 0xe0);
      loasData[2] = (byte) size;
      System.arraycopy(buf.data, 0, loasData, 3, size);
      writer.consume(new DataBuffer(loasData));
    } else {
      writer.consume(buf);
    }
    writer.packetFinished();
  }

  /**
   * Needs sampleReady and a non-empty buffer. sampleReady is cleared before routing, so the same
   * bytes cannot be sent twice.
   */
  public final void drainBuffer() {
    try {
      if (!sampleReady || (sampleBuffer.limit == 0)) {
        return;
      }
      sampleReady = false;
      DataBuffer sampleData = sampleBuffer;
      sampleData.setPosition(0);
      try {
        int fourCC = track.groupId;
        switch (fourCC) {
          case 1633773412:
          case 1633775728:
          case 1634953060:
            sendToTrackOutput();
            break;
          case 1635148593:
          case 1635148595:
          case 1751479857:
          case 1752589105:
            if (payloadWriter == null) {
              sendToTrackOutput();
            } else {
              sendNalUnits();
            }
            break;
          case 1836069985:
            if (payloadWriter == null) {
              sendToTrackOutput();
            } else {
              sendSample();
            }
            break;
          case 1937010800:
            processFragment();
            break;
          default:
            sendToTrackOutput();
            break;
        }
      } catch (f1_2 | RuntimeException e) {
        e_2.n(
            "MmtpReader",
            "Discarding malformed MFU for packet_id " + track.trackId, e);
      } finally {
        // Empties the buffer on every path, including after a failure.
        sampleData.setPosition(0);
        sampleData.setLimit(0);
      }
    } finally {
      resetBuffer();
    }
  }

  /**
   * Used for stpp samples. A closed track is timed from its own timestampUs; the adjust call
   * result there is not used. Otherwise the adjuster or computeFrameTimeUs gives the time.
   */
  public final long getTimeUs() {
    long timeUs;
    if (track.isClosed) {
      if (timestampAdjuster.lastTimestampUs != -9223372036854775807L) {
        timestampAdjuster.adjust(receiveTime, timestampAdjuster.lastTimestampUs);
      }
      long ntp = track.timestampUs;
      // High 32 bits are whole seconds less a fixed offset; low 32 bits are a fraction of a
      // second. For example, low word 0x40000000 gives 250000 microseconds.
      long seconds = (ntp >>> 32) - 2208988800L;
      long microSeconds = (ntp & 0xFFFFFFFFL) * 1000000L / 0x100000000L;
      timeUs = (seconds * 1000000L) + microSeconds;
      // The first time computed becomes offsetUs, so that sample reads 0 and later ones are
      // relative to it.
      if (timestampAdjuster.offsetUs == -9223372036854775807L) {
        timestampAdjuster.offsetUs = timeUs;
      }
      return timeUs - timestampAdjuster.offsetUs;
    } else if (timestampAdjuster.lastTimestampUs != -9223372036854775807L) {
      return timestampAdjuster.adjust(receiveTime, timestampAdjuster.lastTimestampUs);
    } else {
      timeUs = computeFrameTimeUs(0);
    }
    return timeUs;
  }

  /**
   * Looks up packetTime in both tables; the table path needs both entries and a field index inside
   * sizes.
   */
  public final long getSampleTimeUs(int field) {
    Long time = track.entriesByTime.get(packetTime);
    SampleTable size = track.entriesByIndex.get(packetTime);

    long fixedSampleDurationUs = -9223372036854775807L;
    // A fixed duration is used only when the table lists no per-sample entries. For example,
    // maxTimestamp 90000, length 1 and sequence 30 give 3000.
    if ((size != null) && (size.sampleCount == 0)) {
      if ((track.sequence > 0) && (track.length > 0)) {
        long microSeconds =
            (long) track.maxTimestamp * (long) track.length / (long) track.sequence;
        if (microSeconds > 0) {
          fixedSampleDurationUs = microSeconds;
        }
      } else if ((track.lastSequence == 3)
          && (track.minTimestamp > 0)) {
        long microSeconds = 1024L * (long) track.maxTimestamp / (long) track.minTimestamp;
        if (microSeconds > 0) {
          fixedSampleDurationUs = microSeconds;
        }
      }
    }

    long timeUs;
    if ((time != null) && (size != null)) {
      int sampleCount = size.sampleCount;
      int[] sizes = size.sizes;
      if ((track.maxTimestamp > 0)
          && (field >= 0)
          && (field < sizes.length)
          && ((sampleCount != 0) || (fixedSampleDurationUs != -9223372036854775807L))) {
        boolean fixedSampleSizeRun = (sampleCount == 0);
        long offset = 0L;
        // The offset starts at -index, adds each earlier sample's entry or the fixed duration, and
        // adds sizes[field]. It is then scaled from units of 1/maxTimestamp second. For example,
        // index 0, offsets 3000 and 3000, sizes[2] 1500 and field 2 give 7500 * 1000000 / 90000 =
        // 83333.
        offset -= size.index;
        for (int sampleIndex = 0; sampleIndex < field; sampleIndex++) {
          if (fixedSampleSizeRun) {
            offset += fixedSampleDurationUs;
          } else {
            offset += size.offsets[sampleIndex];
          }
        }
        offset += sizes[field];
        offset = (offset * 1000000L) / track.maxTimestamp;

        long ntp = time;
        long seconds = (ntp >>> 32) - 2208988800L;
        long microSeconds = (ntp & 0xFFFFFFFFL) * 1000000L / 0x100000000L;
        timeUs = (seconds * 1000000L) + microSeconds + offset;
        if (timestampAdjuster.offsetUs == -9223372036854775807L) {
          timestampAdjuster.offsetUs = timeUs;
        }
        return timeUs - timestampAdjuster.offsetUs;
      }
    }

    // Next fallback: the table's base time without a per-sample offset.
    if ((extendedHeader)
        && (metadataOutput != null)
        && (time != null)) {
      long ntp = time;
      long seconds = (ntp >>> 32) - 2208988800L;
      long microSeconds = (ntp & 0xFFFFFFFFL) * 1000000L / 0x100000000L;
      timeUs = (seconds * 1000000L) + microSeconds;
      if (timestampAdjuster.offsetUs == -9223372036854775807L) {
        timestampAdjuster.offsetUs = timeUs;
      }
      return timeUs - timestampAdjuster.offsetUs;
    }

    // Backup method
    if (timestampAdjuster.lastTimestampUs != -9223372036854775807L) {
      return timestampAdjuster.adjust(receiveTime, timestampAdjuster.lastTimestampUs);
    }

    // Last resort when no table time and no adjuster time exist.
    return computeFrameTimeUs(field);
  }

  /**
   * The first call only records the frame and returns the current total, starting at 0. Each later
   * call for a new packetTime or sampleNumber adds one frame duration. The duration comes from
   * minTimestamp, else length over sequence, else a per-type default. For example, length 1001 and
   * sequence 30000 give 33366.
   */
  public final long computeFrameTimeUs(int sampleNumber) {
    if (hasLastDuration
        && (packetTime == lastPacketTime)
        && (sampleNumber == lastFrameIndex)) {
      // Do nothing
    } else {
      if (hasLastDuration) {
        long frameDuration;
        if (track.minTimestamp > 0) {
          frameDuration = ((long) 1024 * 1000000) / ((long) track.minTimestamp);
        } else if (track.sequence > 0) {
          if (track.length > 0) {
            frameDuration =
                (long) track.length * 1000000L / (long) track.sequence;
          } else {
            // Use default frame duration if length field is absent
            frameDuration =
                (track.groupId == 1836069985) ? 21333L : 33333L;
          }
        } else {
          frameDuration =
              (track.groupId == 1836069985) ? 21333L : 33333L;
        }
        accumulatedDuration += frameDuration;
      }
      lastPacketTime = this.packetTime;
      lastFrameIndex = sampleNumber;
      hasLastDuration = true;
    }

    return accumulatedDuration;
  }

  /**
   * Does nothing without metadataOutput. Copies the unread bytes behind the 40-byte header from
   * writeHeader without moving buf.
   */
  public final void sendToTrackOutput() {
    TrackOutput output = metadataOutput;
    if (output == null) {
      return;
    }
    DataBuffer buf = sampleBuffer;

    int field = 0;
    int length = buf.bytesLeft();
    int dataOffset = 8 * 5;

    byte[] sampleData = new byte[length + dataOffset];
    writeHeader(field, sampleData);

    System.arraycopy(buf.data, buf.position, sampleData, dataOffset, length);

    long timeUs;
    if (track.groupId == 1937010800) {
      timeUs = getTimeUs();
    } else {
      timeUs = getSampleTimeUs(0);
    }

    DataBuffer newBuf = new DataBuffer(sampleData);
    Objects.requireNonNull(output);
    output.sampleData(sampleData.length, newBuf);
    output.sampleMetadata(timeUs, 1, sampleData.length, 0, null);
  }

  public final void updateFormat() {
    if ((trackOutput == null) || !track.isFirstPacket) {
      return;
    }
    // Runs only for a trackOutput on a first-packet track. Fields v and w get 1920 and 1080
    // shifted by track.count, so count 1 gives 3840 and 2160.
    z_2 builder = new z_2();
    builder.a = trackId;
    builder.n = e1_2.p("video/mmt-tlv");
    builder.o = e1_2.p("application/ttml+xml");
    builder.d = track.sessionId;
    builder.b = track.isSuperimpose ? "Superimpose" : "Caption";
    builder.f = 64;
    builder.v = 1920 << track.count;
    builder.w = 1080 << track.count;
    a0_2 newFormat = new a0_2(builder);
    if (!newFormat.equals(format)) {
      format = newFormat;
      TrackOutput trackOutput = this.trackOutput;
      trackOutput.format(newFormat);
    }
  }

  /**
   * Layout: groupId at 0, trackId at 4, the low 32 bits of packetTime at 8, and field at 12. The
   * words saved from the header follow at 16 to 28 and the two type values at 32 and 36; the ones
   * the header form lacks are written as 0. For example, field 16 with an extended header becomes
   * 17.
   */
  public final void writeHeader(int field, byte[] sampleData) {
    int length = 16;
    MmtpSampleWriter.writeInt(0, track.groupId, sampleData);
    MmtpSampleWriter.writeInt(4, track.trackId, sampleData);
    MmtpSampleWriter.writeInt(8, (int) packetTime, sampleData);

    field |= extendedHeader ? 1 : 0;
    MmtpSampleWriter.writeInt(12, field, sampleData);

    MmtpSampleWriter.writeInt(
        length, extendedHeader ? 0 : (int) headerWord0, sampleData);
    length += 4;
    MmtpSampleWriter.writeInt(length, extendedHeader ? (int) headerWord1 : 0, sampleData);
    length += 4;
    MmtpSampleWriter.writeInt(length, extendedHeader ? (int) headerWord2 : 0, sampleData);
    length += 4;
    MmtpSampleWriter.writeInt(length, extendedHeader ? (int) headerWord3 : 0, sampleData);
    length += 4;
    MmtpSampleWriter.writeInt(length, extendedHeader ? mfuTypeA : 0, sampleData);
    length += 4;
    MmtpSampleWriter.writeInt(length, extendedHeader ? mfuTypeB : 0, sampleData);
  }

  /**
   * Acts only when the writer is an MmtpReader. The format is rebuilt and sent only when the new
   * payload differs in content from codecData.
   */
  public final void updateConfig(MmtpTrackState newState) {
    PayloadParser writer = payloadWriter;
    if (writer instanceof MmtpReader) {
      MmtpReader mfuWriter = (MmtpReader) payloadWriter;
      byte[] data = newState.payload;
      if (!Arrays.equals(mfuWriter.codecData, data)) {
        mfuWriter.codecData = data;
        TrackOutput output = mfuWriter.output;
        if (output != null) {
          media.Format format = mfuWriter.buildFormat();
          output.format(format);
        }
      }
    }
  }

  public final void sendNalUnits() throws f1_2 {
    DataBuffer buf = sampleBuffer;
    byte[] data = sampleBuffer.data;
    int limit = sampleBuffer.limit;
    int nalUnitLengthFieldLength = 4;

    // Check that the sample consists of complete length-prefixed NAL units
    int offset = 0;
    int numUnits = -1;
    // The first pass walks the 4-byte big-endian length prefixes. The sample is used only if they
    // cover exactly limit bytes; otherwise numUnits stays -1 and nothing is sent.
    while ((offset >= 0) && (offset <= (limit - nalUnitLengthFieldLength))) {
      int nalLength = readBigEndianInt(offset, data);
      if ((nalLength <= 0) || (nalLength > (limit - offset - nalUnitLengthFieldLength))) {
        break;
      }
      offset += nalUnitLengthFieldLength + nalLength;
    }
    if (offset == limit) {
      resetSampleState();
      boolean foundFrame = false;
      int nextOffset;
      for (offset = 0; offset < limit; offset = nextOffset) {
        int nalLength = readBigEndianInt(offset, data);
        int nalOffset = offset + nalUnitLengthFieldLength;
        nextOffset = nalOffset + nalLength;
        boolean nextSyncFrame = false;
        boolean isAccessDelimiter;
        // Outside the hvc1/hev1 pair, the type is the low 5 bits of the first byte, and type 9 is
        // the delimiter. Inside it, the type is bits 1 to 6, and type 35 is the delimiter.
        if (track.groupId != 1751479857 && track.groupId != 1752589105) {
          int nalUnitType = data[nalOffset] & 0x1F;  // nal_unit_type
          if (nalUnitType >= 1 && nalUnitType <= 5 && nextOffset > nalOffset + 1) {
            u_2 reader = new u_2(nalOffset, nextOffset, data);
            reader.p(8);
            if (reader.g() && reader.k() == 0) {
              nextSyncFrame = true;
            }
          }
          isAccessDelimiter = nalUnitType == 9;
        } else {
          int nalUnitType = (data[nalOffset] >> 1) & 0x3F;  // nal_unit_type
          if (nalUnitType <= 31 && nalLength >= 3) {
            nextSyncFrame = (data[nalOffset + 2] & 0x80) != 0;  // first_slice_segment_in_pic_flag
          }
          isAccessDelimiter = nalUnitType == 35;
        }
        // A delimiter before any frame counts a frame and sets pendingKeyFrame, so the frame start
        // after it is not counted again. Without a delimiter, only the first frame start in the
        // sample counts. For example, two samples of delimiter plus slice with the same packetTime
        // give numUnits 0, then 1.
        if (isAccessDelimiter && !foundFrame) {
          sampleCount++;
          pendingKeyFrame = true;
        } else {
          if (!nextSyncFrame) {
            continue;
          }
          if (!foundFrame && !pendingKeyFrame) {
            sampleCount++;
          }
          pendingKeyFrame = false;
        }
        foundFrame = true;
      }
      numUnits = Math.max(sampleCount, 0);
    }
    if ((payloadWriter == null) || (numUnits == -1)) {
      return;
    }

    // Replace the length prefixes with start codes
    int nalLength;
    // The second pass overwrites each length prefix in place with the bytes 0, 0, 0, 1.
    for (offset = 0; offset < limit; offset += nalLength) {
      if (offset > limit - nalUnitLengthFieldLength) {
        return;
      }
      nalLength = readBigEndianInt(offset, data);
      if ((nalLength <= 0) || (nalLength > (limit - offset - nalUnitLengthFieldLength))) {
        return;
      }
      data[offset] = 0;
      data[offset + 1] = 0;
      data[offset + 2] = 0;
      data[offset + 3] = 1;
      nalLength += nalUnitLengthFieldLength;
    }

    buf.setPosition(0);
    long sampleTimeUs = getSampleTimeUs(numUnits);
    // Passes 6 when any fragment was marked, otherwise 4; numUnits picks the sample's table entry.
    payloadWriter.packetStarted(marker ? 6 : 4, sampleTimeUs);
    payloadWriter.consume(buf);
    payloadWriter.packetFinished();
  }

  public final void resetSampleState() {
    // Repeated calls with the same packetTime keep the counters running, so frames within that
    // time get rising indexes.
    if (sequenceStarted && (sequenceTimestamp == packetTime)) {
      return;
    }
    sequenceStarted = true;
    sequenceTimestamp = packetTime;
    sampleIndex = 0;
    sampleCount = -1;
    pendingKeyFrame = false;
  }

  /**
   * Reads big-endian, the inverse of writeInt; for example, bytes 0, 0, 1, 0 give 256. It needs
   * position + 4 bytes.
   */
  public static int readBigEndianInt(int position, byte[] data) {
    int value = (data[position] & 0xFF) << 24;
    value |= (data[position + 1] & 0xFF) << 16;
    value |= (data[position + 2] & 0xFF) << 8;
    value |= (data[position + 3] & 0xFF);
    return value;
  }

  public final void processFragment() {
    DataBuffer buf = sampleBuffer;

    // Needs at least 5 bytes, because the byte at position + 4 holds the upper nibble tested below
    // as well as the flag bits read later.
    if (buf.bytesLeft() < 5) {
      return;
    }
    int sampleOffset = buf.position;
    byte header = buf.data[sampleOffset + 4];
    int reserved = (header >> 4) & 0x0F;
    TrackOutput trackOutput = this.trackOutput;
    // A zero nibble without a trackOutput on a first-packet track sends the raw bytes instead.
    if ((reserved == 0) && ((trackOutput == null) || !track.isFirstPacket)) {
      sendToTrackOutput();
      return;
    }

    buf.skipBytes(2);
    int sequence = buf.readUnsignedByte();
    int offset = buf.readUnsignedByte();
    int length = buf.readUnsignedByte();
    // Bit 3 selects a 4-byte size field over a 2-byte one. Bit 2, with sequence 0 and offset above
    // 0, means offset entries of 5 or 3 bytes are skipped; for example, offset 2 with a 2-byte
    // size skips 6 bytes.
    boolean isLarge = (length & 8) != 0;
    boolean isCompressed = (length & 4) != 0;

    int minimumBytesRequired = isLarge ? 4 : 2;
    if (buf.bytesLeft() < minimumBytesRequired) {
      // On any shortfall, a zero nibble drops the sample silently, while a non-zero one rewinds
      // and sends the raw bytes.
      if (reserved == 0) {
        return;
      } else {
        buf.setPosition(sampleOffset);
        sendToTrackOutput();
        return;
      }
    }

    long value = isLarge ? buf.readUnsignedInt() : buf.readUnsignedShort();
    if ((sequence == 0) && (offset > 0) && isCompressed) {
      int minimumBytesRequired2 = (isLarge ? 5 : 3) * offset;
      if (minimumBytesRequired2 > buf.bytesLeft()) {
        if (reserved == 0) {
          return;
        } else {
          buf.setPosition(sampleOffset);
          sendToTrackOutput();
          return;
        }
      }

      buf.skipBytes(minimumBytesRequired2);
    }

    if ((value > buf.bytesLeft()) || (value > 2147483647L)) {
      if (reserved == 0) {
        return;
      } else {
        buf.setPosition(sampleOffset);
        sendToTrackOutput();
        return;
      }
    }

    // When the nibble is 0, this point is reached only with trackOutput set and isFirstPacket
    // true.
    if (reserved == 0) {
      int size = (int) value;

      trackOutput.sampleData(size, buf);
      long timeUs = getTimeUs();
      this.trackOutput.sampleMetadata(timeUs, 1, size, 0, null);
    } else {
      int size = (int) value;

      TrackOutput metadataOutput = this.metadataOutput;
      if (metadataOutput == null) {
        return;
      }

      // The 52-byte header is the 40 bytes from writeHeader, then the nibble, sequence and offset
      // at 40, 44 and 48.
      int length2 = size + 52;
      byte[] sampleData = new byte[length2];

      writeHeader(16, sampleData);

      MmtpSampleWriter.writeInt(40, reserved, sampleData);
      MmtpSampleWriter.writeInt(44, sequence, sampleData);
      MmtpSampleWriter.writeInt(48, offset, sampleData);
      System.arraycopy(buf.data, buf.position, sampleData, 52, size);
      long timeUs = getTimeUs();

      DataBuffer mediaBuf = new DataBuffer(sampleData);
      Objects.requireNonNull(metadataOutput);
      metadataOutput.sampleData(length2, mediaBuf);
      metadataOutput.sampleMetadata(timeUs, 1, length2, 0, null);
    }
  }

  /**
   * Sequence numbers wrap at 32 bits, and the first call only seeds the value. For example, after
   * 0xFFFFFFFF, 0 counts as consecutive. After 10, 15 is a gap: it is accepted and drops the
   * partial sample. 10 and 9 are rejected, leaving lastSequenceNumber unchanged.
   */
  public final boolean updateSequenceNumber(long number) {
    if (!sequenceInit) {
      sequenceInit = true;
      this.lastSequenceNumber = number;
      return true;
    }
    long delta = lastSequenceNumber;
    if (number == ((delta + 1L) & 0xFFFFFFFFL)) {
      this.lastSequenceNumber = number;
      return true;
    }
    long diffSequence = (number - delta) & 0xFFFFFFFFL;
    if ((diffSequence != 0L) && (diffSequence < 0x80000000L)) {
      // Packets were lost: drop the partial sample
      this.lastSequenceNumber = number;
      resetBuffer();
      return true;
    }
    return false;
  }
}
