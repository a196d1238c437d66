/* Stand-in for Media3's DefaultMediaSourceFactory: only the members the app calls. */
package source;

import java.io.IOException;
import java.util.Collections;
import java.util.function.Consumer;

import buffer.BufferAllocator;
import upstream.Allocator;

/**
 * Makes progressive sources that read an item through a data source factory and try the
 * extractors its extractor settings give.
 */
public final class CacheSourceFactory implements MediaSourceFactory, m1.g_2 {
    public final m1.g_2 dataSourceFactory;
    public final BufferAllocator extractorsFactory;
    public session.SessionProvider sessionProvider;

    /** The preload reader's upstream factory, when built as its cache data-source factory. */
    public Object upstreamFactory;
    /** The cache preload reads go through first, when built as the preload reader's factory. */
    public cache.MediaCache cache;
    /** The danmaku style host the preload reader carries. */
    public app.danmaku.DanmakuStyleHost host;

    /**
     * The preload reader's cache data-source factory (Media3 CacheDataSource.Factory role): its
     * builder sets upstreamFactory, cache and host; it makes no media sources.
     */
    public CacheSourceFactory() {
        this(null, null);
    }

    public CacheSourceFactory(m1.g_2 dataSourceFactory, BufferAllocator extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    /**
     * A preload reader's data source: it reads through the cache first, then through a source of
     * the upstream factory, whose bytes it caches.
     */
    @Override
    public m1.h_2 m() {
        return new n1.e_2(cache, ((m1.g_2) upstreamFactory).m(), new m1.r_2().m(), new n1.c_2(cache), 2, host, 0);
    }

    @Override
    public MediaSourceFactory setSession(session.SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
        return this;
    }

    @Override
    public MediaSource createMediaSource(media.Item item) {
        // Every item gets this one progressive-style source. Media3's DefaultMediaSourceFactory
        // picks a DASH, HLS, SmoothStreaming, RTSP or progressive factory by the item's type and
        // may wrap the result for clipping or ads.
        return new MediaSource() {
            @Override
            public media.Item getMediaItem() {
                return item;
            }

            @Override
            public void prepare(Consumer<media.Timeline> client) {
                // One window with one period, whose duration is found while reading.
                client.accept(new media.Timeline(Collections.singletonList(item), -9223372036854775807L));
            }

            @Override
            public m1.g_2 getDataSourceFactory() {
                return dataSourceFactory;
            }

            @Override
            public void release(Consumer<media.Timeline> client) {
            }

            @Override
            public void checkSourceError() throws IOException {
            }

            @Override
            public MediaPeriod createPeriod(TrackInfo trackInfo, Allocator allocator, long startPositionUs) {
                // Periods are read by the engine's own progressive reader (media.engine.PlayerCore).
                throw new UnsupportedOperationException("No progressive reader for " + trackInfo.id);
            }

            @Override
            public void releasePeriod(MediaPeriod period) {
            }
        };
    }
}
