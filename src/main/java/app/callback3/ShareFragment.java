package app.callback3;

import androidx.media3.ui.PlayerView;

import com.solreza.app.service.PlaybackService;

import java.util.concurrent.Future;

import app.lifecycle.BaseActivity;
import app.playback2.PlaybackCallback;

/**
 * The base of the player screens (video and live TV): holds the media controller once its future
 * completed, the player view, and whether a share intent was handled. The screens override the
 * hooks the player's state changes call.
 */
public class ShareFragment extends BaseActivity implements media.PlayerListener, app.dialog.ShareRequest {

    /** The media controller; null until playerFuture completed. */
    public y4.y_2 player;
    /** Completes with the media controller. */
    public Future<?> playerFuture;
    /** The view the player draws in, with its danmaku layer; null until the screen set it. */
    public PlayerView playerView;
    /** Set once the intent that shared a link to this screen was handled. */
    public boolean shareHandled;
    /** The playback service while it is bound to this screen; null otherwise. */
    public PlaybackService playbackService;
    /** The callback this screen binds the playback service with. */
    public PlaybackCallback playbackCallback;
    /** Whether the user drags the time bar now. */
    public boolean seeking;

    public PlayerView getPlayerView() {
        return playerView;
    }

    /** Whether the controller is attached and the view can show it. */
    public boolean isPlayerReady() {
        return player != null && playerView != null;
    }

    /** Whether the screen still shows, so player events may update it. */
    public boolean isUiReady() {
        return !isFinishing() && !isDestroyed() && playerView != null;
    }

    public PlaybackCallback getPlaybackCallback() {
        return playbackCallback;
    }

    /** Lets go of the media controller. */
    public void releasePlayer() {
        if (player != null) {
            player.R0();
            player = null;
        }
    }

    /** The screen's danmaku stop following the player and their worker thread ends with it. */
    @Override
    protected void onDestroy() {
        if (playerView != null) playerView.danmaku.release();
        super.onDestroy();
    }

    public void setShareHandled(boolean handled) {
        shareHandled = handled;
    }

    /**
     * The service switched to another engine: its player draws into the view from now on, while
     * the controller stays bound.
     */
    public void applyMedia(media.MediaPlayer mediaPlayer) {
        if (mediaPlayer instanceof media.engine.PlayerCore) {
            playerView.setPlayer((media.engine.PlayerCore) mediaPlayer);
        }
    }

    /** The controller was attached to the view. */
    public void onPlayerReady() {
    }

    /** The player prepared a new item. */
    public void onPrepared() {
    }

    public void onBuffering() {
    }

    public void onPlaying() {
    }

    public void onEnded() {
    }

    /** The playlist changed. */
    public void onListChanged() {
    }

    /** The tracks of the current item changed. */
    public void onTracksChanged() {
    }

    /** The user started or stopped dragging the time bar. */
    public void setSeeking(boolean seeking) {
    }

    /** Tells the user what went wrong in playback, as a toast. */
    public void showError(String message) {
        app.callbacks.ComponentHolder.showToast(message);
    }

    /** Hides the playback controls. */
    public void hideControls() {
    }

    /** Loads the danmaku the text names into the player view. */
    public void loadDanmaku(String text) {
    }
}
