/*
 * Sorts a touch sequence into a seek, volume or brightness swipe and applies it as the finger
 * moves. handleTouch records the down point and waits until the finger has moved more than 24
 * pixels on either axis. begin then fixes the mode from the dominant axis and the side the swipe
 * started on, and snapshots the starting position or level. Each later move maps the total offset
 * to a new value and shows it through hint. Volume and brightness change on every move, but the
 * seek is applied only on up or cancel.
 */
package app.video;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.solreza.app.App;
import com.solreza.app.ui.activity.VideoActivity;

/**
 * Swipes over the video screen's player: a horizontal swipe seeks (the screen's width is two
 * minutes), a vertical one on the right half sets the volume and on the left half the window's
 * brightness (the screen's height is the whole range). The hint over the player shows the value.
 */
public final class VideoGestureHandler {
    /**
     * mode holds one of these values for the current touch sequence and returns to NONE on every
     * down, up or cancel.
     */
    private static final int NONE = 0, SEEK = 1, VOLUME = 2, BRIGHTNESS = 3;
    private final VideoActivity activity;
    private float downX;
    private float downY;
    private int mode;
    private long startPosition;
    private long seekTarget;
    private float startLevel;

    public VideoGestureHandler(VideoActivity activity) {
        this.activity = activity;
    }

    /** Feeds a touch to the swipe; true while a swipe takes it. */
    public boolean handleTouch(MotionEvent event) {
        float width = activity.getResources().getDisplayMetrics().widthPixels;
        float height = activity.getResources().getDisplayMetrics().heightPixels;
        // Offsets are measured from the last down point; on a down event they come from the
        // previous sequence and are ignored.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mode = NONE;
                // Returning true on down keeps the following moves of this sequence coming to the
                // handler.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a mode is chosen, moves within 24 px return false. A horizontal swipe with
                // no player also returns false and leaves mode NONE, so the next move tries again.
                if (mode == NONE && Math.max(Math.abs(dx), Math.abs(dy)) > 24 && !begin(Math.abs(dx) > Math.abs(dy), width)) return false;
                if (mode == SEEK) {
                    long duration = activity.service.controller.player.getDuration();
                    // One screen width equals 120000 ms. On a 1080 px screen, a 270 px swipe right
                    // starting at 60 s targets 90 s; the result is clamped to 0 through the
                    // duration.
                    seekTarget = Math.max(0, Math.min(duration, startPosition + (long) (dx / width * 120000)));
                    hint(activity.service.controller.formatPosition(seekTarget) + " / " + activity.service.controller.formatPosition(duration));
                } else if (mode != NONE) {
                    // Moving up raises the level. On a 2000 px tall screen, starting at 0.5 and
                    // moving 500 px up (dy -500) gives 0.75; the result is clamped to 0 through 1.
                    float level = Math.max(0f, Math.min(1f, startLevel - dy / height));
                    if (mode == VOLUME) {
                        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        // The level is rounded to the stream's steps, so 0.75 of 15 steps becomes
                        // 11; flag 0 sets the volume without the system volume UI.
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
                        hint("音量 " + Math.round(level * 100) + "%");
                    } else {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        // Brightness is never set below 0.01, even when the level reaches 0 and
                        // the hint reads 0%.
                        params.screenBrightness = Math.max(0.01f, level);
                        activity.getWindow().setAttributes(params);
                        hint("亮度 " + Math.round(level * 100) + "%");
                    }
                }
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The seek happens once, at release, to the last target computed; a cancel seeks
                // as well.
                if (mode == SEEK) activity.service.controller.player.seekTo(activity.service.controller.player.getCurrentMediaItemIndex(), seekTarget);
                // A plain tap returns false, so the caller can treat it as not consumed.
                boolean swiped = mode != NONE;
                mode = NONE;
                return swiped;
            default:
                return false;
        }
    }

    /** Picks the swipe from its direction and where it began; false without a player to act on. */
    private boolean begin(boolean horizontal, float width) {
        // Horizontal is chosen only when |dx| exceeds |dy|; a tie counts as vertical.
        if (horizontal) {
            if (!activity.hasPlayer()) return false;
            startPosition = activity.service.controller.player.getCurrentPosition();
            mode = SEEK;
        } else if (downX > width / 2) {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            startLevel = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mode = VOLUME;
        } else {
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so the
            // swipe then starts from 0.5.
            startLevel = brightness < 0 ? 0.5f : brightness;
            mode = BRIGHTNESS;
        }
        return true;
    }

    private void hint(String text) {
        activity.binding.hintLayout.hintText.setText(text);
        activity.binding.hintLayout.hintText.setVisibility(android.view.View.VISIBLE);
        // Removing the pending hide before posting it again restarts the one-second timer. The
        // hint stays up while values keep changing and disappears a second after the last change.
        App.removeCallbacks(activity.hideHintRunnable);
        App.postDelayed(activity.hideHintRunnable, 1000L);
    }
}
