/*
 * Packs SACD-style 2048-byte packets of segment headers and payloads and runs DstExtractor over
 * them. The first test checks that audio segments are joined into frames at frame-start marks and
 * that other segment types are dropped. It also checks how seek points map to packet positions.
 * The second test checks that plain DSD payloads are gathered into samples no larger than the
 * limit.
 */
package audio.dsd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import extractor.FakeExtractorOutput;
import extractor.FakeExtractorOutput.FakeTrackOutput;
import extractor.SeekPoints;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** SACD audio sectors as the extractor reads them: 2048-byte packets of segments. */
public class DstExtractorTest {

    /** A segment header: bit 7 frame start, bits 3-5 type, then an 11-bit length. */
    private static byte[] segment(boolean frameStart, int type, int length) {
        // For lengths under 2048, the top three bits of the length land in bits 0-2 of the first
        // byte. For example, 2000 puts 7 there and 208 in the second byte.
        return new byte[] {(byte) ((frameStart ? 0x80 : 0) | type << 3 | length >> 8), (byte) length};
    }

    /** A packet with the segment headers, entryCount 3-byte entries, then the payloads. */
    private static byte[] packet(int entryCount, byte[][] headers, byte[][] payloads) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first byte carries the number of segment headers from bit 5 up and entryCount from
        // bit 2 up.
        out.write(headers.length << 5 | entryCount << 2);
        for (byte[] header : headers) {
            out.write(header, 0, 2);
        }
        out.write(new byte[entryCount * 3], 0, entryCount * 3);
        for (byte[] payload : payloads) {
            out.write(payload, 0, payload.length);
        }
        // Zero padding up to 2048 makes each packet exactly one fixed-size block.
        return Arrays.copyOf(out.toByteArray(), 2048);
    }

    private static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    @Test
    public void joinsAudioSegmentsIntoDstFrames() throws Exception {
        // The frame-start segment opens a frame and the continuation adds to it, so frame 0 is 100
        // bytes of 1 followed by 50 bytes of 2.
        byte[] first = packet(1,
                new byte[][] {segment(true, 2, 100), segment(false, 2, 50)},
                new byte[][] {filled(100, 1), filled(50, 2)});
        // A type-3 segment is not audio and is skipped.
        byte[] second = packet(0,
                new byte[][] {segment(false, 3, 20), segment(true, 2, 80)},
                new byte[][] {filled(20, 9), filled(80, 3)});
        byte[] file = new byte[4096];
        System.arraycopy(first, 0, file, 0, 2048);
        System.arraycopy(second, 0, file, 2048, 2048);

        DstExtractor extractor = new DstExtractor(2, 1_000_000, 10, "audio/vnd.dst");
        // sniff returns false for these bytes, so the extractor is run directly.
        assertFalse(extractor.sniff(FakeExtractorOutput.input(file, 0)));
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        FakeTrackOutput track = output.tracks.get(0);
        assertEquals("audio/vnd.dst", track.lastFormat().sampleMimeType);
        // The second frame is stamped one seventy-fifth of a second later, truncated to 13,333 µs.
        assertEquals(Arrays.asList(0L, 13333L), track.timesUs);
        byte[] frame = new byte[150];
        Arrays.fill(frame, 0, 100, (byte) 1);
        Arrays.fill(frame, 100, 150, (byte) 2);
        assertArrayEquals(frame, track.samples.get(0));
        assertArrayEquals(filled(80, 3), track.samples.get(1));

        // Ten 2048-byte blocks over one second.
        SeekPoints points = output.seekMap.getSeekPoints(450_000);
        // Ten blocks over a second make 100,000 µs per block. So 450,000 µs falls in block 4, at
        // byte 4 × 2048 and time 400,000 µs.
        assertEquals(4 * 2048, points.first.position);
        assertEquals(400_000, points.first.timeUs);
    }

    @Test
    public void plainDsdSamplesStayWithinTheMaximumInputSize() throws Exception {
        // 36 packets of 2000 bytes pass the 70560-byte chunk of two channels in the last packet.
        byte[] file = new byte[36 * 2048];
        // Packet i carries 2000 bytes of value i.
        for (int i = 0; i < 36; i++) {
            System.arraycopy(packet(0, new byte[][] {segment(false, 2, 2000)}, new byte[][] {filled(2000, i)}), 0, file, i * 2048, 2048);
        }
        DstExtractor extractor = new DstExtractor(2, 1_000_000, 36, "audio/vnd.dsd");
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        FakeTrackOutput track = output.tracks.get(0);
        // 35 packets make 70,000 bytes. The 36th would bring the total to 72,000, past 70,560, so
        // the sample closes at 70,000.
        assertEquals(70000, track.samples.get(0).length);
        // At 705,600 bytes a second for two channels, 70,000 bytes last 99,206 µs, which is when
        // the second sample starts.
        assertEquals(Arrays.asList(0L, 99206L), track.timesUs);
    }
}
