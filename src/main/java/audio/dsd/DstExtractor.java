/*
 * Turns a stream of 2048-byte packets into audio samples, using stream parameters given to the
 * constructor. init publishes the format, duration and a ConstantRateSeekMap; each read parses one
 * packet's segment headers and appends the payload of every type-2 segment to the track. The
 * pending counters carry a sample's size across packets: in non-DST mode payloads collect into
 * samples of up to chunkSize bytes stamped by byte count, and in DST mode a flagged segment starts
 * a new sample on a 75-per-second clock. seek clears all pending state.
 */
package audio.dsd;

import androidx.media3.common.C;
import media.Format;

import java.io.EOFException;
import java.io.IOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.TrackOutput;

/**
 * Extractor that reads the input in 2048-byte packets. Each packet starts with
 * segment headers; the payloads of type-2 segments are passed on as sample data,
 * grouped into 75 frames per second when the MIME type is DST.
 */
@SuppressWarnings("DuplicatedCode")
public final class DstExtractor implements t2.q_2 {
    public final int channelCount;
    public final long durationUs;
    public final long blockCount;
    public final String mimeType;
    public final int chunkSize;
    public final int bytesPerSecond;
    public final boolean isDst;

    /**
     * Holds one packet; parsableBuffer is built over this array and positioned at each payload.
     */
    public final byte[] buffer = new byte[2048];
    public final j1.ParsableByteArray parsableBuffer = new j1.ParsableByteArray(buffer, 2048);
    /**
     * Seven entries because the segment count is a 3-bit field.
     */
    public final boolean[] segmentFlags = new boolean[7];
    public final int[] segmentTypes = new int[7];
    public final int[] segmentLengths = new int[7];

    public TrackOutput trackOutput;

    public long startTimeUs;
    public long bytesWritten;

    // Non-DST mode accumulator
    public int pendingBytes;

    // DST mode state
    public int pendingDstBytes;
    public long dstFrameCount;
    public boolean dstStarted;

    public DstExtractor(int channelCount, long durationUs, long blockCount, String mimeType) {
        this.channelCount = channelCount;
        this.durationUs = durationUs;
        this.blockCount = blockCount;
        this.mimeType = mimeType;
        this.isDst = "audio/vnd.dst".equals(mimeType);
        // Example: 2 channels give 705,600 bytes per second and a 70,560-byte chunk, which is also
        // the max input size of a non-DST sample.
        this.bytesPerSecond = channelCount * 352800;
        this.chunkSize = bytesPerSecond / 10;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Never claims an input, so this extractor runs only when chosen directly.
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        trackOutput = output.track(0, C.TRACK_TYPE_AUDIO);
        output.endTracks();

        Format format = new Format.Builder()
                .setSampleMimeType(mimeType)
                .setChannelCount(channelCount)
                .setSampleRate(352800)
                .setAverageBitrate(bytesPerSecond * 8)
                .setMaxInputSize(chunkSize).build();
        trackOutput.format(format);
        trackOutput.durationUs(durationUs);
        output.seekMap(new ConstantRateSeekMap(blockCount, durationUs));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (trackOutput == null) return RESULT_END_OF_INPUT;

        try {
            input.readFully(buffer, 0, 2048);
        } catch (EOFException e) {
            // A short or missing final packet ends the stream after committing any sample still
            // pending.
            flushPending();
            return RESULT_END_OF_INPUT;
        }

        // data[0]: bit 0 = 4-byte entries instead of 3-byte, bits 2-4 = entry count, bits 5-7 = segment count
        int byte0 = buffer[0] & 0xFF;
        // Example: byte0 0x45 gives four-byte entries, one entry and two segments; headers take
        // bytes 1-4, the entry bytes 5-8, and payloads start at offset 9.
        int markerBit = byte0 & 0x01;
        int frameCountNumBits = (byte0 >> 2) & 7;
        int segmentCountNumBits = (byte0 >> 5) & 7;
        int segmentCount = segmentCountNumBits;
        boolean fourByteEntries = markerBit != 0;
        int offset = 1;

        // Read segment headers (2 bytes each)
        for (int s = 0; s < segmentCount; s++) {
            int b0 = buffer[offset] & 0xFF;
            int b1 = buffer[offset + 1] & 0xFF;
            segmentFlags[s] = (b0 & 0x80) != 0;
            segmentTypes[s] = (b0 >> 3) & 7;
            // Example: bytes 0x92 0x10 give flag set, type 2 and length 528.
            segmentLengths[s] = ((b0 & 7) << 8) | b1;
            offset += 2;
        }

        // Skip the entries that follow the segment headers
        offset += frameCountNumBits * (fourByteEntries ? 4 : 3);

        // Process segments
        for (int s = 0; s < segmentCount; s++) {
            int segLen = segmentLengths[s];
            // A payload that would run past the packet is dropped, but offset still advances by
            // its length.
            if (segmentTypes[s] == 2 && segLen > 0 && offset + segLen <= 2048) {
                if (isDst) {
                    // DST mode: a flagged segment starts a new frame
                    if (segmentFlags[s]) {
                        // The previous frame's bytes are already appended, so committing them now
                        // closes that sample before the new frame's bytes follow.
                        if (pendingDstBytes > 0) {
                            flushDstPending();
                        }
                        dstStarted = true;
                    }
                    // Until the first flagged segment after start or a seek, payloads are dropped,
                    // so every sample begins at a frame start.
                    if (dstStarted) {
                        parsableBuffer.setPosition(offset);
                        trackOutput.sampleData(segLen, parsableBuffer);
                        pendingDstBytes += segLen;
                    }
                } else {
                    // Non-DST mode: accumulate all type-2 segments
                    if (pendingBytes + segLen > chunkSize) {
                        flushPending();
                    }
                    parsableBuffer.setPosition(offset);
                    trackOutput.sampleData(segLen, parsableBuffer);
                    pendingBytes += segLen;
                }
            }
            offset += segLen;
        }

        // In non-DST mode, flush once a chunk has accumulated
        if (!isDst && pendingBytes >= chunkSize) {
            flushPending();
        }

        return RESULT_CONTINUE;
    }

    @Override
    public void seek(long position, long timeUs) {
        startTimeUs = timeUs;
        bytesWritten = 0;
        pendingBytes = 0;
        dstFrameCount = 0;
        pendingDstBytes = 0;
        dstStarted = false;
    }

    @Override
    public void release() {}

    public void flushDstPending() {
        if (pendingDstBytes <= 0) return;
        // Frame n starts n * 1,000,000 / 75 us after startTimeUs, so frame 3 is at 40,000.
        long timeUs = startTimeUs + dstFrameCount * 1_000_000L / 75;
        trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, pendingDstBytes, 0, null);
        pendingDstBytes = 0;
        dstFrameCount++;
    }

    public void flushPending() {
        if (isDst) {
            flushDstPending();
        } else {
            if (pendingBytes <= 0) return;
            // Stamped with the time of the sample's first byte: at 705,600 bytes per second the
            // sample after a 70,560-byte one starts at 100,000 us.
            long timeUs = startTimeUs + bytesWritten * 1_000_000L / bytesPerSecond;
            trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, pendingBytes, 0, null);
            bytesWritten += pendingBytes;
            pendingBytes = 0;
        }
    }
}
