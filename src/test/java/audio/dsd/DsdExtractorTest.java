/*
 * Builds DSDIFF files in memory and runs DsdExtractor over them. One file holds plain DSD audio
 * and is checked for format, chunked sample times, duration and seeking. The other holds DST
 * frames and is checked for per-frame timing and a seek map that cannot seek. chunk() and concat()
 * nest the FRM8 form, its FVER and PROP chunks and the sound data chunk. A third test shows that
 * an AIFF FORM is not sniffed as DSDIFF.
 */
package audio.dsd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import extractor.FakeExtractorOutput;
import extractor.FakeExtractorOutput.FakeTrackOutput;
import extractor.SeekPoints;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DSDIFF (.dff) files built by the DSDIFF 1.5 chunk layout: big-endian sizes, FourCC ids. */
@RunWith(RobolectricTestRunner.class)
public class DsdExtractorTest {

    private static byte[] chunk(String id, byte[] body) {
        // A chunk is a 4-byte id, then an 8-byte big-endian size that counts only the body, then
        // the body. One zero pad byte follows when the body length is odd, and the size never
        // includes it.
        ByteBuffer buffer = ByteBuffer.allocate(12 + body.length + (body.length & 1));
        buffer.put(id.getBytes(StandardCharsets.US_ASCII)).putLong(body.length).put(body);
        return buffer.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** FRM8 "DSD " with FVER, PROP (FS, CHNL stereo, CMPR) and the given data chunk. */
    private static byte[] dff(String compression, byte[] dataChunk) {
        // CMPR holds the compression type, a count byte of 14, the name, and then one pad byte
        // that makes the count plus the name even.
        byte[] cmpr = concat(ascii(compression), new byte[] {14}, ascii("not compressed"), new byte[1]);
        // PROP starts with "SND ", then FS with 2,822,400 Hz, CHNL with a channel count of 2
        // followed by the SLFT and SRGT ids, and CMPR.
        byte[] prop = chunk("PROP", concat(ascii("SND "),
                chunk("FS  ", ByteBuffer.allocate(4).putInt(2822400).array()),
                chunk("CHNL", concat(new byte[] {0, 2}, ascii("SLFTSRGT"))),
                chunk("CMPR", cmpr)));
        byte[] form = concat(ascii("DSD "), chunk("FVER", new byte[] {1, 5, 0, 0}), prop, dataChunk);
        // The FRM8 size counts everything after itself, starting at the "DSD " form type.
        return concat(ascii("FRM8"), ByteBuffer.allocate(8).putLong(form.length).array(), form);
    }

    @Test
    public void readsDsdSamplesAndSeeks() throws Exception {
        // Three 8192-byte samples plus a 100-byte tail. The bytes vary from one position to the
        // next, so the copied ranges can be told apart.
        byte[] audio = new byte[3 * 8192 + 100];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) (i * 7);
        }
        byte[] file = dff("DSD ", chunk("DSD ", audio));
        // The sound data is the last chunk and has an even length, so no pad byte follows it.
        int dataStart = file.length - audio.length;

        DsdExtractor extractor = new DsdExtractor();
        assertTrue(extractor.sniff(FakeExtractorOutput.input(file, 0)));
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        FakeTrackOutput track = output.tracks.get(0);
        assertEquals("audio/vnd.dsd", track.lastFormat().sampleMimeType);
        assertEquals(2, track.lastFormat().channelCount);
        // The rate is reported in bytes per channel: 2,822,400 bits / 8 = 352,800.
        assertEquals(352800, track.lastFormat().sampleRate);
        // 705,600 bytes a second for two channels.
        assertEquals(Arrays.asList(0L, 11609L, 23219L, 34829L), track.timesUs);
        // Each 8192-byte sample lasts 8192 / 705,600 s ≈ 11,609.98 µs, and times are truncated: 0,
        // 11,609, 23,219, 34,829. The duration covers all 24,676 bytes at the same rate.
        assertEquals(audio.length * 1_000_000L / 705600, track.durationUs);
        assertArrayEquals(Arrays.copyOfRange(audio, 8192, 16384), track.samples.get(1));
        assertEquals(100, track.samples.get(3).length);

        assertTrue(output.seekMap.isSeekable());
        SeekPoints points = output.seekMap.getSeekPoints(20_000);
        // 20,000 µs at 705,600 bytes a second is 14,112 bytes into the sound data. That is a whole
        // number of two-channel frames, so the seek point lands exactly on the requested time.
        assertEquals(dataStart + 14112, points.first.position);
        assertEquals(20_000, points.first.timeUs);

        // After seeking, reading resumes there: the fifth sample starts at 20,000 µs and holds
        // 8192 bytes from offset 14,112.
        extractor.seek(points.first.position, points.first.timeUs);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, points.first.position));
        assertEquals(20_000L, (long) track.timesUs.get(4));
        assertArrayEquals(Arrays.copyOfRange(audio, 14112, 14112 + 8192), track.samples.get(4));
    }

    @Test
    public void readsDstFramesAt75PerSecond() throws Exception {
        // FRTE gives a frame count of 3 and a rate of 75 frames a second. Each DSTF chunk is one
        // frame, and chunk() pads the odd-length ones.
        byte[] dst = concat(
                chunk("FRTE", new byte[] {0, 0, 0, 3, 0, 75}),
                chunk("DSTF", new byte[] {1, 2, 3, 4, 5}),
                chunk("DSTF", new byte[] {6, 7, 8, 9, 10, 11, 12, 13}),
                chunk("DSTF", new byte[] {14, 15, 16}));
        byte[] file = dff("DST ", chunk("DST ", dst));

        DsdExtractor extractor = new DsdExtractor();
        FakeExtractorOutput output = new FakeExtractorOutput();
        extractor.init(output);
        FakeExtractorOutput.readToEnd(extractor, file, FakeExtractorOutput.input(file, 0));

        FakeTrackOutput track = output.tracks.get(0);
        assertEquals("audio/vnd.dst", track.lastFormat().sampleMimeType);
        // One frame is 1/75 s ≈ 13,333.3 µs, truncated to 0, 13,333 and 26,666. Three frames make
        // 40,000 µs.
        assertEquals(Arrays.asList(0L, 13333L, 26666L), track.timesUs);
        assertArrayEquals(new byte[] {6, 7, 8, 9, 10, 11, 12, 13}, track.samples.get(1));
        assertArrayEquals(new byte[] {14, 15, 16}, track.samples.get(2));
        assertEquals(40_000, track.durationUs);
        assertEquals(40_000, output.seekMap.getDurationUs());
        assertFalse(output.seekMap.isSeekable());
    }

    @Test
    public void rejectsOtherForms() throws Exception {
        // A FORM chunk with the AIFF type and a zero size is refused by sniff.
        byte[] aiff = concat(ascii("FORM"), new byte[8], ascii("AIFF"));
        assertFalse(new DsdExtractor().sniff(FakeExtractorOutput.input(aiff, 0)));
    }
}
