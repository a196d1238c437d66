/*
 * Checks the Matroska readers on hand-built bytes. input turns each int into a byte and wraps them
 * in an extractor input starting at position 0. The reads in each test consume those bytes in
 * order, so every assertion depends on how many bytes the earlier reads took. The seek map test
 * gives cue points per track and checks both the cluster sizes the map derives and the points it
 * picks for a time.
 */
package media.matroska;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import ebml.ElementProcessor;

import extractor.DefaultExtractorInput;
import extractor.FakeExtractorOutput;
import extractor.SeekPoints;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EBML varints, element ids and a cue-based seek map, on bytes laid out as the EBML/Matroska specs give them. */
@RunWith(RobolectricTestRunner.class)
public class MatroskaReadersTest {

    private static DefaultExtractorInput input(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Only the low 8 bits are kept, so values above 0x7F, such as 0xDF, become negative
            // bytes.
            data[i] = (byte) bytes[i];
        }
        return FakeExtractorOutput.input(data, 0);
    }

    @Test
    public void readsVarints() throws Exception {
        VarintReader reader = new VarintReader();
        DefaultExtractorInput input = input(0x81, 0x40, 0x02, 0x1A, 0x45, 0xDF, 0xA3, 0x00);
        // 0x81 carries its length marker in the top bit, so it is a one-byte varint. With the
        // third argument true the marker is removed, which leaves 1.
        assertEquals(1, reader.readVarint(input, false, true, 8));
        assertEquals(2, reader.readVarint(input, false, true, 8));
        // length is the byte count of the last varint read. 0x40 has its marker in the second bit,
        // so 0x40 0x02 is two bytes long and has the value 2.
        assertEquals(2, reader.length);
        // An element id keeps its length marker: the EBML header id 0x1A45DFA3.
        assertEquals(0x1A45DFA3L, reader.readVarint(input, false, false, 4));
        // A zero first byte has no length marker.
        assertEquals(-2, reader.readVarint(input, false, true, 8));
        // All eight bytes have been used. With the second argument true, reaching the end of input
        // gives -1.
        assertEquals(-1, reader.readVarint(input, true, true, 8));
        // A 4-byte varint where at most 2 bytes are allowed.
        assertEquals(-2, reader.readVarint(input(0x10, 0, 0, 1), false, true, 2));
    }

    @Test
    public void resyncsToTheNextLevel1Element() throws Exception {
        EbmlReader reader = new EbmlReader();
        reader.processor = new ElementProcessor(null);
        // Two stray bytes and a Block id (0xA1, level 2) before a Cluster id, then its content.
        DefaultExtractorInput input = input(0x00, 0x42, 0xA1, 0x1F, 0x43, 0xB6, 0x75, 0x01, 0x02, 0x61, 0x62, 0, 0);
        assertEquals(0x1F43B675L, reader.readElementId(input));
        // Position 7 is the three skipped bytes plus the four id bytes, so the next read starts at
        // 0x01.
        assertEquals(7, input.getPosition());
        // 0x01 0x02 read big-endian give 0x0102, which is 258.
        assertEquals(0x0102, reader.readUnsigned(input, 2));
        // 'a', 'b' and two zero bytes give "ab", because the trailing zeros are dropped.
        assertEquals("ab", EbmlReader.readString(input, 4));
    }

    @Test
    public void seeksByCuePoints() {
        SparseArray<Object> cues = new SparseArray<>();
        // Segment data from 100 to 1000; clusters at 100, 400 and 700; the last cue lies past the duration.
        cues.put(1, Arrays.asList(new CuePoint(0, 100, 0), new CuePoint(1000, 400, 0), new CuePoint(5000, 700, 0)));
        MatroskaSeekMap map = new MatroskaSeekMap(cues, 4000, 1, 100, 900);
        assertTrue(map.isSeekable());
        // Each size is the gap to the next kept cluster: 400 - 100 = 300, and 1000 - 400 = 600, up
        // to the end of segment data at 100 + 900. The cue at 5000 lies past 4000 and is not in
        // the table.
        assertEquals(Arrays.asList(300, 600), Arrays.stream(map.seekTable.sizes).boxed().toList());
        // 2500 lies after the cue at 1000 and no kept cue follows it, so both seek points are that
        // cue, at position 400.
        SeekPoints points = map.getSeekPoints(2500);
        assertEquals(1000, points.first.timeUs);
        assertEquals(400, points.first.position);
        assertEquals(1000, points.second.timeUs);

        MatroskaSeekMap noCues = new MatroskaSeekMap(new SparseArray<>(), 4000, 1, 100, 900);
        assertFalse(noCues.isSeekable());
        // Without cues the map is not seekable, and the first seek point is at position 0.
        assertEquals(0, noCues.getSeekPoints(2500).first.position);
    }
}
