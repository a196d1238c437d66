/*
 * Reads the fixed 92-byte DSF header once and publishes format, duration and a seek map that
 * aligns to whole chunks starting at byte 92. Each later read emits one chunk of channelBlockSize
 * bytes per channel as a single sample, trimming the padded last chunk so only the meaningful
 * bytes of each channel block go out. Timestamps count emitted bytes from startTimeUs at the
 * stream's byte rate, and seek resets that count.
 */
package audio.dsd;

import androidx.media3.common.C;
import media.Format;

import java.io.IOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.TrackOutput;

/**
 * Extractor for DSD audio stored in DSF containers (.dsf files).
 * Reads the fixed 92-byte header and outputs the block-interleaved
 * data one chunk per sample.
 */
public final class DsfExtractor implements Extractor {
    /**
     * Sized for the whole header; sniff reuses it for the first 12 bytes.
     */
    public final j1.ParsableByteArray headerBuffer = new j1.ParsableByteArray(92);
    public final j1.ParsableByteArray buffer = new j1.ParsableByteArray();

    public TrackOutput trackOutput;
    public ExtractorOutput extractorOutput;

    public boolean headerParsed;
    public int channelCount;
    public int chunkSize;
    public int blockSizePerChannel;
    public long dataLimit;
    public int bytesPerFrame;

    public long dataSize;
    public long startTimeUs;
    public long bytesWritten;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        input.peekFully(headerBuffer.getData(), 0, 12, false);
        input.resetPeekPosition();
        headerBuffer.setPosition(0);
        // "DSD " chunk id followed by a 28-byte chunk size
        return headerBuffer.readLittleEndianInt() == 0x20445344 && headerBuffer.readLittleEndianLong() == 28;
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
            input.readFully(headerBuffer.getData(), 0, 92);
            // From byte 52: channel count, sampling frequency, bits per sample, an 8-byte sample
            // count per channel and the block size per channel.
            headerBuffer.setPosition(52);
            channelCount = headerBuffer.readLittleEndianInt();
            int samplingFrequency = headerBuffer.readLittleEndianInt();
            int bitsPerSample = headerBuffer.readLittleEndianInt();
            long sampleCount = headerBuffer.readLittleEndianLong();
            int channelBlockSize = headerBuffer.readLittleEndianInt();

            String mimeType = bitsPerSample == 1 ? "audio/vnd.dsd-lsbf-planar" : "audio/vnd.dsd-msbf-planar";
            blockSizePerChannel = channelBlockSize;
            chunkSize = channelBlockSize * channelCount;
            // Byte rate over all channels: 2 channels at 2,822,400 Hz give 705,600 bytes per
            // second.
            bytesPerFrame = channelCount * (samplingFrequency / 8);

            // Example: 2,822,400 samples at 2,822,400 Hz give 1,000,000 us.
            long durationUs = sampleCount * 1_000_000L / samplingFrequency;
            headerBuffer.setPosition(84);
            long dataChunkSize = headerBuffer.readLittleEndianLong();
            // The data chunk size includes its own 12-byte header, so the payload that starts at
            // byte 92 is 12 bytes shorter.
            dataSize = dataChunkSize - 12;
            // Total meaningful bytes = sampleCount / 8 * channelCount
            dataLimit = (sampleCount > 0) ? (sampleCount / 8 * channelCount) : dataSize;
            // Example: 2,822,400 samples per channel and 2 channels give 705,600 meaningful bytes;
            // anything past that in the data chunk is padding.
            if (dataLimit > dataSize) dataLimit = dataSize;

            buffer.reset(chunkSize);

            Format format = new Format.Builder()
                    .setContainerMimeType("audio/vnd.dsd")
                    .setSampleMimeType(mimeType)
                    .setChannelCount(channelCount)
                    .setSampleRate(samplingFrequency / 8)
                    .setAverageBitrate(bytesPerFrame * 8)
                    .setPeakBitrate(bytesPerFrame * 8)
                    .setMaxInputSize(chunkSize).build();
            trackOutput.format(format);
            trackOutput.durationUs(durationUs);

            extractorOutput.seekMap(new DsdSeekMap(durationUs, bytesPerFrame, chunkSize, 92, -1, true));
            headerParsed = true;
        }

        // Two limits: bytes left in the data chunk by file position, and meaningful bytes left by
        // emitted count; either reaching 0 ends the stream.
        long remaining = 92 + dataSize - input.getPosition();
        long remainingData = dataLimit - bytesWritten;
        if (remaining <= 0 || remainingData <= 0) return RESULT_END_OF_INPUT;

        // Reached when less than one chunk of meaningful bytes is left but the file still holds
        // more, that is, on the padded final chunk.
        if (remainingData < chunkSize && remaining > remainingData) {
            // Last partial chunk: only the valid bytes of each channel block are output
            int bytesToRead = (int) Math.min(chunkSize, remaining);
            if (bytesToRead <= 0 || blockSizePerChannel <= 0 || channelCount <= 0) return RESULT_END_OF_INPUT;
            buffer.reset(bytesToRead);
            input.readFully(buffer.getData(), 0, bytesToRead);
            // Meaningful bytes are split evenly across channels. Example: block size 4096, 2
            // channels and 3000 bytes left give 1500 per channel, so bytes 0-1499 and 4096-5595 go
            // out as one 3000-byte sample.
            int validPerChannel = (int) Math.min(blockSizePerChannel, remainingData / channelCount);
            int written = 0;
            for (int channel = 0; channel < channelCount; channel++) {
                int blockStart = blockSizePerChannel * channel;
                // Stops at a channel block the short read did not reach.
                if (blockStart >= bytesToRead) break;
                int length = Math.min(validPerChannel, bytesToRead - blockStart);
                if (length > 0) {
                    buffer.setPosition(blockStart);
                    trackOutput.sampleData(length, buffer);
                    written += length;
                }
            }
            if (written <= 0) return RESULT_END_OF_INPUT;
            // Stamped with the time of the sample's first byte, before bytesWritten grows.
            long timeUs = startTimeUs + bytesWritten * 1_000_000L / bytesPerFrame;
            bytesWritten += written;
            trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, written, 0, null);
        } else {
            // Normal path: one whole chunk, or fewer bytes when the file or the meaningful data
            // runs out first.
            int bytesToRead = (int) Math.min(chunkSize, Math.min(remaining, remainingData));
            if (bytesToRead <= 0) return RESULT_END_OF_INPUT;
            buffer.reset(bytesToRead);
            input.readFully(buffer.getData(), 0, bytesToRead);
            buffer.setPosition(0);
            trackOutput.sampleData(bytesToRead, buffer);
            long timeUs = startTimeUs + bytesWritten * 1_000_000L / bytesPerFrame;
            bytesWritten += bytesToRead;
            trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, bytesToRead, 0, null);
        }

        return RESULT_CONTINUE;
    }

    @Override
    public void seek(long position, long timeUs) {
        startTimeUs = timeUs;
        bytesWritten = 0;
    }

    @Override
    public void release() {}
}
