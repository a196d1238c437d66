/*
 * Parses a DSDIFF stream once, on the first read: it walks the top-level chunks, takes sample
 * rate, channel count and compression from the property chunk, stops at the audio data chunk, and
 * publishes a track format, duration and seek map. After that each read emits one sample:
 * uncompressed data is cut into fixed buffers stamped by byte count, while DST data is walked as
 * sub-chunks, one frame per sample, stamped on a 75-per-second clock. seek only resets the timing
 * counters, so the input must already sit at a position from the published seek map.
 */
package audio.dsd;

import androidx.media3.common.C;
import media.Format;

import j1.AppConstants;

import java.io.EOFException;
import java.io.IOException;
import java.math.RoundingMode;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.TrackOutput;

/**
 * Extractor for DSD audio stored in DSDIFF containers.
 * Supports both uncompressed DSD and DST-compressed DSD.
 *
 * DSDIFF files use an IFF-like chunk structure:
 *   - FRM8 (form header, 4-byte type "DSD " or "DST ")
 *   - PROP (properties: sample rate, channel config, compression type)
 *   - DSD/DST data chunk
 *   - DST frame (DSTF) and frame count (FRTE) chunks inside the DST data chunk
 */
public final class DsdExtractor implements Extractor {
    /**
     * Scratch for chunk headers and small property values; readBytes resizes it for every read.
     */
    public final j1.ParsableByteArray headerBuffer = new j1.ParsableByteArray(64);
    /**
     * Holds the payload of one uncompressed sample or one DST piece of at most 4096 bytes.
     */
    public final j1.ParsableByteArray buffer = new j1.ParsableByteArray();

    // FourCC tags, packed with the first character in the lowest byte
    public static final int formTag = packFourCc('F', 'R', 'M', '8');
    public static final int dsdChunkTag = packFourCc('D', 'S', 'D', ' ');
    public static final int dstChunkTag = packFourCc('D', 'S', 'T', ' ');
    public static final int versionTag = packFourCc('F', 'V', 'E', 'R');
    public static final int propertyTag = packFourCc('P', 'R', 'O', 'P');
    public static final int diinTag = packFourCc('D', 'I', 'I', 'N');
    public static final int channelsTag = packFourCc('C', 'H', 'N', 'L');
    public static final int compressionTag = packFourCc('C', 'M', 'P', 'R');
    public static final int sampleRateTag = packFourCc('F', 'S', ' ', ' ');

    // Data chunk types
    public static final int dsdTag = DsdExtractor.dsdChunkTag;
    public static final int dstTag = DsdExtractor.dstChunkTag;
    public static final int dstFrameTag = packFourCc('D', 'S', 'T', 'F');
    public static final int frameRateTag = packFourCc('F', 'R', 'T', 'E');

    public ExtractorOutput extractorOutput;
    public TrackOutput trackOutput;

    // Parsed header parameters
    public int sampleRate;
    public int channelCount;
    public boolean headerParsed;

    // Position tracking
    public long timeOffsetUs;
    public long bytesWritten;
    public int bufferSize;
    public int frameSize;
    public long durationUs;
    public String mimeType = "audio/vnd.dsd";

    // DST frame parameters
    public boolean isDst;
    public long dstFrameCount;
    public long dataStartPosition;
    public long dataEndPosition;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Check FRM8 header
        headerBuffer.reset(16);
        // Peeks the tag, the 8-byte size and the form type, then rewinds so read() starts again
        // from the FRM8 header.
        input.peekFully(headerBuffer.getData(), 0, 16, false);
        input.resetPeekPosition();
        if (headerBuffer.readLittleEndianInt() != formTag) return false;

        // Skip form data size, read form type
        headerBuffer.setPosition(12);
        int formType = headerBuffer.readLittleEndianInt();
        return formType == dsdChunkTag || formType == dstChunkTag;
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        trackOutput = output.track(0, C.TRACK_TYPE_AUDIO);
        output.endTracks();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (!headerParsed) {
            // Parse DSDIFF chunk headers
            readBytes(16, headerBuffer, input); // FRM8 header (already sniffed)
            // Now read chunks until we find the data chunk
            while (true) {
                try {
                    // Each chunk header is a 4-byte tag plus an 8-byte size. Running out of input
                    // before a data chunk ends the scan with dataStartPosition and dataEndPosition
                    // still 0, so readPcmData reports end of input at once.
                    readBytes(12, headerBuffer, input);
                } catch (EOFException e) {
                    break;
                }
                int tag = headerBuffer.readLittleEndianInt();
                long chunkSize = headerBuffer.readLong();
                long chunkEnd = input.getPosition() + chunkSize;

                if (tag == versionTag) {
                    skipFully(input, chunkSize);
                } else if (tag == propertyTag) {
                    readBytes(4, headerBuffer, input); // property type
                    // A property header needs 12 bytes, so a shorter tail is not parsed; the skip
                    // to chunkEnd below discards it.
                    while (input.getPosition() + 12 <= chunkEnd) {
                        try { readBytes(12, headerBuffer, input); } catch (EOFException e) { break; }
                        int propTag = headerBuffer.readLittleEndianInt();
                        long propSize = headerBuffer.readLong();
                        long propEnd = input.getPosition() + propSize;
                        if (propTag == sampleRateTag) {
                            readBytes(4, headerBuffer, input);
                            sampleRate = headerBuffer.readUnsignedIntToInt();
                        } else if (propTag == channelsTag) {
                            readBytes(2, headerBuffer, input);
                            channelCount = headerBuffer.readUnsignedShort();
                            // Each channel ID is 4 bytes, so 2 channels skip 8 bytes after the
                            // count.
                            skipFully(input, channelCount * 4L); // channel IDs
                        } else if (propTag == compressionTag) {
                            readBytes(4, headerBuffer, input);
                            int fourCc = headerBuffer.readLittleEndianInt();
                            if (fourCc == dstTag) {
                                mimeType = "audio/vnd.dst";
                            } else {
                                mimeType = "audio/vnd.dsd";
                            }
                        }
                        // Chunks are padded to an even length, so a 5-byte property ends at
                        // propEnd + 1. Moving to that point also drops any bytes the branch above
                        // did not read, which is how unknown properties are skipped.
                        skipToPosition(input, propEnd + (propSize & 1)); // word-align
                    }
                    skipToPosition(input, chunkEnd);
                } else if (tag == diinTag) {
                    skipFully(input, chunkSize); // skip document info
                } else if (tag == dsdTag || tag == dstTag) {
                    // The input is left on the first payload byte, which both per-sample readers
                    // rely on.
                    dataStartPosition = input.getPosition();
                    dataEndPosition = dataStartPosition + chunkSize;
                    isDst = (tag == dstTag);
                    break;
                } else {
                    // Unknown chunks are skipped together with their padding byte.
                    skipFully(input, chunkSize + (chunkSize & 1)); // word-align
                }
            }

            // This is the byte rate over all channels: 2 channels at 2,822,400 Hz give 2 * 352,800
            // = 705,600. It feeds the duration, bitrate, timestamps and the seek map's byte rate.
            frameSize = channelCount * (sampleRate / 8);
            bufferSize = channelCount * 4096;
            if (!isDst && frameSize > 0) {
                // Example: 7,056,000 data bytes at 705,600 bytes per second give 10,000,000 us.
                // DST streams learn their duration later from an FRTE chunk.
                durationUs = (dataEndPosition - dataStartPosition) * 1_000_000L / frameSize;
            } else if (isDst) {
                durationUs = C.TIME_UNSET;
            }

            Format format = new Format.Builder()
                    .setContainerMimeType("audio/vnd.dsd")
                    .setSampleMimeType(mimeType)
                    .setChannelCount(channelCount)
                    .setSampleRate(sampleRate / 8)
                    .setAverageBitrate(frameSize * 8)
                    .setPeakBitrate(frameSize * 8)
                    .setMaxInputSize(bufferSize)
                    .build();
            trackOutput.format(format);
            if (durationUs != C.TIME_UNSET && durationUs > 0) {
                trackOutput.durationUs(durationUs);
            }

            // The arguments land as bytesPerSecond = frameSize and blockSize = channelCount, so
            // seek offsets from the data start are multiples of channelCount bytes; DST data is
            // marked non-seekable.
            extractorOutput.seekMap(new DsdSeekMap(durationUs, frameSize, channelCount, dataStartPosition, dataEndPosition, !isDst));

            headerParsed = true;
        }

        if (isDst) {
            return readDstFrame(input);
        } else {
            return readPcmData(input);
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // Timestamps restart from timeUs and count only bytes or frames emitted after the seek.
        timeOffsetUs = timeUs;
        bytesWritten = 0;
        dstFrameCount = 0;
    }

    @Override
    public void release() {}

    private int readPcmData(ExtractorInput input) throws IOException {
        // Bounded by the input position, so after a seek to an offset inside the data chunk the
        // remaining count is still right.
        long remaining = dataEndPosition - input.getPosition();
        if (remaining <= 0) return RESULT_END_OF_INPUT;

        int bytesToRead = (int) Math.min(bufferSize, remaining);
        if (bytesToRead <= 0) return RESULT_END_OF_INPUT;
        readBytes(bytesToRead, buffer, input);
        trackOutput.sampleData(bytesToRead, buffer);
        // Stamped before bytesWritten grows, so each sample carries the time of its first byte: at
        // 705,600 bytes per second the second 8192-byte sample starts at 8192 * 1,000,000 /
        // 705,600 = 11,609 us.
        long timeUs = timeOffsetUs + bytesWritten * 1_000_000L / frameSize;
        bytesWritten += bytesToRead;
        trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, bytesToRead, 0, null);
        return RESULT_CONTINUE;
    }

    private int readDstFrame(ExtractorInput input) throws IOException {
        // DST frames are timed at 75 frames per second
        while (input.getPosition() + 12 <= dataEndPosition) {
            try {
                readBytes(12, headerBuffer, input);
            } catch (EOFException e) {
                return RESULT_END_OF_INPUT;
            }
            int tag = headerBuffer.readLittleEndianInt();
            long size = headerBuffer.readLong();
            long chunkEnd = input.getPosition() + size;

            if (tag == dstFrameTag) {
                // This is the DST audio frame data
                long available = dataEndPosition - input.getPosition();
                // Clamped to the bytes left in the data chunk and to int range, so a size that
                // overruns the chunk yields a shorter sample and a negative size yields an empty
                // one.
                int frameBytes = (int) Math.max(0, Math.min(size, Math.min(available, Integer.MAX_VALUE)));
                int remainingFrameBytes = frameBytes;
                // Copied in pieces of at most 4096 bytes so buffer never has to hold a whole
                // frame; the sample is committed afterwards with the full frameBytes.
                while (remainingFrameBytes > 0) {
                    int pieceBytes = Math.min(remainingFrameBytes, 4096);
                    readBytes(pieceBytes, buffer, input);
                    trackOutput.sampleData(pieceBytes, buffer);
                    remainingFrameBytes -= pieceBytes;
                }
                // Frame n is stamped on the 75-per-second clock, rounded down, so frame 3 starts
                // 40,000 us after timeOffsetUs.
                long timeUs = timeOffsetUs + AppConstants.scale(dstFrameCount, 1_000_000L, 75L, RoundingMode.DOWN);
                dstFrameCount++;
                trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, frameBytes, 0, null);
                skipToPosition(input, chunkEnd + (size & 1)); // word-align
                return RESULT_CONTINUE;
            } else if (tag == frameRateTag) {
                readBytes(4, headerBuffer, input);
                // Example: 4500 frames give 4500 * 1,000,000 / 75 = 60,000,000 us.
                long frameCount = headerBuffer.readUnsignedIntToInt();
                // Frame count at 75 frames per second gives the duration
                durationUs = frameCount * 1_000_000L / 75;
                if (durationUs > 0) {
                    trackOutput.durationUs(durationUs);
                    extractorOutput.seekMap(new DsdSeekMap(durationUs, frameSize, channelCount, dataStartPosition, dataEndPosition, false));
                }
            }
            // Other sub-chunks are skipped with their padding byte and the loop keeps looking for
            // a frame.
            skipToPosition(input, chunkEnd + (size & 1));
        }
        return RESULT_END_OF_INPUT;
    }

    // ---- Helpers ----

    public static void readBytes(int length, j1.ParsableByteArray target, ExtractorInput input) throws IOException {
        // Sized to length first, and rewound after the read so callers parse from the first byte.
        target.reset(length);
        input.readFully(target.getData(), 0, length);
        target.setPosition(0);
    }

    public static void skipFully(ExtractorInput input, long length) throws IOException {
        while (length > 0) {
            // Skips in int-sized steps; a step that skips 0 or fewer bytes stops the loop, leaving
            // the rest unskipped without an error.
            long skipped = input.skip((int) Math.min(length, Integer.MAX_VALUE));
            if (skipped <= 0) break;
            length -= skipped;
        }
    }

    public static void skipToPosition(ExtractorInput input, long targetPosition) throws IOException {
        long pos = input.getPosition();
        // Only moves forward; a target at or behind the current position does nothing.
        if (targetPosition > pos) {
            skipFully(input, targetPosition - pos);
        }
    }

    public static int packFourCc(char a, char b, char c, char d) {
        // First character in the lowest byte, so the value equals a little-endian int read of the
        // same four bytes in file order.
        return (a & 0xFF) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24);
    }
}
