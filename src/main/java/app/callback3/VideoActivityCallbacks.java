/*
 * Playback callbacks for VideoActivity. onStart finishes the activity, and onPause and onStop each
 * call b2 before moving the activity's playback controller. onIdle calls L1, and onRelease calls
 * TimeFormats.i with the activity and then sets its L flag.
 */
package app.callback3;

import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.VideoActivity;

import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.discovery.TimeFormats;
import app.playback2.PlaybackCallback;

public final class VideoActivityCallbacks implements PlaybackCallback {
    public final VideoActivity activity;

    @Override
    public final void onStart() {
        this.activity.finish();
    }

    public VideoActivityCallbacks(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onPause() {
        this.activity.b2();
        // Steps the controller by direction with true.
        this.activity.playbackController.stepByDirection(true);
    }

    @Override
    public final void onStop() {
        this.activity.b2();
        PlaybackController playbackController = this.activity.playbackController;
        // With reverse-play history the controller steps forward, otherwise backward, and a null
        // history counts as normal order. The flags differ between the two calls: (true, true)
        // forward and (true, false) backward.
        History history = ((PlaybackState) playbackController.state).history;
        if (history != null && history.isRevPlay()) {
            playbackController.stepForward(true, true);
        } else {
            playbackController.stepBackward(true, false);
        }
    }

    @Override
    public final void onIdle() {
        this.activity.L1();
    }

    @Override
    public final void onRelease() {
        TimeFormats.i(this.activity);
        this.activity.L = true;
    }
}
