package asf;

import android.util.Log;
import android.util.SparseArray;

import extractor.TrackOutput;
import util.ByteReader;

import java.util.Arrays;
import java.util.List;

/**
 * Reads and demultiplexes ASF data payloads (packets and fragments).
 */
public final class AsfPayloadReader {

    public final SparseArray<AudioStreamConfig> descrambleInfos;
    public final SparseArray<AsfExtendedStreamInfo> trackInfos;
    public final SparseArray<List<PayloadExtension>> payloadExtensions;
    public final SparseArray<TrackOutput> trackOutputs;

    public final int packetSize;
    /** The Data Object's packet count. */
    public final long dataSize;
    /** The byte position of the first data packet. */
    public final long dataStartOffset;
    /** The preroll in milliseconds, which presentation times include. */
    public final long baseTimestamp;
    public final byte[] packetBuffer;

    /** Per-stream pixel aspect ratio last seen in payload extension data. */
    public final int[] aspectWidths = new int[128];
    public final int[] aspectHeights = new int[128];

    public final SparseArray<FragmentBuffer> pendingFragments = new SparseArray<>();
    public int fragmentIndex = 0;

    public AsfPayloadReader(
            SparseArray<AudioStreamConfig> descrambleInfos,
            SparseArray<AsfExtendedStreamInfo> trackInfos,
            SparseArray<List<PayloadExtension>> payloadExtensions,
            SparseArray<TrackOutput> trackOutputs,
            int packetSize,
            long dataSize,
            long dataStartOffset,
            long baseTimestamp) {
        this.descrambleInfos = descrambleInfos;
        this.trackInfos = trackInfos;
        this.payloadExtensions = payloadExtensions;
        this.trackOutputs = trackOutputs;
        this.packetSize = packetSize;
        this.dataSize = dataSize;
        this.dataStartOffset = dataStartOffset;
        this.baseTimestamp = baseTimestamp;
        this.packetBuffer = new byte[packetSize];
    }


    public void discardFragment(int streamNumber) {
        FragmentBuffer frag = pendingFragments.get(streamNumber);
        if (frag != null) {
            pendingFragments.delete(streamNumber);
            Log.w("", "Stream #" + streamNumber + ": discarding incomplete fragment");
        }
    }

    public void readPayload(ByteReader buf, int streamNum, int payloadLen,
                            long mediaObjLen, long pts, boolean keyframeFlag, int objectOffset) {
        TrackOutput output = trackOutputs.get(streamNum);
        if (output == null) {
            buf.skipBytes(payloadLen);
            return;
        }

        // Check if this stream has an AudioStreamConfig (needed for descrambling)
        boolean hasAudioConfig = descrambleInfos.indexOfKey(streamNum) >= 0;

        // Audio samples and explicitly flagged keyframes are all sync samples
        int keyframe = (keyframeFlag || hasAudioConfig) ? 1 : 0;

        // -- Complete object ──────────────────────────────────────────────
        // Single-fragment delivery if the declared media object size covers the whole payload,
        // or if no media object size is given.
        if (objectOffset == 0 && (mediaObjLen <= 0 || payloadLen >= mediaObjLen)) {
            // Discard any pending fragment for this stream (it's now complete)
            discardFragment(streamNum);
            byte[] data = AsfUtil.readBytes(payloadLen, buf);
            data = descramble(streamNum, data);
            ByteReader reader = new ByteReader(data);
            output.sampleData(data.length, reader);
            output.sampleMetadata(pts, keyframe, data.length, 0, null);
            return;
        }

        // -- Multi-fragment ────────────────────────────────────────────────
        if (objectOffset == 0) {
            // First fragment — discard any pending fragment for this stream first
            discardFragment(streamNum);
            FragmentBuffer frag = new FragmentBuffer();
            // Start with room for the first fragment; the buffer grows as further fragments arrive.
            frag.data = new byte[Math.max(payloadLen, 1024)];
            frag.timeUs = pts;
            frag.keyframeFlag = keyframe;

            pendingFragments.put(streamNum, frag);
        }

        FragmentBuffer frag = pendingFragments.get(streamNum);
        if (frag == null) {
            Log.w("", "Stream #" + streamNum
                    + ": continuation fragment without first fragment at objectOffset=" + objectOffset + "; dropping");
            buf.skipBytes(payloadLen);
            return;
        }

        // Always drain the payload from the packet buffer to maintain sync
        byte[] payloadData = AsfUtil.readBytes(payloadLen, buf);

        // Check fragment ordering
        if (objectOffset != frag.expectedFragmentOffset) {
            Log.w("", "Stream #" + streamNum
                    + ": out-of-order fragment expected=" + frag.expectedFragmentOffset
                    + " got=" + objectOffset + "; dropping");
            return;
        }

        int newLen = objectOffset + payloadLen;
        if (newLen > frag.data.length) {
            frag.data = Arrays.copyOf(frag.data, Math.max(newLen, frag.data.length * 2));
        }

        // Copy fragment data into the buffer
        System.arraycopy(payloadData, 0, frag.data, objectOffset, payloadLen);
        frag.filledLength = newLen;
        frag.expectedFragmentOffset = newLen;

        // If all fragments for this stream are now assembled, emit the complete sample
        if (mediaObjLen > 0 && frag.filledLength >= (int) mediaObjLen) {
            // Remove from pendingFragments BEFORE emitting
            pendingFragments.delete(streamNum);
            byte[] completeData = Arrays.copyOf(frag.data, frag.filledLength);
            long fragTimeUs = frag.timeUs;
            int fragKeyframe = frag.keyframeFlag;

            completeData = descramble(streamNum, completeData);
            ByteReader completeReader = new ByteReader(completeData);
            output.sampleData(completeData.length, completeReader);
            output.sampleMetadata(fragTimeUs, fragKeyframe, completeData.length, 0, null);
        }
    }

    public void flushPendingFragments() {
        for (int i = 0; i < pendingFragments.size(); i++) {
            int streamNum = pendingFragments.keyAt(i);
            FragmentBuffer frag = pendingFragments.valueAt(i);
            TrackOutput output = trackOutputs.get(streamNum);
            if (output == null || frag.filledLength <= 0) continue;
            // Descrambled streams (descrambleCount > 1) require all fragments to be present
            // for descrambling, so a partial sample is not emitted.
            AudioStreamConfig adsi = descrambleInfos.get(streamNum);
            if (adsi != null && adsi.descrambleCount > 1) continue;
            byte[] data = Arrays.copyOf(frag.data, frag.filledLength);
            long timeUs = frag.timeUs;
            int keyframe = frag.keyframeFlag;

            ByteReader reader = new ByteReader(data);
            output.sampleData(data.length, reader);
            output.sampleMetadata(timeUs, keyframe, data.length, 0, null);
        }
        pendingFragments.clear();
    }

    public byte[] descramble(int streamNum, byte[] data) {
        AudioStreamConfig adsi = descrambleInfos.get(streamNum);
        if (adsi == null || adsi.descrambleCount <= 1) return data;

        int chunkSize = adsi.descrambleSpan;
        int numChunks = adsi.descrambleCount;
        int chunkLen = adsi.descrambleStride;

        if (data.length != chunkSize * numChunks) {
            Log.e("", "Stream #" + streamNum + ": descramble size mismatch "
                    + data.length + " != " + chunkSize + " * " + numChunks + "; skipping");
            return data;
        }

        byte[] out = new byte[data.length];
        // The payload is interleaved in blocks of chunkLen bytes; gather each output block
        // from its interleaved source position.
        int chunksPerColumn = chunkSize / chunkLen;
        for (int i = 0; i < data.length; i += chunkLen) {
            int chunk = i / chunkLen;
            int sourceChunk = (chunk / numChunks) + (chunk % numChunks) * chunksPerColumn;
            int sourceOffset = sourceChunk * chunkLen;
            System.arraycopy(data, sourceOffset, out, i, chunkLen);
        }
        return out;
    }


    public PacketInfo readPayloadHeader(ByteReader buf, int sizeType, int streamNum) {
        int dataLen = (int) AsfUtil.readSizedValue(sizeType, buf);
        if (dataLen == 1) {
            // A single byte follows
            int seq = buf.readUnsignedByte();
            return new PacketInfo(-1, -1, seq, false);
        }
        if (dataLen < 8) {
            if (dataLen > 0) buf.skipBytes(dataLen);
            return new PacketInfo(-1, -1, -1, false);
        }
        long sendTime = buf.readUnsignedInt();
        long presTime = buf.readUnsignedInt();

        boolean hasAbsoluteTime = false;
        int bytesRead = 8; // two DWORDs = 8 bytes

        // -- Payload extension data ───────────────────────────────────────────
        List<PayloadExtension> extensions = payloadExtensions.get(streamNum);
        if (extensions != null) {
            for (PayloadExtension ext : extensions) {
                if (bytesRead >= dataLen) break;
                int sz = ext.dataSize;
                if (sz == 0xFFFF) {
                    // Variable-size extension: next WORD is the actual byte size
                    if (bytesRead + 2 > dataLen) break;
                    sz = buf.readUnsignedShort();
                    bytesRead += 2;
                }
                if (sz < 0 || bytesRead + sz > dataLen) break;

                int readStart = buf.position;
                byte extId = ext.extensionId;

                if (extId == (byte) 0x54 && sz >= 2) {
                    // Pixel Aspect Ratio: 1-byte width + 1-byte height
                    int w = buf.readUnsignedByte();
                    int h = buf.readUnsignedByte();
                    if (streamNum < 128 && w > 0 && h > 0
                            && (w != aspectWidths[streamNum] || h != aspectHeights[streamNum])) {
                        aspectWidths[streamNum] = w;
                        aspectHeights[streamNum] = h;
                        TrackOutput output = trackOutputs.get(streamNum);
                        AsfExtendedStreamInfo info = trackInfos.get(streamNum);
                        if (output != null && info != null) {
                            output.format(
                                    AsfTrackFormats.buildFormat(info, (float) w / h));
                        }
                    }
                } else if (extId == (byte) 0x2A && sz >= 24) {
                    // Skip 8 bytes, then read a timestamp in 100-ns units
                    buf.skipBytes(8);
                    long offsetTimeInStreamTime = buf.readLong();
                    if (offsetTimeInStreamTime != -1) {
                        long resolvedPts = offsetTimeInStreamTime / 10_000;
                        presTime = resolvedPts;
                    } else {
                        presTime = -1;
                    }
                    hasAbsoluteTime = true;
                }

                int consumed = buf.position - readStart;
                if (consumed < sz) {
                    buf.skipBytes(sz - consumed);
                }
                bytesRead += sz;
            }
        }

        // Skip remaining payload data
        if (bytesRead < dataLen) {
            buf.skipBytes(dataLen - bytesRead);
        }

        return new PacketInfo(sendTime, presTime, -1, hasAbsoluteTime);
    }

    /**
     * Compute the presentation time in microseconds relative to {@code baseTimestamp}.
     *
     * @return time in microseconds, or {@code C.TIME_UNSET} if no timestamp is available
     */
    public long computeTimeUs(PacketInfo pi, long fallbackTimeMs) {
        long pts;
        if (pi.hasAbsoluteTime) {
            if (pi.presentationTime == -1) return -9223372036854775807L;
            // presentation time extension overrides
            pts = pi.presentationTime;
        } else {
            pts = pi.presentationTime != -1 ? pi.presentationTime : fallbackTimeMs;
        }
        return Math.max((pts - baseTimestamp) * 1000L, 0);
    }

}
