/*
 * Handles long presses on the video screen, picking the action by mode. Modes 0 and 6 open the
 * episode list dialog, and mode 1 fetches danmaku for a report. Mode 2 sets
 * PlayerSettings.superResolutionHeldOff and hides the controls until VideoTouchListener mode 2
 * undoes it. Mode 3 stores a playback speed, modes 4 and 5 click rewind or fast forward, and any
 * other mode copies the content text. Mode 2 is the only case that can return false.
 */
package app.callback3;

import android.view.View;
import com.solreza.app.ui.activity.VideoActivity;

import app.callback.TaskDispatchConsumer;
import app.callbacks.ComponentHolder;
import app.dialog.EpisodeListDialog;
import app.discovery.TimeFormats;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.video.ApiHelper;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import java.util.ArrayList;

public final class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoActivity activity;
    public final int mode;

    public VideoLongClickListener(VideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                VideoActivity videoActivity = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                EpisodeListDialog episodeList = new EpisodeListDialog();
                // The dialog receives the adapter's own items list, cast to ArrayList, not a copy.
                episodeList.episodes = (ArrayList) videoActivity.episodeAdapter.items;
                episodeList.p0(videoActivity.x0(), null);
                return true;
            }
            case 1: {
                VideoActivity videoActivity2 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // A logged-out user only gets a toast, and the press is still consumed.
                if (!ApiHelper.isLoggedIn()) {
                    ComponentHolder.showToast("\u767b\u5f55\u540e\u624d\u80fd\u4e3e\u62a5\u5f39\u5e55");
                    return true;
                }
                // A missing vod or current episode ends the press without any message.
                if (videoActivity2.vod == null || videoActivity2.currentEpisode == null) {
                    return true;
                }
                // The position is read at the moment of the press and handed to
                // DanmakuReportConsumer, so it stays fixed while the request runs.
                long currentPosition = videoActivity2.player.controller.player.getCurrentPosition();
                String vodName = videoActivity2.vod.getName();
                String name = videoActivity2.currentEpisode.getName();
                DanmakuReportConsumer reportHandler = new DanmakuReportConsumer(videoActivity2, currentPosition);
                // The first base URL's length is cut from the front of the built URL, which
                // assumes buildMediaUrl starts with baseUrls[0]. With a 20-character base, the
                // first 20 characters are dropped and the rest, from /api/danmaku on, is
                // requested. The result reaches the report handler through TaskDispatchConsumer
                // mode 11.
                CommunityApi.get(ApiHelper.buildMediaUrl("/api/danmaku", vodName, name).substring(ApiHelper.baseUrls[0].length()), new TaskDispatchConsumer(reportHandler, 11), new PlayerActionConsumer(0));
                return true;
            }
            case 2: {
                VideoActivity videoActivity3 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Returns false, leaving the long press unconsumed, when the setting is 0 or less,
                // when there is no controller, or when the renderer reports no support.
                if (PlayerSettings.getVideoSuperResolution() <= 0) {
                    return false;
                }
                PlaybackController playbackController = videoActivity3.player.controller;
                if (playbackController == null || !playbackController.handler.getRenderer().isSupported()) {
                    return false;
                }
                // The flag is set before the controls go transparent and the effects are updated;
                // VideoTouchListener mode 2 checks it on release.
                PlayerSettings.superResolutionHeldOff = true;
                videoActivity3.playerControls.setAlpha(0.0f);
                PlaybackController playbackController2 = videoActivity3.player.controller;
                playbackController2.handler.getRenderer().updateVideoEffects();
                playbackController2.scheduleSuperResolution();
                return true;
            }
            case 3: {
                VideoActivity videoActivity4 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Stores, under the key speed_playback, the clamped value that e0 returns for the
                // controller and speed button; Prefs.put takes the value first and the key second.
                Prefs.put(PlayerSettings.clampScaleFactor(android.support.v4.media.session.b_2.e0(videoActivity4.player.controller, videoActivity4.playerControls.speedButton)), "speed_playback");
                videoActivity4.scheduleHideControls();
                return true;
            }
            case 4: {
                VideoActivity videoActivity5 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                // The hide timer is rescheduled before the click is replayed on the button, as in
                // mode 5.
                videoActivity5.scheduleHideControls();
                videoActivity5.playerControls.rewindButton.performClick();
                return true;
            }
            case 5: {
                VideoActivity videoActivity6 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                videoActivity6.scheduleHideControls();
                videoActivity6.playerControls.fastForwardButton.performClick();
                return true;
            }
            case 6: {
                VideoActivity videoActivity7 = this.activity;
                int requestCode = VideoActivity.REQUEST_CODE;
                EpisodeListDialog episodeList = new EpisodeListDialog();
                episodeList.episodes = (ArrayList) videoActivity7.episodeAdapter.items;
                episodeList.p0(videoActivity7.x0(), null);
                return true;
            }
            default: {
                // Copies binding.content's text as it stands at the moment of the press.
                TimeFormats.copyText(this.activity.binding.content.getText().toString());
                return true;
            }
        }
    }
}
