/*
 * Collects what an extractor reports through ExtractorOutput into public fields that tests read,
 * and runs an extractor over a byte array. track keeps one FakeTrackOutput per id; each one
 * gathers bytes from sampleData until sampleMetadata cuts a finished sample out of them. readToEnd
 * calls read again and again, building a fresh input at the requested position whenever the
 * extractor asks for a seek.
 */
package extractor;

import j1.ParsableByteArray;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.Format;

/** Test output that keeps what an extractor reports, and a loop that runs an extractor to the end. */
public final class FakeExtractorOutput implements ExtractorOutput {

    /**
     * LinkedHashMap keeps tracks in the order they were first requested.
     */
    public final Map<Integer, FakeTrackOutput> tracks = new LinkedHashMap<>();
    public boolean tracksEnded;
    public SeekMap seekMap;

    @Override
    public TrackOutput track(int id, int type) {
        // A repeated id returns the existing output, so its formats and samples accumulate.
        return tracks.computeIfAbsent(id, key -> new FakeTrackOutput(type));
    }

    @Override
    public void endTracks() {
        tracksEnded = true;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    /** An input over data[position, end) that reports positions in the whole of data. */
    public static DefaultExtractorInput input(byte[] data, long position) {
        // The stream starts at position and runs to the end of data, and data.length is passed as
        // the total length.
        return new DefaultExtractorInput(
                new ByteArrayInputStream(data, (int) position, data.length - (int) position), position, data.length);
    }

    /** Reads from input until the extractor reports the end; returns the number of read calls. */
    public static int readToEnd(Extractor extractor, byte[] data, ExtractorInput input) throws IOException {
        PositionHolder holder = new PositionHolder();
        int calls = 0;
        while (true) {
            int result = extractor.read(input, holder);
            calls++;
            if (result == Extractor.RESULT_END_OF_INPUT) {
                return calls;
            }
            if (result == Extractor.RESULT_SEEK) {
                // The extractor wrote the target into holder, and later reads continue from there;
                // any other result keeps reading the same input.
                input = input(data, holder.position);
            }
        }
    }

    /** One track's formats and samples. */
    public static final class FakeTrackOutput implements TrackOutput {
        public final int type;
        public final List<Format> formats = new ArrayList<>();
        public final List<byte[]> samples = new ArrayList<>();
        public final List<Long> timesUs = new ArrayList<>();
        public final List<Integer> flags = new ArrayList<>();
        /**
         * Long.MIN_VALUE until the extractor reports a duration.
         */
        public long durationUs = Long.MIN_VALUE;
        /**
         * Bytes received through sampleData and not yet claimed by a sample.
         */
        private byte[] pending = new byte[0];

        FakeTrackOutput(int type) {
            this.type = type;
        }

        @Override
        public void format(Format format) {
            formats.add(format);
        }

        @Override
        public void sampleData(int length, ParsableByteArray data) {
            byte[] joined = java.util.Arrays.copyOf(pending, pending.length + length);
            data.readBytes(joined, pending.length, length);
            pending = joined;
        }

        @Override
        public void sampleMetadata(long timeUs, int sampleFlags, int size, int offset, CryptoData cryptoData) {
            // The sample ends offset bytes before the end of pending and is size bytes long: with
            // 10 pending bytes, offset 2 and size 5 it is bytes 3 to 7, the 2 bytes after it stay
            // pending, and the bytes before it are dropped.
            int end = pending.length - offset;
            samples.add(java.util.Arrays.copyOfRange(pending, end - size, end));
            pending = java.util.Arrays.copyOfRange(pending, end, pending.length);
            timesUs.add(timeUs);
            flags.add(sampleFlags);
        }

        @Override
        public void durationUs(long durationUs) {
            this.durationUs = durationUs;
        }

        public Format lastFormat() {
            // Throws if no format has been reported yet.
            return formats.get(formats.size() - 1);
        }
    }
}
