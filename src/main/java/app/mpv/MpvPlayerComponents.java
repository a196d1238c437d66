/*
 * Builds every collaborator of an MpvPlayer in one constructor, around one MpvClient, one MpvFlags
 * and one ComponentWrapper over that client that most components share. Objects are made in order
 * of use, each before any constructor that takes it: mediaSource before trackController reads its
 * configPath, and propertySynchronizer before the settings bundle and playbackManager. One
 * PlaybackState2 gets its starting values first and is then handed to the header binding, the
 * timeline, the player session and both PlaybackCommands. Three PropertySynchronizer instances
 * result: the options one, the one inside MpvSession, and synchronizer.
 */
package app.mpv;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.media3.mpvplayer.nativebridge.MpvClient;
import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.access.MpvPropertyAccess;
import app.callbacks.ViewBundle;
import app.common.CallbackAdapter;
import app.config.MpvConfig;
import app.core.MultiHolder;
import app.events.EventSink;
import app.header.SocialHeaderBinding;
import app.holder.PlayerComponents;
import app.holder.WrapperHolder;
import app.layout.LayoutMetrics;
import app.listeners.ListenerHolder;
import app.media.extractor.SwitchHandler;
import app.audio.BufferingMonitor;
import app.mpv.tracks.FlagPair;
import app.mpv.tracks.MpvTrackListProvider;
import app.mpv.tracks.PlaybackClock;
import app.mpv.tracks.PlaybackState2;
import app.mpv2.MpvFlags;
import app.mpv2.MpvPlayerState;
import app.mpv2.MpvSession;
import app.options.OptionSetter;
import app.pager.RangePagerAdapter;
import app.playback.PlaybackContext;
import app.player.PlaylistState;
import app.provider.MpvProvider;
import app.state.StateLoader;
import app.timeline.TimelineController;
import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;
import app.ui.binding.MultiCardBinding;
import player.mpv.MpvPlaybackController;

/**
 * Dependency injection container for {@link MpvPlayer}.
 * Constructs all internal components in dependency order.
 */
public final class MpvPlayerComponents {
    public final WrapperHolder wrapperHolder;
    public final MpvCommandDispatcher commandDispatcher;
    /**
     * Shared clock, passed to the property access, the header binding, playbackManager,
     * viewBundle, the content bundle, playbackController and PlayerComponents.
     */
    public final PlaybackClock propertyRegistry;
    public final OptionSetter optionSetter;
    public final BufferingMonitor propertyObserver;
    public final ListenerHolder trackController;
    public final PlaybackContext playbackStateHolder;
    public final LayoutMetrics layoutMetrics;
    public final MpvSession subtitleController;
    public final MpvPlaybackController playbackController;
    public final MpvPropertyAccess propertyAccess;
    public final EventSink eventSink;
    public final MultiHolder multiHolder;
    public final PlaylistState playlistState;
    public final PlaybackState2 playbackState;
    public final FlagPair flagPair;
    public final StateLoader stateLoader;
    public final ComponentWrapper componentWrapper;
    public final RangePagerAdapter playerStateStore;
    public final ViewBundle viewBundle;
    public final MultiCardBinding playbackManager;
    /**
     * The kind-8 synchronizer that writes the options' string and double properties once
     * flags.initialized holds; the settings bundle, playbackManager, PlayerComponents and
     * MpvSession's inner synchronizer all take this same instance.
     */
    public final PropertySynchronizer propertySynchronizer;
    /**
     * A separate kind-1 synchronizer that only holds the playlist, clock, wrapper, holder,
     * playback context, layout, option setter and mixed binding.
     */
    public final PropertySynchronizer synchronizer;
    /**
     * Built first from context and options, because trackController later reads its configPath.
     */
    public final MpvConfig mediaSource;
    /** Holds the client whose last problem goes into the player's errors. */
    public final app.ref.MpvRef errors;
    /** The output options the player loads each item with, taken from the options. */
    public final app.output.OutputConfig outputConfig;
    /** The audio effect and colours asked for and applied. */
    public final app.effects.ListenerHolder audioEffects;
    /** The surface video is drawn on, for the player's state. */
    public final app.surface.SurfaceBinding mediaState;
    /** Loads under way, raised by load and stop and cleared by an error. */
    public final app.counter.Counter errorCount;

    public MpvPlayerComponents(Context context, MpvPlayer player, MpvOptions options, Handler handler) {
        // The single native client: errors, the surface state, playerStateStore,
        // commandDispatcher, optionSetter, playbackManager, the switch handler and MpvSession take
        // it directly, the rest reach it through clientWrapper.
        var client = new MpvClient();
        var multi = new MultiHolder(16);
        // Shared flags: audioEffects and the header binding behind propertySynchronizer both read
        // initialized from here, so each holds back until it is true.
        var flags = new MpvFlags();
        this.mediaSource = new MpvConfig(context, options);
        var clientWrapper = new ComponentWrapper(client, flags, 11);
        this.errors = new app.ref.MpvRef(client);
        // vo is already set among the options, so the output leaves it (null). Only the legacy gpu
        // output applies mpv's sharpen option.
        String spdif = options.passthroughCodecs;
        // A null or empty codec string both mean no passthrough, and then the codec argument below
        // is null rather than an empty string.
        boolean passthrough = spdif != null && !spdif.isEmpty();
        this.outputConfig = new app.output.OutputConfig(
                new app.output.OutputConfig.Settings(options.appOwnedOptions, options.useLegacyGpu, passthrough),
                passthrough ? spdif : null, null, options.hardwareDecoders, null);
        // Effects reach mpv only once its session is initialized; until then they stay pending.
        this.audioEffects = new app.effects.ListenerHolder(clientWrapper, (g1.y1_2) () -> flags.initialized);
        app.video.SurfaceState surfaceState = new app.video.SurfaceState(new playback.PlayerHolder(player, handler));
        // The client goes onto the surface state after construction but before the state is
        // wrapped in mediaState.
        surfaceState.client = client;
        this.mediaState = new app.surface.SurfaceBinding(surfaceState);
        this.errorCount = new app.counter.Counter();
        var provider = new MpvProvider(player);
        var mixed = new MixedBinding(2, false);
        // mixed is shared by stateLoader and the kind-1 synchronizer, so both see this payload.
        mixed.payload = g1.b1_2.M;
        // A pager adapter over the client; a second one over playlistState is made further down
        // for the playlist.
        this.playerStateStore = new RangePagerAdapter(client);
        this.wrapperHolder = new WrapperHolder(clientWrapper, 10);
        this.commandDispatcher = new MpvCommandDispatcher(client);
        this.propertyRegistry = new PlaybackClock();
        // The last argument is true only when mediaSource has a non-empty configPath; null or an
        // empty string give false.
        this.trackController = new ListenerHolder(wrapperHolder, commandDispatcher,
                new CallbackAdapter(this, flags, 2),
                !TextUtils.isEmpty(mediaSource.configPath));
        this.optionSetter = new OptionSetter(client, provider);
        this.propertyObserver = new BufferingMonitor(context, handler, provider);
        this.playbackStateHolder = new PlaybackContext(provider, clientWrapper);
        // mpv picks the tracks itself from the selection parameters, so the selection applied is
        // the parameters as asked.
        this.playbackStateHolder.selector = (java.util.function.Function<g1.d3_2, Object>) parameters -> parameters;
        // Starting values of the shared state, set before any component receives it: playbackState
        // 1, speed 1.0, suppression reason 0 and no pending discontinuity (-1).
        var trackStr = new PlaybackState2();
        trackStr.sampleStream = g1.i1_2.d;
        trackStr.timeline = g1.x2.a;
        trackStr.playbackState = 1;
        trackStr.suppressionReason = 0;
        trackStr.speed = 1.0f;
        trackStr.pendingDiscontinuityReason = -1;
        this.playbackState = trackStr;
        this.flagPair = new FlagPair();
        this.layoutMetrics = new LayoutMetrics(provider);
        this.propertyAccess = new MpvPropertyAccess(this.propertyRegistry, this.playbackStateHolder,
                this.layoutMetrics, new PlayerCallback(player, 1));
        this.eventSink = new EventSink();
        this.componentWrapper = new ComponentWrapper(clientWrapper);
        this.multiHolder = new MultiHolder(clientWrapper);
        this.playlistState = new PlaylistState();
        this.stateLoader = new StateLoader(clientWrapper, mixed, 5);
        // Made before componentSet, playbackManager, PlayerComponents and MpvSession's
        // synchronizer, which all take it.
        this.propertySynchronizer = new PropertySynchronizer(this.commandDispatcher,
                new SocialHeaderBinding(flags, this.propertyRegistry, clientWrapper,
                        this.playlistState, trackStr, 4),
                options);
        var componentSet = new settings.Settings(trackStr, this.outputConfig, this.propertyObserver,
                this.propertySynchronizer, this.audioEffects, this.mediaState);
        this.playbackManager = new MultiCardBinding(client, this.commandDispatcher, this.propertyRegistry,
                this.propertySynchronizer, this.propertyObserver, this.playerStateStore, multi,
                componentSet, new PlaybackCommands(player, trackStr));
        // One playlist adapter shared by viewBundle and PlayerComponents, so both page the same
        // PlaylistState.
        var playlistAdapter = new RangePagerAdapter(this.playlistState);
        this.viewBundle = new ViewBundle(25, this.playlistState, this.propertyRegistry,
                playlistAdapter,
                new TimelineController(player, trackStr, 29));
        var contentComponents = new ViewBundle(17, clientWrapper, propertyRegistry, layoutMetrics, propertyAccess);
        this.playbackController = new MpvPlaybackController(propertyRegistry, commandDispatcher, clientWrapper,
                new host.PlayerSession(flags, player, trackStr, flagPair, playlistState, contentComponents, 4));
        // PlayerComponents gets its own PlaybackCommands over the same player and state as
        // playbackManager's.
        var mpvPlayer = new PlayerComponents(flagPair, playlistState, playlistAdapter,
                propertyRegistry, errorCount, componentWrapper, multiHolder, propertySynchronizer,
                playbackController, playbackStateHolder, layoutMetrics,
                propertyAccess, new MpvTrackListProvider(null, null, null, null, null, null, playbackStateHolder,
                        layoutMetrics, null, null, null, null, null, 4), this.propertyObserver, this.playerStateStore,
                this.stateLoader, new PlaybackCommands(player, trackStr));
        // The track provider in the mpv role (variant 4) reads the tracks through the playback context
        // and holds the chapter and edition lists.
        ((MpvTrackListProvider) mpvPlayer.trackProvider).scheduler = componentWrapper;
        ((MpvTrackListProvider) mpvPlayer.trackProvider).adapter = multiHolder;
        // The cast holds because PlayerComponents was given an MpvTrackListProvider just above,
        // and its scheduler and adapter are set before this state receives it.
        var reqContext = new MpvPlayerState(mpvPlayer, (MpvTrackListProvider) mpvPlayer.trackProvider,
                new SwitchHandler(client, 24), new PlayerCallback(player, 2),
                multi);
        // MpvSession's synchronizer comes from the nine-argument catch-all constructor with kind
        // 0, carrying mediaSource, the wrappers, player, the options synchronizer, optionSetter,
        // trackController and the playback context.
        this.subtitleController = new MpvSession(context, player, client, flags, reqContext, playerStateStore,
                new PropertySynchronizer(this.mediaSource, clientWrapper, this.wrapperHolder, player,
                        this.propertySynchronizer, this.optionSetter, this.trackController,
                        this.playbackStateHolder, 0));
        this.synchronizer = new PropertySynchronizer(this.playlistState, this.propertyRegistry,
                this.componentWrapper, this.multiHolder, this.playbackStateHolder,
                this.layoutMetrics, this.optionSetter, mixed);
    }
}
