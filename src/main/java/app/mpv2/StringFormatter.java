package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

import v4.PlaybackContext;

/**
 * One step of the mpv player's property table (MpvPlayerState.observedProperties), picked by
 * kind: filters 4, 13 and 15 (duration/full, media-live, seekable), filter steps 1, 3, 6, 8, 17
 * and 19 wrapped by FilterAdapter, and the change steps 0, 2, 5, 7, 9..12, 14, 16, 18 and 20..22
 * that ActionWrapper and the table's handler slots hold. Every step reads the player's state
 * through its track list provider.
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
        PlaybackContext context = (PlaybackContext) state.playbackContext;
        return context != null && context.session != null && context.session.isActive();
    }

    /** As a spec's filter, the property applies while the player's mpv session is active. */
    @Override
    public boolean filterTrack(MpvTrackListProvider state, boolean isTrackMutation) {
        return apply(state);
    }
}
