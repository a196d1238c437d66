package app.mpv2;

import app.property.PropertySpec;

import app.core.MultiHolder;
import app.holder.PlayerComponents;
import app.media.ResourceHolder;
import app.mpv.MpvOptions;
import app.dispatch.TaskRunnable;
import app.media.extractor.SwitchHandler;
import app.mpv.tracks.MpvTrackListProvider;
import app.callback.ClientCallback;
import app.action.ActionWrapper;
import org.mozilla.javascript.typedarrays.g_2;

/**
 * Holds the parts of one mpv player, the properties it observes and the events it handles.
 */
public final class MpvPlayerState implements ClientCallback {

    /**
     * Passed to property filters and list updaters as their track state.
     */
    public final MpvTrackListProvider mpvEvents;
    public final PlayerComponents controller;
    public final SwitchHandler config;
    /** Told when an observed property changed, so the player publishes its new state. */
    public final Runnable listener;
    /**
     * store.value holds the current load id as an AtomicLong. LoadFailureReporter compares against
     * it to drop failures from older loads.
     */
    public final MultiHolder store;

    // Event handlers registered for this player: event id, task and flags.
    public final ResourceHolder[] handlers;

    public boolean active;

    // Properties observed on the mpv client, with their format and handlers.
    public static final PropertySpec[] observedProperties = {
        new PropertySpec("time-pos", 5, null, null, null, new StringFormatter(20)),
        new PropertySpec("duration/full", 5, new StringFormatter(4), null, null, new StringFormatter(12)),
        PropertySpec.of("media-live", new StringFormatter(13), new StringFormatter(14)),
        PropertySpec.of("seekable", new StringFormatter(15), new StringFormatter(16)),
        new PropertySpec(
                "demuxer-cache-time", 5,
                new FilterAdapter(new StringFormatter(17), 0), null, null,
                new ActionWrapper(new StringFormatter(18), 9)),
        new PropertySpec(
                "demuxer-cache-duration", 5,
                new FilterAdapter(new StringFormatter(19), 0), null, null,
                new ActionWrapper(new StringFormatter(21), 9)),
        PropertySpec.of("pause", null, new ActionWrapper(new StringFormatter(22), 10)),
        PropertySpec.of("paused-for-cache", null, new g_2(26)),
        new PropertySpec(
                "chapter", 4,
                new g_2(27), new g_2(28), null, null),
        new PropertySpec(
                "current-edition", 4,
                new g_2(29), new StringFormatter(0), null, null),
        new PropertySpec(
                "width", 4,
                new FilterAdapter(new StringFormatter(1), 1), new ActionWrapper(new StringFormatter(2), 11), null, null),
        new PropertySpec(
                "height", 4,
                new FilterAdapter(new StringFormatter(3), 1), new ActionWrapper(new StringFormatter(5), 11), null, null),
        new PropertySpec(
                "video-params/aspect", 5,
                new FilterAdapter(new StringFormatter(6), 0), null, null,
                new ActionWrapper(new StringFormatter(7), 9)),
        new PropertySpec(
                "video-params/rotate", 4,
                new FilterAdapter(new StringFormatter(8), 1), new ActionWrapper(new StringFormatter(9), 11), null, null),
        PropertySpec.of("current-tracks/video/albumart", new ActionWrapper(new StringFormatter(10), 7), new ActionWrapper(new StringFormatter(11), 8)),
        // Observed with format 0, without handlers: each change is read again (StringFormatter.readList).
        new PropertySpec("chapter-list", 0, null, null, null, null),
        new PropertySpec("edition-list", 0, null, null, null, null),
        new PropertySpec("track-list",  0, null, null, null, null),
    };


    /**
     * The handler table is built here because its tasks need both the controller and this
     * instance.
     */
    public MpvPlayerState(PlayerComponents controller,
                   MpvTrackListProvider mpvEvents,
                   SwitchHandler config,
                   Runnable listener,
                   MultiHolder store) {
        this.controller = controller;
        this.mpvEvents = mpvEvents;
        this.config = config;
        this.listener = listener;
        this.store = store;
        // Event 6 runs the start fallback, event 20 the idle rebuffer check, and event 18 a
        // TaskRunnable bound to this state. All three share flag value 13.
        handlers = new ResourceHolder[] {
            new ResourceHolder(6,  new PlayerCommandTask(controller, 0), 13),
            new ResourceHolder(20, new PlayerCommandTask(controller, 1), 13),
            new ResourceHolder(18, new TaskRunnable(this, 21), 13)
        };
    }

    // ---- What the mpv client tells: run on the player's handler, then the new state is published.

    /** The player these parts belong to. */
    public app.mpv.MpvPlayer player() {
        return ((app.mpv.PlaybackCommands) controller.commandExecutor).mpvPlayer;
    }

    /**
     * Runs each handler registered for the event; mpv's shutdown runs the leaked-client check,
     * which resets the session. A handler's flags hold one bit for each player
     * state it runs in (bit 0 idle, 1 buffering, 2 ready, 3 ended): flags 13 leave out buffering,
     * so the events of a load or seek that the player asked for don't run them.
     */
    @Override
    public void event(int eventId) {
        // mpv's shutdown comes after the player's release too: its session is reset then.
        if (eventId == androidx.media3.mpvplayer.nativebridge.MpvClient.EVENT_SHUTDOWN) {
            j1.r0_2.k0(player().handler, new PlayerCommandTask(controller, 2));
            return;
        }
        player().runOnHandler(() -> {
            if (eventId == androidx.media3.mpvplayer.nativebridge.MpvClient.EVENT_FILE_LOADED) fileLoaded();
            int state = ((app.mpv.tracks.PlaybackClock) controller.clock).state;
            for (ResourceHolder handler : handlers) {
                if (handler.eventId == eventId && (handler.flags & (1 << (state - 1))) != 0) {
                    handler.task.run();
                    listener.run();
                }
            }
        });
    }

    /**
     * mpv loaded the file: from now on it takes seeks and subtitle tracks at once, and the
     * subtitles queued for the file (the item's own and those chosen while it loaded) are added
     * and selected, as a subtitle chosen later is.
     */
    private void fileLoaded() {
        ((app.mpv.tracks.PlaybackClock) controller.clock).buffering = true;
        app.mpv.PropertySynchronizer subtitles = player().mediaSession;
        for (Object track : (java.util.List) subtitles.extra) {
            ((androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher) subtitles.root)
                    .addSubtitle((media.SubtitleConfig) track, true);
        }
        subtitles.extra = x9.j2_2.k;
    }

    /** An ended file: reported for the load that was current when mpv ended it. */
    @Override
    public void eventEndFile(int reason, int error) {
        long loadId = ((java.util.concurrent.atomic.AtomicLong) store.value).get();
        player().runOnHandler(() -> {
            new LoadFailureReporter(this, loadId, reason, error, null).run();
            listener.run();
        });
    }

    @Override
    public void eventProperty(String name) {
        onProperty(name, null);
    }

    @Override
    public void eventProperty(String name, long value) {
        onProperty(name, value);
    }

    @Override
    public void eventProperty(String name, boolean value) {
        onProperty(name, value);
    }

    @Override
    public void eventProperty(String name, double value) {
        onProperty(name, value);
    }

    /**
     * Applies an observed property's change through its spec: the filter decides whether it
     * applies, then the handler of its format takes the value. A list (format 0) is read again.
     */
    private void onProperty(String name, Object value) {
        player().runOnHandler(() -> {
            for (PropertySpec spec : observedProperties) {
                if (!spec.name.equals(name) || !accepts(spec.filter)) continue;
                Object handler = value instanceof Double ? spec.doubleHandler
                        : value instanceof Boolean ? spec.flagHandler : spec.longHandler;
                if (handler instanceof ActionWrapper) handler = ((ActionWrapper) handler).delegate;
                if (handler instanceof StringFormatter) {
                    ((StringFormatter) handler).onChange(this, value);
                } else if (handler instanceof g_2) {
                    ((g_2) handler).onChange(this, value);
                } else if (value == null) {
                    StringFormatter.readList(this, name);
                }
                listener.run();
            }
        });
    }

    private boolean accepts(Object filter) {
        if (filter instanceof TrackFilter) return ((TrackFilter) filter).filterTrack(mpvEvents, false);
        if (filter instanceof PredicateFilter) return ((PredicateFilter) filter).accepts(mpvEvents);
        return true;
    }

}
