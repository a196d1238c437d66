/*
 * Long-press handlers that each act on a different kind of target object, cast by action number.
 * Most cases restore defaults: they write default values into Prefs, then call the target's
 * refresh methods so the visible controls show the stored values. Case 0 instead passes the live
 * controller and overlay anchor to a static call and restarts the hide timer. Case 1 flips an
 * adapter's order, and the default case opens a filter dialog. Every case returns true, so each
 * long press counts as consumed.
 */
package app.callback3;

import android.view.View;

import app.danmaku.DanmakuConfig;
import app.danmaku.DanmakuStyleHost;
import app.dialog.FilterDialog;
import app.audio.AudioSettingsState;
import app.presenter.TrackPresenter;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import video.RequestType;
import app.settings.FilterHost;
import app.ui.adapter.BaseItemAdapter;
import app.ui.binding.OverlayBinding;
import app.download.DownloadController;
import audio.dynamics.GainRange;
import com.solreza.app.ui.activity.LiveActivity;
import z0.u_2;

public final class MultiTargetLongClickListener implements View.OnLongClickListener {
    // Selects which handler runs; the target's type depends on it.
    public final int action;
    /**
     * Cast to a different type in each case. Pairing a target with the wrong action throws
     * ClassCastException.
     */
    public final Object target;

    public MultiTargetLongClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0:
                LiveActivity liveActivity = (LiveActivity) obj;
                int mode = LiveActivity.DEFAULT_MODE;
                android.support.v4.media.session.b_2.e0(liveActivity.playerHolder.controller, ((OverlayBinding) liveActivity.binding.overlay).anchor);
                liveActivity.restartHideTimer();
                return true;
            case 1:
                BaseItemAdapter adapter = (BaseItemAdapter) obj;
                // Flips the reversed flag, then passes the adapter's own items back through
                // setItems so they are handled again under the new flag.
                adapter.reversed ^= true;
                adapter.setItems(adapter.getItems());
                return true;
            case 2:
                // Reset every audio setting to its default.
                AudioSettingsState audioSettingsState = (AudioSettingsState) obj;
                audioSettingsState.setEnabled(false);
                Boolean bool = Boolean.FALSE;
                Prefs.put(bool, "audio_enabled");
                Prefs.put(1, "audio_preset");
                // Custom equalizer levels are cleared under both the default-range key and the
                // GainRange.NONE key.
                Prefs.put("", PlayerSettings.getAudioCustomLevelsKey(GainRange.DEFAULT_RANGE));
                Prefs.put("", PlayerSettings.getAudioCustomLevelsKey(GainRange.NONE));
                // Each value is clamped into its range before it is stored. With input 0 every
                // result is 0; for example the preamp range is -1200 to 0, and the balance range
                // is -100 to 100.
                Prefs.put((int) Math.min(100, Math.max(0, 0)), "audio_stability");
                Prefs.put((int) Math.min(100, Math.max(0, 0)), "audio_dialogue");
                Prefs.put((int) Math.min(1200, Math.max(0, 0)), "audio_boost");
                Prefs.put((int) Math.min(0, Math.max(-1200, 0)), "audio_preamp");
                Prefs.put(bool, "audio_loudness");
                Prefs.put((int) Math.min(1200, Math.max(0, 0)), "audio_center_gain");
                Prefs.put((int) Math.min(100, Math.max(-100, 0)), "audio_balance");
                Prefs.put(com.bumptech.glide.h_2.y(0), "audio_channel_mode");
                audioSettingsState.setPreset(0);
                // The gain range comes from the playing engine's effects when a player is
                // attached, otherwise it is GainRange.NONE. It is set before the refresh calls
                // below.
                audioSettingsState.gainRange = audioSettingsState.hasPlayer() ? ((PlaybackController) audioSettingsState.player).engine.effects().getGainRange() : GainRange.NONE;
                // The refreshes run after all the writes, so each control reads the new stored
                // values.
                audioSettingsState.refreshSwitch();
                audioSettingsState.refreshPreset();
                audioSettingsState.refreshEqualizer();
                audioSettingsState.refreshSliders();
                audioSettingsState.refreshLoudness();
                audioSettingsState.refreshChannels();
                audioSettingsState.refreshBalance();
                return true;
            case 3:
                DanmakuStyleHost danmakuStyleHost = (DanmakuStyleHost) obj;
                PlayerSettings.applyDanmakuStyle();
                DanmakuConfig danmakuConfig = DanmakuConfig.DEFAULT;
                // The default config values are clamped before storing: duration to 3000 through
                // 15000, fixed duration to 2000 through 10000, and time offset to -300000 through
                // 300000.
                Prefs.put(Math.min(15000L, Math.max(danmakuConfig.duration, 3000L)), "danmaku_duration");
                Prefs.put(Math.min(10000L, Math.max(danmakuConfig.fixedDuration, 2000L)), "danmaku_fixed_duration");
                Prefs.put(Math.min(300000L, Math.max(danmakuConfig.timeOffset, -300000L)), "danmaku_time_offset");
                PlayerSettings.applyDanmakuLimits();
                PlayerSettings.applyDanmakuVisibility();
                // The view refreshes follow both the writes and the PlayerSettings apply calls.
                danmakuStyleHost.refreshStyle();
                danmakuStyleHost.refreshDuration();
                danmakuStyleHost.refreshFixedDuration();
                danmakuStyleHost.refreshTimeOffset();
                danmakuStyleHost.refreshLimits();
                danmakuStyleHost.refreshVisibility();
                return true;
            case 4:
                TrackPresenter trackPresenter = (TrackPresenter) obj;
                Prefs.put(Float.valueOf(1.0f), "subtitle_scale");
                Prefs.put(Float.valueOf(0.0f), "subtitle_position");
                PlayerSettings.resetSubtitleStyle();
                Prefs.put(-2, "subtitle_secondary_track");
                Prefs.put(Float.valueOf(10.0f), "subtitle_secondary_position");
                // The offset is set directly on the presenter, not through Prefs, and then each
                // control is refreshed.
                trackPresenter.setOffset(0.0f);
                trackPresenter.refreshScale();
                trackPresenter.refreshPosition();
                trackPresenter.refreshStyle();
                trackPresenter.refreshSecondaryTrack();
                trackPresenter.refreshSecondaryPosition();
                return true;
            case 5:
                DownloadController downloadController = (DownloadController) obj;
                // Video adjustment is switched off and reset to RequestType.IDENTITY before the
                // preset is stored as 1.
                downloadController.setEnabled(false);
                PlayerSettings.applyVideoAdjustment(RequestType.IDENTITY);
                Prefs.put(Boolean.FALSE, "video_enabled");
                Prefs.put(1, "video_preset");
                downloadController.refreshSwitch();
                downloadController.refreshPreset();
                downloadController.refreshSliders();
                // The running playback gets the new effects only when a controller is attached.
                // Without one, only the stored values and the controls change.
                if (downloadController.hasController()) {
                    PlaybackController playbackController = (PlaybackController) downloadController.controller;
                    playbackController.engine.effects().updateVideoEffects();
                    playbackController.applySettings();
                }
                return true;
            default:
                u_2 fragment = (FilterHost) obj;
                new FilterDialog().p0(fragment.q(), null);
                return true;
        }
    }
}
