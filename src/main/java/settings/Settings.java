package settings;

import app.config.MpvConfig;
import app.holder.WrapperHolder;
import app.listeners.ListenerHolder;
import app.audio.BufferingMonitor;
import app.mpv.PropertySynchronizer;
import app.mpv.tracks.PlaybackState2;
import app.options.OptionSetter;

/** The mpv player's setting components, gathered so the playback manager reaches them together. */
public final class Settings {
    public final MpvConfig config;
    public final WrapperHolder wrapperHolder;
    /** The playback state shared by the player's components. */
    public final PlaybackState2 state;
    public final BufferingMonitor bufferingMonitor;
    public final PropertySynchronizer synchronizer;
    public final ListenerHolder trackController;
    public final OptionSetter optionSetter;

    public Settings(MpvConfig config, WrapperHolder wrapperHolder, PlaybackState2 state,
            BufferingMonitor bufferingMonitor, PropertySynchronizer synchronizer, ListenerHolder trackController,
            OptionSetter optionSetter) {
        this.config = config;
        this.wrapperHolder = wrapperHolder;
        this.state = state;
        this.bufferingMonitor = bufferingMonitor;
        this.synchronizer = synchronizer;
        this.trackController = trackController;
        this.optionSetter = optionSetter;
    }
}
