/*
 * A Runnable whose kind chooses one of two jobs on a PlaybackController. Kind 0 reports a play
 * timeout and stops playback. Any other kind is a repeating monitor: every 4000 ms it samples the
 * mpv drop counters while super-resolution level 3 is selected on the alternate engine. It keeps
 * the previous counter reading in controller.lastState and a strike score in controller.state. At
 * two strikes it saves level 2, then switches engine or reapplies video effects. When its
 * conditions stop holding it cancels the controller's superResolutionTask and resets the two
 * fields to -1 and 0, the same reset PlayerEventListener does.
 */
package app.playback;

import com.solreza.app.App;
import com.solreza.app.R;

import app.discovery.DisplayUtils;
import app.callbacks.ComponentHolder;
import app.mpv.MpvPlayer;
import app.player.BasePlayer;
import media.MediaPlayer;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

import com.bumptech.glide.e_2;

import java.lang.reflect.Method;

public final class PlaybackCheckTask implements Runnable {
    /**
     * 0 selects the timeout action, and any other value selects the super-resolution monitor.
     */
    public final int kind;
    public final PlaybackController player;

    public PlaybackCheckTask(int kind, PlaybackController player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        PlaybackController playbackController = this.player;
        switch (this.kind) {
            case 0:
                // Timeout path: shows the error and stops playback without reposting anything.
                playbackController.service.showError(DisplayUtils.getString2(R.string.error_play_timeout));
                playbackController.stopPlayback();
                return;
            default: {
                PlaybackCheckTask superResolutionTask = playbackController.superResolutionTask;
                // The monitor only runs when protection is not disabled in prefs, level 3 is
                // selected and the alternate engine is in use; otherwise control falls to the
                // cleanup at the end.
                if (!Prefs.getBoolean("video_super_resolution_protection_disabled", false)
                        && PlayerSettings.getVideoSuperResolution() == 3
                        && playbackController.isUsingAlternateEngine()) {
                    MediaPlayer mediaPlayer = playbackController.player;
                    // Players that are not mpv also fall through to the cleanup.
                    if (mediaPlayer instanceof MpvPlayer) {
                        MpvPlayer mpvPlayer = (MpvPlayer) mediaPlayer;
                        // Only sample frame drops while actually playing (state 3 = ready).
                        if (((BasePlayer) mediaPlayer).getPlaybackState() == 3 && playbackController.player.getPlayWhenReady()) {
                            // -1 means the count is unknown; it stays -1 if any reflective step
                            // throws.
                            int droppedFrames = -1;
                            try {
                                Object client = e_2.i(mpvPlayer);
                                // getPropertyInt is looked up by reflection and read twice;
                                // results that are not Integer count as 0 and negatives are
                                // clamped to 0, so 5 frame drops plus 3 decoder drops give 8.
                                Method method = client.getClass().getMethod("getPropertyInt", String.class);
                                Object frameDrops = method.invoke(client, "frame-drop-count");
                                Object decoderDrops = method.invoke(client, "decoder-frame-drop-count");
                                int frameDropCount = frameDrops instanceof Integer ? ((Integer) frameDrops).intValue() : 0;
                                int decoderDropCount = decoderDrops instanceof Integer ? ((Integer) decoderDrops).intValue() : 0;
                                droppedFrames = Math.max(0, frameDropCount) + Math.max(0, decoderDropCount);
                            } catch (Throwable throwable) {
                                // The drop counters are optional; the count stays unknown.
                            }
                            if (droppedFrames >= 0) {
                                int lastSelection = playbackController.lastState;
                                // A negative baseline means there is no earlier reading, either on
                                // the first sample or after a reset, so this sample only becomes
                                // the baseline.
                                if (lastSelection >= 0) {
                                    // Counts the drops since the last sample, for example a
                                    // baseline of 10 and a reading of 22 give 12; a counter that
                                    // went backwards yields 0.
                                    int newDrops = Math.max(0, droppedFrames - lastSelection);
                                    int lastState = playbackController.state;
                                    // An interval with 8 or more new drops adds a strike and a
                                    // lighter one removes one, never going below 0. Starting from
                                    // 0, two heavy intervals in a row reach 2, while heavy, light,
                                    // heavy only goes 1, 0, 1.
                                    if (newDrops >= 8) {
                                        lastState++;
                                    } else {
                                        lastState--;
                                        lastState = Math.max(0, lastState);
                                    }
                                    playbackController.state = lastState;
                                    // Repeated heavy frame drops: fall back to the standard level.
                                    if (lastState >= 2) {
                                        // The clamp expression evaluates to 2, and that value is
                                        // stored under the super-resolution key.
                                        Prefs.putInt((int) Math.min(3, Math.max((long) 2, (long) 0)),
                                                "video_super_resolution");
                                        int selection = PlayerSettings.getVideoSuperResolutionPrevEngine();
                                        // The monitor is cancelled and its baseline and score are
                                        // cleared before the engine changes, so old counters are
                                        // not compared with the new pipeline.
                                        App.removeCallbacks(superResolutionTask);
                                        playbackController.lastState = -1;
                                        playbackController.state = 0;
                                        // The current engine is taken as 1 or 0 and compared with
                                        // the stored previous selection; if they differ the engine
                                        // is switched, otherwise effects are reapplied and
                                        // scheduling is handed back to the controller.
                                        if ((playbackController.isUsingAlternateEngine() ? 1 : 0) != selection) {
                                            playbackController.applyEngineSelection(selection);
                                        } else {
                                            playbackController.engine.getRenderSession().applyVideoEffects();
                                            playbackController.scheduleSuperResolution();
                                        }
                                        ComponentHolder.showToast("\u8bbe\u5907\u6027\u80fd\u4e0d\u8db3\uff0c\u8d85\u5206\u5df2\u81ea\u52a8\u964d\u81f3\u6807\u51c6");
                                        // Returns without reposting; the branch above has already
                                        // decided what runs next.
                                        return;
                                    }
                                }
                            }
                            // Stores this reading as the next baseline, or -1 when it was unknown,
                            // so a failed read starts a fresh comparison.
                            playbackController.lastState = droppedFrames;
                            App.postDelayed(superResolutionTask, 4000L);
                            return;
                        }
                        // While paused or not ready, polling continues without sampling and the
                        // baseline is left unchanged.
                        App.postDelayed(superResolutionTask, 4000L);
                        return;
                    }
                }
                // Conditions no longer hold, so the monitor stops and its baseline and score are
                // reset.
                App.removeCallbacks(superResolutionTask);
                playbackController.lastState = -1;
                playbackController.state = 0;
                return;
            }
        }
    }
}
