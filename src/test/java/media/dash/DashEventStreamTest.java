/*
 * Tests DASH event messages at two levels. ChunkSampleStream serves an EventStream's events
 * through readData, first the format and then one sample per event, and skipData moves past events
 * by time. EventMessageHandler keeps, for each publish time, the earliest event time posted to it.
 * EventMessageOutput is fed emsg samples like a track output and posts only those whose scheme and
 * value match and whose data parses as a date. Messages go through the main looper, so the tests
 * idle it before checking.
 */
package media.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import androidx.media3.decoder.DecoderInputBuffer;

import app.ui.binding.ComponentWrapper;

import manifest.EventStream;

import media.Format;
import media.FormatBuilder;

import metadata.EventMessageEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** DASH event messages: a period's EventStream served as samples, and manifest-expiry events kept per publish time. */
@RunWith(RobolectricTestRunner.class)
public class DashEventStreamTest {

    private static EventMessageEntry event(long id) {
        // Scheme and value "1", the pair the output test keeps; the message data is the single
        // byte of id, so a sample can be matched to its event.
        return new EventMessageEntry("urn:mpeg:dash:event:2012", "1", 0, id, new byte[] {(byte) id});
    }

    @Test
    public void eventStreamIsReadAsFormatThenSamplesAndSeeksByTime() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "application/x-emsg";
        Format format = new Format(builder);
        // Three events at times 1_000, 2_000 and 3_000, in order.
        EventStream stream = new EventStream(new long[] {1_000, 2_000, 3_000},
                new EventMessageEntry[] {event(1), event(2), event(3)});
        ChunkSampleStream samples = new ChunkSampleStream(stream, format, false);
        ComponentWrapper formatHolder = new ComponentWrapper(10, false);
        DecoderInputBuffer buffer = new DecoderInputBuffer();

        // The first read answers -5 and puts the format into the holder's second field, with no
        // sample yet.
        assertEquals(-5, samples.readData(formatHolder, buffer, 0));
        assertSame(format, formatHolder.second);
        // Each later read answers -4 with the next event's time in the buffer.
        assertEquals(-4, samples.readData(formatHolder, buffer, 0));
        assertEquals(1_000, buffer.timeUs);
        assertEquals(1, buffer.flags);
        // The payload is the emsg body of the first event: its data byte comes last.
        assertEquals(1, buffer.data.get(buffer.data.position() - 1));

        // Skipping to 2.5 s passes the 2 s event only; the next read is the 3 s one.
        assertEquals(1, samples.skipData(2_500));
        buffer.data = null;
        samples.readData(formatHolder, buffer, 0);
        assertEquals(3_000, buffer.timeUs);
        // Every event read and the stream not finished: end of stream.
        assertEquals(-4, samples.readData(formatHolder, buffer, 0));
        assertEquals(4, buffer.flags);
    }

    @Test
    public void handlerKeepsEarliestEventTimePerPublishTime() {
        EventMessageHandler handler = new EventMessageHandler(null, null, null);
        // Three messages with what = 1 share publish time 77 and are sent out of time order; after
        // the looper runs, only the smallest time, 4_000, remains.
        handler.handler.obtainMessage(1, new EventMessage(5_000, 77)).sendToTarget();
        handler.handler.obtainMessage(1, new EventMessage(4_000, 77)).sendToTarget();
        handler.handler.obtainMessage(1, new EventMessage(6_000, 77)).sendToTarget();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4_000L, handler.eventTimes.get(77L));
    }

    /** An emsg sample as the event stream's encoder lays it out. */
    private static j1.ParsableByteArray emsg(String scheme, String value, String data) {
        // The encoded body is wrapped so sampleData can read it like extractor output.
        byte[] body = new timeline.TimelineController(26).encode(
                new EventMessageEntry(scheme, value, 0, 1, data.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return new j1.ParsableByteArray(body);
    }

    @Test
    public void trackOutputPostsManifestExpiryEventsOnly() throws Exception {
        EventMessageHandler handler = new EventMessageHandler(null, null, null);
        EventMessageOutput output = new EventMessageOutput(handler, null);
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "application/x-emsg";
        // The format is given first, as a track output receives it.
        output.format(new Format(builder));
        j1.ParsableByteArray expiry = emsg("urn:mpeg:dash:event:2012", "1", "2024-01-01T00:00:10.5Z");
        int size = expiry.bytesLeft();
        output.sampleData(size, expiry);
        // Offset 0 makes the sample all of the bytes just passed in; its time, 7_000_000, becomes
        // the stored event time.
        output.sampleMetadata(7_000_000, 1, size, 0, null);
        // Another scheme, and a date that doesn't parse, are read and dropped.
        for (j1.ParsableByteArray other : new j1.ParsableByteArray[] {emsg("urn:other", "1", "2024-01-01T00:00:11Z"),
                emsg("urn:mpeg:dash:event:2012", "2", "soon")}) {
            size = other.bytesLeft();
            output.sampleData(size, other);
            output.sampleMetadata(8_000_000, 1, size, 0, null);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The expected key is the whole-second time from parseDateTime plus 10_500_000, the
        // fractional part written in the kept sample's data.
        long publishTimeUs = j1.AppConstants.parseDateTime("2024-01-01T00:00:00Z") + 10_500_000L;
        assertEquals(1, handler.eventTimes.size());
        // One entry maps that publish time to the sample's time.
        assertEquals(7_000_000L, handler.eventTimes.get(publishTimeUs));
        // Read samples are freed from the queue.
        assertEquals(0, output.sampleQueue.sampleDataQueue.samples.size());
    }
}
