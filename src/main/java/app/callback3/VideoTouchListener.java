/*
 * Handles touches on the video screen by mode. Modes 0 and 1 send a logged-out user who lifts a
 * finger on an input to the login screen, and mode 2 ends what VideoLongClickListener mode 2
 * starts. Mode 3 hands the event to the gesture handler, and any other mode only reschedules
 * hiding the controls.
 */
package app.callback3;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.VideoActivity;

import app.ui.binding.PlayerControlsBinding;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.video.ApiHelper;

public final class VideoTouchListener implements View.OnTouchListener {
    public final int mode;
    public final VideoActivity aVideoActivity;

    public VideoTouchListener(VideoActivity videoActivity, int mode) {
        this.mode = mode;
        this.aVideoActivity = videoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                VideoActivity videoActivity = this.aVideoActivity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Only ACTION_UP from a logged-out user is acted on; every other event returns
                // false, so normal touch handling continues.
                if (motionEvent.getAction() != 1 || ApiHelper.isLoggedIn()) {
                    return false;
                }
                // Playback is paused and the input loses focus before login opens, and returning
                // true consumes the up event.
                videoActivity.player.controller.pause();
                videoActivity.binding.danmakuInput.clearFocus();
                LoginActivity.start(videoActivity);
                return true;
            }
            case 1: {
                VideoActivity videoActivity2 = this.aVideoActivity;
                int requestCode = VideoActivity.REQUEST_CODE;
                if (motionEvent.getAction() != 1 || ApiHelper.isLoggedIn()) {
                    return false;
                }
                // Same as mode 0, except that focus is cleared on the bottom slot of the landscape
                // bar.
                videoActivity2.player.controller.pause();
                ((AppCompatEditText) ((PlayerControlsBinding) videoActivity2.binding.controls.landscapeBar).bottomSlot).clearFocus();
                LoginActivity.start(videoActivity2);
                return true;
            }
            case 2: {
                VideoActivity videoActivity3 = this.aVideoActivity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Acts only on ACTION_UP (1) or ACTION_CANCEL (3), and only while
                // PlayerSettings.superResolutionHeldOff is set. VideoLongClickListener mode 2 sets
                // it; this clears it, restores the controls' alpha and toggles the processor back.
                if ((motionEvent.getAction() != 1 && motionEvent.getAction() != 3) || !PlayerSettings.superResolutionHeldOff) {
                    return false;
                }
                // The flag and alpha are reset even without a controller; the toggle and
                // rescheduling run only when one exists.
                PlayerSettings.superResolutionHeldOff = false;
                ((RelativeLayout) videoActivity3.binding.controls.controlsRoot).setAlpha(1.0f);
                PlaybackController playbackController = videoActivity3.player.controller;
                if (playbackController != null) {
                    playbackController.renderer.getProcessor().toggle();
                    playbackController.scheduleSuperResolution();
                }
                return true;
            }
            case 3: {
                // The gesture handler's result decides whether the event is consumed.
                return this.aVideoActivity.gestureHandler.handleTouch(motionEvent);
            }
            default: {
                VideoActivity videoActivity4 = this.aVideoActivity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Every event reschedules hiding, and returning false lets the view handle the
                // touch as usual.
                videoActivity4.scheduleHideControls();
                return false;
            }
        }
    }
}
