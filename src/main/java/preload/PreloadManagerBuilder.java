/*
 * Mutable settings holder filled before a preload manager is built; the constructor installs
 * defaults for the track selector, ordering, playback position, looper, meter and clock, and
 * callers may overwrite any field before building. sourceFactorySupplier,
 * renderersFactorySupplier, trackSelectorFactory, loadControlSupplier and meterConfig start null.
 */
package preload;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Settings a {@link PreloadManager} is built from; the player that plays its sources is built
 * from the same suppliers. Setters are guarded by buildCalled and playerBuilderCreated.
 */
public final class PreloadManagerBuilder {
    /** Makes the bandwidth meter of the manager from its config. */
    public interface MeterFactory {
        bandwidth.BandwidthMeter create(Object config);
    }

    /** How far ahead sources are loaded; value is the target in bytes (0 for the default). */
    public static final class LoadSettings {
        public int value;
    }

    public final Context context;
    /** Decides how far each source is preloaded (Media3 TargetPreloadStatusControl). */
    public final Object statusControl;
    public boolean buildCalled;
    public boolean playerBuilderCreated;
    public Supplier sourceFactorySupplier;
    public Supplier renderersFactorySupplier;
    public app.player.PlaylistState trackSelectorFactory;
    /** The track selector of the manager; by default made by trackSelectorFactory. */
    public Supplier trackSelectorSupplier;
    public Supplier loadControlSupplier;
    /** The cache preloads read through; by default the player's video cache. */
    public Supplier cacheSupplier = app.player.VideoCache::getCache;
    public util.Clock clock;
    public ranking.PriorityComparator comparator;
    public position.PositionSource positionSource;
    public tracks.LooperProvider looperProvider;
    public MeterFactory meterFactory;
    public Object meterConfig;
    public final LoadSettings loadSettings = new LoadSettings();

    public PreloadManagerBuilder(Context context, Object statusControl) {
        this.context = context;
        this.statusControl = statusControl;
        // The lambda reads trackSelectorFactory only when get is called, so that field must be set
        // by then; it is still null after construction.
        this.trackSelectorSupplier = () -> trackSelectorFactory.createPlayer(context);
        // The defaults: sources keep their order, the status control's bundle gives the playing
        // position, preloads run on a playback thread of their own and share the app's meter.
        this.comparator = Integer::compare;
        // statusControl must be a SwitchHandler, or construction throws ClassCastException; its
        // target feeds the position source.
        this.positionSource = new position.PositionSource(((app.media.extractor.SwitchHandler) statusControl).target);
        this.looperProvider = new tracks.LooperProvider();
        // The factory ignores its config and returns the app-wide meter for the context.
        this.meterFactory = config -> upstream.Meter.getInstance(context);
        this.clock = util.Clock.DEFAULT;
    }
}
