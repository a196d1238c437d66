/*
 * Routes player callbacks into the owning PlaybackController and its PlaybackService. State
 * changes cancel the timeout task, apply a deferred position and start or stop the
 * super-resolution monitor, resetting the same lastState and state fields that PlaybackCheckTask
 * uses. Errors are sorted by the engine into three outcomes: notify a media change, retry once
 * with the other video scale, or show the error. Track and list changes send ListenerEvents to the
 * service's listeners.
 */
package app.playback;

import com.solreza.app.App;
import com.solreza.app.bean.Track;
import com.solreza.app.service.PlaybackService;

import app.events.ListenerEvent;
import g1.m3_2;
import app.player.PlaybackError;
import media.PlayerListener;
import media.TrackSet;
import app.util.EnumOrdinals;

import java.util.List;

public final class PlayerEventListener
implements PlayerListener {
    public final PlaybackController owner;

    public PlayerEventListener(PlaybackController playbackController) {
        this.owner = playbackController;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        PlaybackController playbackController = this.owner;
        // Reaching state 3 or 4 cancels the controller's timeoutTask.
        if (state == 3 || state == 4) {
            App.removeCallbacks(playbackController.timeoutTask);
        }
        if (state == 3) {
            MediaItemPosition pending = playbackController.pendingNext;
            // Apply a pending position once the player is ready.
            if (pending != null && playbackController.player.getPlaybackState() == 3) {
                // pendingNext is cleared before the preload, so a deferred position is applied
                // only once.
                playbackController.pendingNext = null;
                playbackController.engine.preload(pending.item, pending.position);
            }
            playbackController.scheduleSuperResolution();
            return;
        }
        // Only states 4 and 1 stop the monitor; any other state besides 3 leaves everything
        // unchanged.
        if (state != 4 && state != 1) {
            return;
        }
        App.removeCallbacks(playbackController.superResolutionTask);
        playbackController.lastState = -1;
        playbackController.state = 0;
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        PlaybackController playbackController = this.owner;
        PlaybackService playbackService = playbackController.service;
        // Errors are ignored while the controller has no media.
        if (playbackController.media != null) {
            int result = playbackController.engine.handlePlayerError(error);
            // A result of 1 leaves the timeout task pending; every other result cancels it before
            // the ordinal is checked.
            if (result != 1) {
                App.removeCallbacks(playbackController.timeoutTask);
            }
            int ordinal = EnumOrdinals.ordinal(result);
            if (ordinal == 0) {
                playbackController.notifyMediaChanged();
                return;
            }
            if (ordinal == 1) {
                // retryCount is incremented on every error of this kind; the first one (count 1)
                // retries, and from the second on the error message is shown.
                if (++playbackController.retryCount > 1) {
                    playbackService.showError(playbackController.engine.getErrorMessage(error));
                    return;
                }
                // Retry once with the other mode, keeping the current player state.
                playbackController.setVideoScale((playbackController.renderMode == 1 ? 1 : 0) ^ 1);
                // The snapshot is taken before prepare, so prepare can start from the captured
                // position and the other player settings can be restored afterwards.
                PlayerSnapshot snapshot = PlayerSnapshot.capture(playbackController.player);
                playbackController.prepare(15000L, snapshot.position);
                PlayerSnapshot.applyTo(snapshot, playbackController.player);
                return;
            }
            if (ordinal == 2) {
                playbackService.showError(playbackController.engine.getErrorMessage(error));
                return;
            }
        }
    }

    @Override
    public final void onBufferInfoChanged(m3_2 bufferInfo) {
        this.owner.bufferInfo = bufferInfo;
    }

    @Override
    public final void onListUpdated(List list) {
        // Both list callbacks send the same event 4.
        this.owner.service.listeners.forEach(new ListenerEvent(4));
    }

    @Override
    public final void onTracksChanged(TrackSet trackSet) {
        if (!trackSet.trackGroups.isEmpty()) {
            PlaybackController playbackController = this.owner;
            // sourceChanged makes the track selection and event 5 happen only for the first
            // non-empty track set while the flag is false.
            if (!playbackController.sourceChanged) {
                playbackController.selectTracks(Track.find(playbackController.getTitle()));
                playbackController.service.listeners.forEach(new ListenerEvent(5));
                playbackController.sourceChanged = true;
            }
        }
    }

    @Override
    public final void onListChanged(List list) {
        this.owner.service.listeners.forEach(new ListenerEvent(4));
    }
}
