/*
 * One numbered step of mpv's observed-property handling. As a filter (apply and filterTrack), it
 * admits a change only while the owning session is active. As a change handler (onChange), it
 * switches on kind and copies the new value into the clock, the layout, the playback controller or
 * the edition holder. readList is a separate static entry for list-valued properties. It rebuilds
 * chapters or editions from indexed sub-properties and hands them to ListFieldUpdater, or it
 * rebuilds the track set. Kind numbers map to properties only through the switch in onChange.
 */
package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

import app.playback.PlaybackContext;

/**
 * One step of the mpv player's property table (MpvPlayerState.observedProperties), picked by
 * kind: filters 4, 13 and 15 (duration/full, media-live, seekable), filter steps 1, 3, 6, 8, 17
 * and 19 wrapped by FilterAdapter, and the change steps 0, 2, 5, 7, 9..12, 14, 16, 18 and 20..22
 * that ActionWrapper and the table's handler slots hold. Filters read the player's state through
 * its track list provider; change steps write it through {@link #onChange}.
 */
public final class StringFormatter implements TrackFilter {

    /** Which property step this is; see the class comment. */
    public final int kind;

    public StringFormatter(int kind) {
        this.kind = kind;
    }

    /**
     * Runs the step on the player's state: it says whether the mpv session the state belongs to
     * is active, so a change that comes in after the session ended is not taken up.
     */
    public boolean apply(MpvTrackListProvider state) {
        // The cast assumes playbackContext is a PlaybackContext. A null context, a null session
        // and an inactive session all give false.
        PlaybackContext context = (PlaybackContext) state.playbackContext;
        return context != null && context.session != null && context.session.isActive();
    }

    /**
     * As a change step, takes the property's new value into the player's state: duration (12),
     * live (14) and seekable (16) into the clock, width (2), height (5) and rotation (9) into the
     * layout, time-pos (20), which also ends a load or a seek that mpv has taken, and pause (22),
     * which mpv keeps as the player asks, and current-edition (0) into the edition list. The other
     * steps keep nothing of their own: the player reads those properties when it needs them.
     */
    public void onChange(MpvPlayerState state, Object value) {
        // Clock and layout are fetched and cast before the switch for every kind, even for kinds
        // that use neither.
        app.holder.PlayerComponents parts = state.controller;
        app.mpv.tracks.PlaybackClock clock = (app.mpv.tracks.PlaybackClock) parts.clock;
        app.layout.LayoutMetrics layout = (app.layout.LayoutMetrics) parts.layoutMetrics;
        switch (kind) {
            // mpv reports integer properties as Long, and they are narrowed with intValue.
            // replaceIfChanged gets the current edition id.
            case 0:
                ((app.core.MultiHolder) state.mpvEvents.adapter).replaceIfChanged(((Long) value).intValue());
                break;
            case 2:
                // Width, height and rotation are stored as they arrive; this step starts no layout
                // pass of its own.
                layout.width = ((Long) value).intValue();
                break;
            case 5:
                layout.height = ((Long) value).intValue();
                break;
            case 9:
                layout.rotation = ((Long) value).intValue();
                break;
            case 12:
                // Duration arrives in seconds as a Double and is converted to milliseconds before
                // it becomes the clock's end time.
                clock.updateEndTime(com.bumptech.glide.f_2.secondsToMillis((Double) value));
                break;
            case 14:
                // A true value stores 3 and a false value stores 2. The same pair is used for
                // seekable in lastState and for the clock state at time-pos.
                clock.playState = (Boolean) value ? 3 : 2;
                break;
            case 16:
                clock.lastState = (Boolean) value ? 3 : 2;
                break;
            case 20:
                player.mpv.MpvPlaybackController playback = (player.mpv.MpvPlaybackController) parts.playbackController;
                // When syncSeekPosition returns true, this timestamp is not passed to the clock at
                // all.
                if (playback.syncSeekPosition()) break;
                clock.onTimestamp((Double) value);
                // The first position of a loaded file: it plays.
                if (clock.state == 2 && !playback.seekState.hasPendingSeek && !clock.seeking) {
                    // ready is cleared only together with this state change. A timestamp arriving
                    // while a seek is pending on the controller or the clock leaves both alone.
                    clock.state = 3;
                    clock.ready = false;
                }
                break;
            case 22:
                // mpv paused or resumed against the player's will (a file's own pause option,
                // say): the player's pause is sent again.
                app.mpv.MpvPlayer player = state.player();
                // Equal values mean mpv's pause contradicts the player: paused while playable, or
                // running while not. For example, pause=true with isPlayable()=true resends the
                // pause property; differing values send nothing.
                if ((Boolean) value == player.playerState.isPlayable()) player.updatePauseProperty();
                break;
            default:
                break;
        }
    }

    /**
     * Reads a list property (format 0) again: track-list gives the player's tracks, chapter-list
     * and edition-list the chapters and editions that the track list provider holds, with mpv's
     * current chapter and edition selected.
     */
    public static void readList(MpvPlayerState state, String name) {
        // Chapters and editions share one loop and differ only in which count and current
        // properties are read and which item type is built.
        boolean chapters = "chapter-list".equals(name);
        if (chapters || "edition-list".equals(name)) {
            app.ui.binding.ComponentWrapper mpv = (app.ui.binding.ComponentWrapper)
                    ((app.ui.binding.ComponentWrapper) state.mpvEvents.scheduler).first;
            // A null count skips the loop, so an empty list still replaces the old one.
            Integer count = mpv.getIntProperty(name + "/count");
            // current may be null; then no item is marked selected.
            Integer current = mpv.getIntProperty(chapters ? "chapter" : "current-edition");
            x9.t0_2 list = collect.SubtitleList.builder();
            for (int i = 0; count != null && i < count; i++) {
                String title = mpv.getStringProperty(name + "/" + i + "/title");
                if (chapters) {
                    // Chapter times come in seconds and are converted to milliseconds. A chapter
                    // is selected by index, e.g. item 2 when the chapter property is 2.
                    long time = com.bumptech.glide.f_2.secondsToMillis(mpv.getDoubleProperty(name + "/" + i + "/time"));
                    list.add(new tracks.RangeResultCallback(i, time, title, current != null && i == current));
                } else {
                    // Editions are matched against current-edition by their id sub-property, not
                    // by their index.
                    int id = mpv.getIntProperty(name + "/" + i + "/id");
                    list.add(new media.TrackInfo(id, title, -9223372036854775807L, current != null && id == current));
                }
            }
            // The last argument is 0 for the chapter list and 1 for the edition list.
            new ListFieldUpdater(state, list.build(), chapters ? 0 : 1).applyChange();
            return;
        }
        // Any list name other than the three handled here is ignored.
        if (!"track-list".equals(name)) return;
        PlaybackContext context = (PlaybackContext) state.controller.playbackContext;
        // The track set is replaced wholesale, then both flags mark tracks as loaded and
        // available.
        context.trackSet = state.mpvEvents.buildTrackList();
        context.tracksLoaded = true;
        ((app.mpv.tracks.PlaybackClock) state.controller.clock).tracksAvailable = true;
    }

    /** As a spec's filter, the property applies while the player's mpv session is active. */
    @Override
    public boolean filterTrack(MpvTrackListProvider state, boolean isTrackMutation) {
        // The result depends only on whether the session is active, the same as apply.
        return apply(state);
    }
}
