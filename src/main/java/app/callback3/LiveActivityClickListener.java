/*
 * Handles clicks on the live player's controls, with one listener per control chosen by the action
 * number passed at construction. The toggle cases flip a stored preference, then re-read it to set
 * the matching control's selected state. Other cases open dialogs or sheets on the current
 * playback controller, step the channel panel, or change padding and the requested orientation.
 * Cases that keep the controls on screen call restartHideTimer, while several dialog-opening cases
 * call hideControls. Any action outside 0 to 17 falls to the default case, which opens the player
 * menu dialog.
 */
package app.callback3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.danmaku2.RotationPolicy;
import app.dialog.CastDialog;
import app.dialog.LineSelectDialog;
import app.dialog.NarrowBottomSheet;
import app.dialog.PlayerEngineDialog;
import app.dialog.PlayerMenuDialog;
import app.dialog.SharePayload;
import app.dialog.WideBottomSheet;
import app.discovery.DisplayUtils;
import app.discovery.TimeFormats;
import app.dispatch.LiveConfigHolder;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.ContentLayoutBinding;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.CastVideo;
import com.solreza.app.ui.activity.LiveActivity;
import z0.k0_2;
import z0.u_2;

import java.util.Iterator;

public final class LiveActivityClickListener implements View.OnClickListener {
    // Selects which control of the live player this listener handles.
    public final int action;
    /**
     * The screen whose bindings, player holder and panels every case reads or changes.
     */
    public final LiveActivity activity;

    public LiveActivityClickListener(LiveActivity liveActivity, int i) {
        this.action = i;
        this.activity = liveActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Scratch result shared by cases 5 and 16. It starts at 0, so those cases fall back to 0
        // unless they set it.
        int value = 0;
        switch (action) {
            case 0: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.restartHideTimer();
                // Prefs.put takes the value first and the key second. The inverted flag is stored,
                // then read back through PlayerSettings, so the control's selected state matches
                // what was written.
                Prefs.put(!PlayerSettings.isInvertColors(), "invert");
                ((MaterialTextView) ((ContentLayoutBinding) ((ContentLayoutBinding) activity.binding.controls).emailLayout).phoneField).setSelected(PlayerSettings.isInvertColors());
                return;
            }
            case 1: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.restartHideTimer();
                // The "across" flag reads as true when unset, so the first tap stores false. The
                // same default is used when reading it back for the selected state.
                Prefs.put(!Prefs.getBoolean("across", true), "across");
                ((MaterialTextView) ((ContentLayoutBinding) ((ContentLayoutBinding) activity.binding.controls).emailLayout).emailLayout).setSelected(Prefs.getBoolean("across", true));
                return;
            }
            case 2: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.restartHideTimer();
                // Same toggle pattern for "change", which also reads as true when unset.
                Prefs.put(!Prefs.getBoolean("change", true), "change");
                ((MaterialTextView) ((ContentLayoutBinding) ((ContentLayoutBinding) activity.binding.controls).emailLayout).passwordLayout).setSelected(Prefs.getBoolean("change", true));
                return;
            }
            case 3: {
                LiveActivity activity = this.activity;
                // The engine dialog gets the control's text view and the current controller, and
                // the controls are hidden right after.
                PlayerEngineDialog.showEngineDialog(activity, (MaterialTextView) ((ContentLayoutBinding) ((ContentLayoutBinding) activity.binding.controls).emailLayout).submitButton, activity.playerHolder.controller);
                activity.hideControls();
                return;
            }
            case 4: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                PlaybackController playbackController = activity.playerHolder.controller;
                CastDialog castDialog = new CastDialog();
                // The paused state is captured first because it decides which position goes into
                // the cast video below.
                castDialog.paused = playbackController.isPaused();
                // Without a known position the unset time value is passed on.
                castDialog.video = CastVideo.create(playbackController, castDialog.paused ? playbackController.player.getCurrentPosition() : -9223372036854775807L);
                castDialog.show(activity);
                return;
            }
            case 5: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                PlaybackController playbackController = activity.playerHolder.controller;
                // Switches between two scales. Render mode 1 sets value to 1, and 1 ^ 1 = 0. Any
                // other mode leaves value at 0, and 0 ^ 1 = 1.
                if (playbackController.renderMode == 1) {
                    value = 1;
                }
                playbackController.setVideoScale(value ^ 1);
                activity.restartHideTimer();
                return;
            }
            case 6: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                SharePayload.newInstance(activity.playerHolder.controller).p0(activity.x0(), (String) null);
                return;
            }
            case 7: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // The play/pause choice follows the player's actual playing state, not a stored
                // flag.
                if (activity.playerHolder.controller.player.isPlaying()) {
                    activity.playerControl.pause();
                    return;
                } else {
                    activity.playerControl.m0();
                    return;
                }
            }
            case 8: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // Steps the channel panel forward by one; case 9 steps back by one.
                activity.channelPanel.step(1);
                return;
            }
            case 9: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.channelPanel.step(-1);
                return;
            }
            case 10: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.refresh();
                return;
            }
            case 11: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.restartHideTimer();
                // The flag flips before the check, so the branch acts on the new state. True
                // removes all padding from the root and the controls group; false reapplies inset
                // padding to both.
                activity.edgeToEdge = !activity.edgeToEdge;
                if (activity.edgeToEdge) {
                    ((LinearLayoutCompat) activity.binding.rootLayout).setPadding(0, 0, 0, 0);
                    ((RelativeLayout) ((ContentLayoutBinding) activity.binding.controls).rootGroup).setPadding(0, 0, 0, 0);
                } else {
                    activity.applyInsetPadding((LinearLayoutCompat) activity.binding.rootLayout, true);
                    activity.applyInsetPadding((RelativeLayout) ((ContentLayoutBinding) activity.binding.controls).rootGroup, false);
                }
                // 2 = user, 12 = user portrait, 6 = sensor landscape.
                activity.setRequestedOrientation(RotationPolicy.isFreeRotation(activity) ? 2 : DisplayUtils.isLandscape(activity) ? 12 : 6);
                return;
            }
            case 12: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                activity.finish();
                return;
            }
            case 13:
                // The only case that passes the clicked view on, to a static handler on the
                // activity.
                LiveActivity.onMenuClick(this.activity, view);
                return;
            case 14: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // With exactly one configured line there is nothing to choose, so the default
                // source is applied directly. Zero lines or several lines open the selection
                // dialog.
                if (LiveConfigHolder.INSTANCE.getConfigs().size() == 1) {
                    activity.applySource(LiveActivity.defaultSource());
                } else {
                    new LineSelectDialog().p0(activity.x0(), (String) null);
                }
                activity.hideControls();
                return;
            }
            case 15:
                this.activity.channelPanel.show(false);
                return;
            case 16: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // Cycles through the select_scale entries. With 4 entries, mode 1 goes to 2, and
                // mode 3 is the last index, so value stays 0 and it wraps to 0.
                int scaleMode = PlayerSettings.getScaleMode();
                String[] stringArray = DisplayUtils.getStringArray2(R.array.select_scale);
                // A zoom scale other than 1.0 takes priority. That tap only resets the zoom and
                // leaves the scale mode unchanged, so a second tap is needed to cycle.
                if (activity.zoomHelper.scale != 1.0f) {
                    activity.zoomHelper.reset();
                } else {
                    if (scaleMode != stringArray.length - 1) {
                        value = scaleMode + 1;
                    }
                    activity.setScaleMode(value);
                }
                activity.restartHideTimer();
                return;
            }
            case 17: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                PlaybackController playbackController = activity.playerHolder.controller;
                k0_2 fragmentManager = activity.x0();
                Iterator it = fragmentManager.c.g().iterator();
                // Only open the track sheet when none is shown yet.
                while (true) {
                    // The loop breaks as soon as a wide or narrow sheet is found. A new sheet is
                    // created only when the iteration runs out: wide when not in portrait, narrow
                    // in portrait.
                    if (it.hasNext()) {
                        u_2 next = (u_2) it.next();
                        if (!(next instanceof WideBottomSheet)) {
                            if (next instanceof NarrowBottomSheet) {
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        if (!TimeFormats.isPortrait(activity)) {
                            new WideBottomSheet(playbackController, false).p0(fragmentManager, (String) null);
                        } else {
                            new NarrowBottomSheet(playbackController, false).p0(fragmentManager, (String) null);
                        }
                        break;
                    }
                }
                // Runs whether or not a new sheet was opened.
                activity.hideControls();
                return;
            }
            default: {
                LiveActivity activity = this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // Page and fromPlayer are set on the new dialog before it is handed on, then the
                // controls are hidden.
                PlayerMenuDialog menuDialog = new PlayerMenuDialog();
                menuDialog.page = 1;
                menuDialog.fromPlayer = true;
                menuDialog.p0(activity.x0(), (String) null);
                activity.hideControls();
                return;
            }
        }
    }
}
