/*
 * Runs SeekTimestampFinder against a fake seeker whose timestamps grow as the square of the frame
 * index. A search that assumed evenly spread times would land on the wrong byte. Each time the
 * finder returns 1, the test reopens the stream at the position it asked for, and it stops once
 * the finder returns anything else.
 */
package app.media.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import extractor.DefaultExtractorInput;
import extractor.ExtractorInput;
import extractor.FakeExtractorOutput;
import extractor.PositionHolder;

import org.junit.Test;

import t2.i;
import t2.j_2;

/** The binary search for a timestamp over a stream whose frames are not evenly spread in time. */
public class SeekTimestampFinderTest {

    /** 100 frames of 100 bytes from byte 1000 on; frame k has timestamp k * k * 100. */
    private static final class SquareTimestamps implements j_2 {
        int probes;
        int finished;

        @Override
        public i a(ExtractorInput input, long target) {
            probes++;
            // Rounds the read position up to the next frame start, capped at frame 99; position
            // 1000 gives k = 0 and 1001 gives k = 1.
            long k = Math.min(99, (input.getPosition() - 1000 + 99) / 100);
            long position = 1000 + k * 100;
            long timestamp = k * k * 100;
            if (timestamp > target) {
                return new i(i.TYPE_TARGET_TIMESTAMP_OVERESTIMATED, timestamp, position);
            }
            // Found when the next frame is already past the target: for 250,000, k = 50 gives
            // 250,000 and k = 51 gives 260,100.
            if ((k + 1) * (k + 1) * 100 > target) {
                return new i(i.TYPE_TARGET_TIMESTAMP_FOUND, -9223372036854775807L, position);
            }
            // Points one frame past k, so the next probe starts at the following frame.
            return new i(i.TYPE_TARGET_TIMESTAMP_UNDERESTIMATED, timestamp, position + 100);
        }

        @Override
        public void b() {
            finished++;
        }
    }

    @Test
    public void narrowsToTheFrameHoldingTheTarget() throws Exception {
        byte[] stream = new byte[11_000];
        SquareTimestamps seeker = new SquareTimestamps();
        SeekTimestampFinder finder = new SeekTimestampFinder(
                timeUs -> timeUs, seeker, 980_100, 980_100, 1000, 11_000, 100, 100);
        finder.prepareSearch(250_000);

        PositionHolder holder = new PositionHolder();
        DefaultExtractorInput input = FakeExtractorOutput.input(stream, 0);
        while (finder.searchTimestamp(input, holder) == 1) {
            input = FakeExtractorOutput.input(stream, holder.position);
        }
        // Frame 50 has timestamp 250,000.
        assertEquals(6000, input.getPosition());
        // After the search ends, searchState is cleared and the seeker's b() has run exactly once.
        assertNull(finder.searchState);
        assertEquals(1, seeker.finished);
        assertTrue(seeker.probes > 1);
    }
}
