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
        // Observed with format 0, without handlers.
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

}
