/*
 * Builds a stereo DSF file whose channel blocks are filled with their own block number, then runs
 * DsfExtractor over it. The first test checks the format, the duration, the block-sized samples,
 * the trimming of the last partial block and the seek points. The second changes the DSD chunk
 * size and expects sniff to refuse the file.
 */
package audio.dsd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import extractor.FakeExtractorOutput;
import extractor.FakeExtractorOutput.FakeTrackOutput;
import extractor.SeekPoints;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** DSF files built by the DSF layout: 92-byte little-endian header, then 4096-byte channel blocks. */
public class DsfExtractorTest {

    /** Stereo, 1-bit LSB first, sampleCount samples per channel in blocks of 4096 bytes. */
    private static byte[] dsf(long sampleCount, int blocksPerChannel) {
        int dataBytes = blocksPerChannel * 2 * 4096;
        // The DSD chunk is 28 bytes, the fmt chunk 52 and the data chunk header 12, so the audio
        // starts at byte 92.
        ByteBuffer buffer = ByteBuffer.allocate(92 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("DSD ".getBytes(StandardCharsets.US_ASCII)).putLong(28).putLong(92 + dataBytes).putLong(0);
        // The fmt fields in order are version 1, format id 0, channel type 2, 2 channels,
        // 2,822,400 Hz, 1 bit per sample, the sample count per channel, a 4096-byte block size and
        // a reserved zero.
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putLong(52).putInt(1).putInt(0).putInt(2).putInt(2)
                .putInt(2822400).putInt(1).putLong(sampleCount).putInt(4096).putInt(0);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putLong(12 + dataBytes);
        for (int i = 0; i < dataBytes; i++) {
            // Byte i falls in block i / 4096 and gets that block index + 1. So the first left and
            // right blocks hold 1 and 2, and the next pair holds 3 and 4.
            buffer.put((byte) (i / 4096 + 1));
        }
        return buffer.array();
    }

    @Test
    public void readsBlocksTrimsTheLastOneAndSeeks() throws Exception {
        // 5096 bytes of samples per channel: one full 4096-byte block and 1000 bytes of the next.
        byte[] file = dsf(8 * 5096, 2);
        DsfExtractor extractor = new DsfExtractor();
        assertTrue(extractor.sniff(FakeExtractorOutput.input(file, 0)));
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        FakeTrackOutput track = output.tracks.get(0);
        assertEquals("audio/vnd.dsd-lsbf-planar", track.lastFormat().sampleMimeType);
        assertEquals(8 * 5096 * 1_000_000L / 2822400, track.durationUs);
        // A sample is one 4096-byte block per channel. 4096 bytes at 352,800 bytes a second last
        // 11,609.98 µs, truncated to 11,609.
        assertEquals(Arrays.asList(0L, 11609L), track.timesUs);
        assertEquals(8192, track.samples.get(0).length);
        // The last sample holds the 1000 valid bytes of each channel's block (blocks 3 and 4).
        byte[] expected = new byte[2000];
        Arrays.fill(expected, 0, 1000, (byte) 3);
        Arrays.fill(expected, 1000, 2000, (byte) 4);
        assertArrayEquals(expected, track.samples.get(1));

        SeekPoints points = output.seekMap.getSeekPoints(12_000);
        // 12,000 µs lies inside the second block pair. The seek point is that pair's start, 8192
        // bytes past the 92-byte header, at 11,609 µs.
        assertEquals(92 + 8192, points.first.position);
        assertEquals(11609, points.first.timeUs);
    }

    @Test
    public void rejectsAWrongHeaderSize() throws Exception {
        byte[] file = dsf(8 * 4096, 1);
        // Byte 4 is the low byte of the little-endian DSD chunk size. Writing 27 there instead of
        // 28 makes sniff fail.
        file[4] = 27;
        assertFalse(new DsfExtractor().sniff(FakeExtractorOutput.input(file, 0)));
    }
}
