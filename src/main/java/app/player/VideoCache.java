/*
 * Builds media sources for playback. Disc-image items get their own source; all other items go to
 * a CacheSourceFactory set up with a SwitchHandler and a buffer allocator targeting 1128000 bytes.
 * getCache creates one shared MediaCache in an exo folder on first call and returns it from then
 * on.
 */
package app.player;

import android.os.StatFs;

import app.discovery.StorageUtils;
import app.media.extractor.SwitchHandler;
import app.playersettings.PlayerSettings;

import buffer.BufferAllocator;
import cache.MediaCache;
import cache.SizeEvictor;
import com.bumptech.glide.k_2;
import com.solreza.app.App;
import database.DatabaseProvider;
import network.HttpClientHolder;
import loader.DataLoaderFactory;
import media.Item;
import session.SessionProvider;
import source.CacheSourceFactory;
import source.MediaSource;
import source.MediaSourceFactory;

import java.io.File;

public final class VideoCache implements MediaSourceFactory {
    public static MediaCache cache;
    public static DatabaseProvider databaseProvider;

    public DataLoaderFactory loaderFactory;
    public SwitchHandler cacheFactory;
    public final CacheSourceFactory sourceFactory;
    public BufferAllocator bufferAllocator;

    public VideoCache() {
        // On a new instance these fields are still null, so the constructor always creates the
        // SwitchHandler and the allocator.
        if (this.cacheFactory == null) {
            this.cacheFactory = new SwitchHandler(this, 10);
        }
        final SwitchHandler cacheFactory = this.cacheFactory;
        if (this.bufferAllocator == null) {
            final BufferAllocator bufferAllocator = new BufferAllocator();
            synchronized (bufferAllocator) {
                bufferAllocator.targetBytes = 1128000;
            }
            this.bufferAllocator = bufferAllocator;
        }
        this.sourceFactory = new CacheSourceFactory(cacheFactory, this.bufferAllocator);
    }

    /**
     * The method is synchronized on the class, so concurrent first calls create only one
     * MediaCache.
     */
    public static synchronized MediaCache getCache() {
        if (VideoCache.cache != null) {
            return VideoCache.cache;
        }
        final File file = new File(k_2.e(), "exo");
        k_2.G(file);
        final Object lock = MediaCache.lock;
        final long sizeOf = StorageUtils.sizeOf(file);
        long available = 0L;
        try {
            final StatFs statFs = new StatFs(file.getAbsolutePath());
            // If StatFs throws, available stays 0, and the limit becomes 80% of the folder's
            // current size alone.
            available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        }
        catch (Exception ex) {
        }
        // at most 80% of the space the cache folder and the free storage offer
        final long limit = (Math.max(0L, available) + sizeOf) * 80L / 100L;
        // The preload setting is in megabytes of 1048576 bytes. Example: a 200 MB folder with 800
        // MB free gives a limit of 800 MB, so a preload of 500 caps the cache at 500 MB.
        final SizeEvictor sizeEvictor = new SizeEvictor(Math.min(PlayerSettings.getPreloadSize() * 1048576L, limit));
        // The database provider is created once and kept for any later cache.
        if (VideoCache.databaseProvider == null) {
            VideoCache.databaseProvider = new DatabaseProvider(App.instance.getApplicationContext(), "exoplayer_internal.db", null, 1);
        }
        return VideoCache.cache = new MediaCache(file, sizeEvictor, VideoCache.databaseProvider);
    }

    @Override
    public final MediaSourceFactory setSession(final SessionProvider sessionProvider) {
        return this;
    }

    @Override
    public final MediaSource createMediaSource(final Item item) {
        // The loader factory is created once with the shared HTTP client, then configured again
        // for each item before either branch runs.
        if (this.loaderFactory == null) {
            this.loaderFactory = new DataLoaderFactory(HttpClientHolder.getClient());
        }
        this.loaderFactory.configure(com.bumptech.glide.d_2.k(item));
        // A disc image (MIME type video/x-iso, "#edition=N" in its URI) is read by its own source.
        if (item.localConfig != null && "video/x-iso".equals(item.localConfig.mimeType)) {
            return new app.dorrerel.DiscMediaSource(g1.y0_2.from(item), this.cacheFactory, new m7.j0_2(-1));
        }
        return this.sourceFactory.createMediaSource(item);
    }
}
