/* Stand-in for Media3's ProgressiveMediaSource and its period (shortened i2 package): only the members the app calls. */
package i2;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.TrackOutput;

import g1.y0_2;

import j1.ParsableByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.Format;

/**
 * Reads one progressive stream through the data sources of its factory and the extractors of its
 * extractor factory. A single extractor is used without sniffing, as Media3 does.
 */
public final class e1_2 extends a_2 {
    public final y0_2 mediaItem;
    public final m1.g_2 dataSourceFactory;
    public final b3.a_2 extractorFactory;
    public final y1.p_2 drmSessionManager;
    public final m7.j0_2 loadErrorPolicy;
    public final int continueLoadingCheckIntervalBytes;
    private long durationUs = -9223372036854775807L;

    public e1_2(y0_2 mediaItem, m1.g_2 dataSourceFactory, b3.a_2 extractorFactory, y1.p_2 drmSessionManager,
            m7.j0_2 loadErrorPolicy, int continueLoadingCheckIntervalBytes, boolean suppressPrepareError,
            Object preloadConfiguration, Object downloadExecutor) {
        // The DRM manager, load error policy and check interval are only stored and the last three
        // arguments dropped; Media3's source hands them to its period and loader.
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    public y0_2 i() {
        return mediaItem;
    }

    @Override
    public void m(o2.i transferListener) {
        publish();
    }

    private void publish() {
        n(new PeriodTimeline(mediaItem, new Object[] {0}, new long[] {durationUs}));
    }

    @Override
    public g0_2 c(i0_2 id, o2.b_2 allocator, long startPositionUs) {
        return new Period();
    }

    @Override
    public void o(g0_2 period) {
    }

    @Override
    public void q() {
    }

    /** The period: prepare reads the stream to its end and keeps its tracks and samples. */
    public final class Period implements g0_2, ExtractorOutput {
        public final Map<Integer, Track> tracks = new LinkedHashMap<>();
        public SeekMap seekMap;
        public boolean prepared;
        public IOException error;

        @Override
        public void g(u6.c_2 callback, long positionUs) {
            // Reads the whole stream on the calling thread and never calls callback; Media3 loads
            // in the background, calls onPrepared, and rethrows errors rather than storing them.
            try {
                load();
                prepared = true;
            } catch (IOException e) {
                error = e;
            }
        }

        private void load() throws IOException {
            t2.q_2[] extractors = extractorFactory.createExtractors();
            Extractor extractor = null;
            for (t2.q_2 candidate : extractors) {
                if (extractors.length == 1 || sniff(candidate)) {
                    extractor = candidate;
                    break;
                }
            }
            if (extractor == null) {
                // Media3 throws UnrecognizedInputFormatException here, not a plain IOException.
                throw new IOException("None of the available extractors could read the stream");
            }
            extractor.init(this);
            DefaultExtractorInput input = open(0);
            PositionHolder holder = new PositionHolder();
            try {
                int result;
                while ((result = extractor.read(input, holder)) != Extractor.RESULT_END_OF_INPUT) {
                    if (result == Extractor.RESULT_SEEK) {
                        input.stream.close();
                        input = open(holder.position);
                    }
                }
            } finally {
                input.stream.close();
                extractor.release();
            }
            // Media3 publishes the duration as soon as the seek map arrives, not after the whole
            // read.
            if (seekMap != null && seekMap.getDurationUs() != -9223372036854775807L) {
                durationUs = seekMap.getDurationUs();
                publish();
            }
        }

        private boolean sniff(Extractor extractor) throws IOException {
            DefaultExtractorInput input = open(0);
            try {
                return extractor.sniff(input);
            } finally {
                input.stream.close();
            }
        }

        private DefaultExtractorInput open(long position) throws IOException {
            m1.h_2 source = dataSourceFactory.m();
            source.open(new m1.n_2(mediaItem.b.a, position, -1));
            InputStream stream = new InputStream() {
                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    return length == 0 ? 0 : source.read(buffer, offset, length);
                }

                @Override
                public void close() throws IOException {
                    source.close();
                }
            };
            return new DefaultExtractorInput(stream, position, -1);
        }

        @Override
        public TrackOutput track(int id, int type) {
            return tracks.computeIfAbsent(id, key -> new Track(type));
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }

    /** One track's format and the times and sizes of its samples. */
    public static final class Track implements TrackOutput {
        public final int type;
        public Format format;
        public final List<Long> sampleTimesUs = new ArrayList<>();
        public final List<Integer> sampleSizes = new ArrayList<>();
        public long bytes;

        Track(int type) {
            this.type = type;
        }

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public void sampleData(int length, ParsableByteArray data) {
            // Bytes are skipped and counted; Media3 writes them to a sample queue.
            data.skipBytes(length);
            bytes += length;
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, extractor.CryptoData cryptoData) {
            sampleTimesUs.add(timeUs);
            sampleSizes.add(size);
        }
    }
}
