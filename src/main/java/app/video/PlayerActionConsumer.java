/*
 * Runs one fixed action on each item it receives, chosen by the mode given at construction. The
 * actions are toasts and calls that pass PlaybackCallback lifecycle events on. Player events reach
 * the ShareFragment only once its UI is ready. Other modes deliver a held observer value, cancel
 * futures, and write danmaku toggles and subtitle style settings to Prefs. The item's type must
 * match the mode, or the cast throws.
 */
package app.video;

import app.callbacks.ComponentHolder;
import app.callbacks.VideoState;
import app.callback3.PendingObserver;
import app.callback3.PlayerHolder;
import app.callback3.ShareFragment;
import futures.ResultFuture;
import app.playback2.PlaybackCallback;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

import com.google.gson.JsonElement;
import com.solreza.app.ui.activity.HomeActivity;

import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class PlayerActionConsumer implements Consumer {
    public final int mode;

    public PlayerActionConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            // Used as an error callback, as with the comment DELETE request, where the item is the
            // message to show.
            case 0 -> ComponentHolder.showToast((String) obj);
            case 1 -> ((PlaybackCallback) obj).onRelease();
            case 2 -> {
                ShareFragment h = ((PlayerHolder) obj).player;
                // Events that arrive before the UI is ready are dropped, not queued.
                if (h.isUiReady()) {
                    h.onBuffering();
                }
            }
            case 3 -> {
                ShareFragment h2 = ((PlayerHolder) obj).player;
                if (h2.isUiReady()) {
                    h2.onPlaying();
                }
            }
            case 4 -> {
                ShareFragment h3 = ((PlayerHolder) obj).player;
                if (h3.isUiReady()) {
                    h3.onEnded();
                }
            }
            case 5 -> {
                PlayerHolder playerHolder = (PlayerHolder) obj;
                ShareFragment share = playerHolder.player;

                if (share.isUiReady()) share.onPrepared();

                // 开启播放器调试时显示调试信息
                if (Prefs.getBoolean("player_debug", false)) {
                    VideoState state = share.getPlayerView().videoState;
                    if (state == null || !state.live) {
                        share.getPlayerView().showDebugInfo();
                    }
                }
            }
            case 6 -> ((PlaybackCallback) obj).onStart();
            case 7 -> ((PlaybackCallback) obj).onPause();
            case 8 -> ((PlaybackCallback) obj).onStop();
            case 9 -> ((PlaybackCallback) obj).onIdle();
            case 10 -> {
                String title2 = (String) obj;
                int[][] iArr = HomeActivity.NAV_ICONS;
            }
            case 11 -> {
                JsonElement jsonElement = (JsonElement) obj;
            }
            case 12 -> {
                String message = (String) obj;
            }
            case 13 -> ((Runnable) obj).run();
            case 14 -> {
                PendingObserver d2 = (PendingObserver) obj;
                // Nothing happens when no value is waiting.
                if (d2.hasPending) {
                    Object pending = d2.pending;
                    d2.pending = null;
                    // The slot is cleared before onChanged runs, so a new value stored during that
                    // call is kept instead of being wiped.
                    d2.hasPending = false;
                    d2.proxy.onChanged(pending);
                }
            }
            case 15 -> {
                Boolean bool = (Boolean) obj;
                // The Boolean is not checked, so the toast shows whenever this mode is called.
                ComponentHolder.showToast("举报已提交，等待管理员审核");
            }
            case 16 -> {
                Future jVarF3 = (Future) obj;
                // cancel(true) allows the running task to be interrupted.
                jVarF3.cancel(true);
            }
            case 17 -> {
                ResultFuture jVar3 = (ResultFuture) obj;
                jVar3.cancel(true);
            }
            // 弹幕设置改动写入偏好
            case 18 -> {
                Boolean v = (Boolean) obj;
                // Each danmaku mode stores its Boolean under its own key, and Prefs.put takes the
                // value before the key.
                Prefs.put(v, "danmaku_show_scroll");
            }
            case 19 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_special");
            }
            case 20 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_top");
            }
            case 21 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_bottom");
            }
            case 22 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_reverse");
            }
            case 23 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_positioned");
            }
            case 24 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_show_subtitle");
            }
            case 25 -> {
                Boolean v = (Boolean) obj;
                Prefs.put(v, "danmaku_text_bold");
            }
            // 字幕样式写入偏好
            case 26 -> Prefs.put(PlayerSettings.clampUnit((Float) obj), "subtitle_background_opacity");
            case 27 -> Prefs.put(PlayerSettings.clampUnit((Float) obj), "subtitle_foreground_opacity");
            // The call takes the value, the bounds 0.0 and 150.0, and the key. The default branch
            // passes 0.5 and 2.0 instead.
            case 28 -> kotlin.collections.c_2.u((Float) obj, 0.0f, 150.0f, "subtitle_secondary_position");
            // Any mode above 28 lands here, so its item must be a Float.
            default -> kotlin.collections.c_2.u((Float) obj, 0.5f, 2.0f, "subtitle_scale");
        }
    }
}
