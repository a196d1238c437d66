/*
 * Routes each tap on the video screen to one handler, picked by an action number fixed at
 * construction, so one class serves close, play, episode, danmaku, zoom, skip and dialog buttons.
 * Branches work through the VideoActivity's state: its binding views, playerHost.controller for
 * the player, and a separate controller field of another type for restarting and stepping
 * episodes. Most dialog branches scan x0()'s fragments and only create a new instance when none of
 * that type is present, so repeated taps do not stack copies. Several numbers share a handler, and
 * anything outside 0 to 28 opens the edition dialog.
 */
package app.callback3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.danmaku2.RotationPolicy;
import app.dialog.DanmakuSearchDialog;
import app.dialog.EditionDialog;
import app.dialog.FullWidthPanelFragment;
import app.dialog.HalfWidthPanelFragment;
import app.dialog.NarrowBottomSheet;
import app.dialog.PlayerEngineDialog;
import app.dialog.PlayerOptionsDialog;
import app.dialog.PostComposerDialog;
import app.dialog.QuickSettingsDialog;
import app.dialog.SuperResolutionDialogFragment;
import app.dialog.WideBottomSheet;
import app.discovery.DisplayUtils;
import app.discovery.TimeFormats;
import app.callback.PlaybackState;
import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import androidx.fragment.app.DialogFragment;
import app.playback.PlaybackController;
import app.mpv.MpvPlayer;
import app.playback2.FlagSetter;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.callbacks.ComponentHolder;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import app.ui.binding.PlayerControlsBinding;
import app.video.ApiHelper;
import android.widget.CheckBox;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.LiveActivity;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class VideoClickListener implements View.OnClickListener
{
    public final int action;
    public final VideoActivity activity;

    public VideoClickListener(VideoActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.action;
        VideoActivity videoActivity = this.activity;
        switch (i) {
        case 0:
            videoActivity.onCloseClicked();
            return;
        case 1:
            {
                // Flips the stored danmaku_show flag, then reads PlayerSettings.isDanmakuShown()
                // again at each later step, so the toggle, the activity, the controller and the
                // input all follow the value read back.
                Prefs.put(!PlayerSettings.isDanmakuShown(), "danmaku_show");
                videoActivity.binding.danmakuToggle.setSelected(PlayerSettings.isDanmakuShown());
                videoActivity.refreshDanmakuState();
                PlaybackController playbackController = videoActivity.playerHost.controller;
                boolean shown = PlayerSettings.isDanmakuShown();
                // Service listeners get a FlagSetter of kind 0 only when the controller's enabled
                // flag actually changes.
                if (playbackController.enabled != shown) {
                    playbackController.enabled = shown;
                    playbackController.service.listeners.forEach(new FlagSetter(0, shown));
                }
                if (PlayerSettings.isDanmakuShown()) {
                    // beginDelayedTransition records the control bar's current layout, so it must
                    // run before the width change below for ChangeBounds to animate the input
                    // widening over 220 ms.
                    Transition transition = new ChangeBounds();
                    transition.setDuration(220L);
                    transition.setInterpolator(new DecelerateInterpolator());
                    TransitionManager.beginDelayedTransition(videoActivity.binding.controlBar, transition);
                    ViewGroup.LayoutParams layoutParams = videoActivity.binding.danmakuInput.getLayoutParams();
                    layoutParams.width = DisplayUtils.dpToPx(168);
                    videoActivity.binding.danmakuInput.setLayoutParams(layoutParams);
                    videoActivity.binding.danmakuInput.setVisibility(0);
                    // Alpha is reset to 0 first, so the 180 ms fade always starts from
                    // transparent, overlapping the bounds transition.
                    videoActivity.binding.danmakuInput.setAlpha(0f);
                    videoActivity.binding.danmakuInput.animate().alpha(1f).setDuration(180L).start();
                    videoActivity.binding.danmakuInput.requestFocus();
                    // The delay equals the transition duration, so VideoActionRunnable kind 8 runs
                    // once the widening has had time to finish.
                    videoActivity.binding.danmakuInput.postDelayed(new VideoActionRunnable(videoActivity, 8), 220L);
                } else {
                    videoActivity.hideDanmakuInput();
                }
                return;
            }
        case 2:
            // A null history stops this branch with a toast, since the summary below reads
            // history.getVodFlag().
            if (videoActivity.history == null) {
                ComponentHolder.showToast("\u8bf7\u7b49\u5f85\u5f71\u7247\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210");
            } else {
                // The sheet works on a copy of the adapter's items; an empty copy shows a second
                // toast and no sheet.
                ArrayList<Episode> episodes = new ArrayList<>(videoActivity.episodeAdapter.items);
                if (episodes.isEmpty()) {
                    ComponentHolder.showToast("\u5f53\u524d\u7ebf\u8def\u6ca1\u6709\u53ef\u7f13\u5b58\u7684\u96c6\u6570");
                } else {
                    BottomSheetDialog dialog = new BottomSheetDialog(videoActivity);
                    LinearLayout content = new LinearLayout(videoActivity);
                    content.setOrientation(1);
                    // 20 dp converted to pixels and rounded; at density 2.75 that is 55 px on each
                    // side.
                    int padding = Math.round(videoActivity.getResources().getDisplayMetrics().density * 20.0F);
                    content.setPadding(padding, padding, padding, padding);
                    TextView title = new TextView(videoActivity);
                    title.setText("\u9009\u62e9\u7f13\u5b58\u96c6\u6570");
                    title.setTextSize(21.0F);
                    title.setTypeface(null, 1);
                    content.addView(title);
                    TextView summary = new TextView(videoActivity);
                    summary.setText("\u7ebf\u8def\uff1a" + videoActivity.history.getVodFlag() + "  \u00b7  \u5171 " + episodes.size()
                            + " \u96c6");
                    summary.setTextSize(13.0F);
                    summary.setTextColor(-7434339);
                    summary.setPadding(0, 8, 0, 12);
                    content.addView(summary);
                    // This set keeps insertion order and holds no duplicates. It starts with every
                    // episode whose isSelected() is true, and each box's EpisodeCheckListener gets
                    // this same set, which the start button also receives.
                    LinkedHashSet<Episode> selected = new LinkedHashSet<>();
                    GridLayout grid = new GridLayout(videoActivity);
                    grid.setColumnCount(4);
                    ArrayList<CheckBox> boxes = new ArrayList<>();
                    for (Episode episode : episodes) {
                        CheckBox box = new t8.b_2(videoActivity);
                        box.setText(episode.getName());
                        box.setSingleLine(true);
                        box.setEllipsize(TextUtils.TruncateAt.END);
                        box.setChecked(episode.isSelected());
                        if (box.isChecked()) {
                            selected.add(episode);
                        }
                        box.setOnCheckedChangeListener(new EpisodeCheckListener(selected, episode));
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        // Width 0 plus a column spec with undefined start, span 1 and weight 1
                        // places each box in the next free cell and splits each row's width evenly
                        // across the four columns.
                        params.width = 0;
                        params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0F);
                        grid.addView(box, params);
                        // boxes grows in the same order as episodes, so the two lists passed to
                        // the shortcut listeners line up by index.
                        boxes.add(box);
                    }
                    ScrollView scroll = new ScrollView(videoActivity);
                    scroll.addView(grid);
                    // Zero height with weight 1 gives the scroll area the height left over in the
                    // vertical column, leaving room for the buttons added after it.
                    content.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                    ViewGroup shortcuts = new LinearLayout(videoActivity);
                    // The label text itself is handed to each ClickActionListener of kind 2, so
                    // editing a label also changes what its listener receives.
                    String[] labels = {"\u5f53\u524d\u96c6", "\u5168\u9009", "\u6e05\u7a7a"};
                    for (int index = 0; index < 3; index++) {
                        String label = labels[index];
                        MaterialButton button = new MaterialButton(videoActivity, null, R.attr.materialButtonOutlinedStyle);
                        button.setText(label);
                        button.setOnClickListener(new ClickActionListener(2, label, boxes, episodes));
                        shortcuts.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
                    }
                    content.addView(shortcuts);
                    MaterialButton startButton = new MaterialButton(videoActivity);
                    startButton.setText("\u5f00\u59cb\u7f13\u5b58");
                    // Gets the live selection set, not a copy, so checks made after the sheet
                    // opens are included.
                    startButton.setOnClickListener(new ClickActionListener(3, videoActivity, selected, dialog));
                    content.addView(startButton, new LinearLayout.LayoutParams(-1, -2));
                    dialog.setContentView(content);
                    // show() comes last, so the content and the SheetShowListener are in place
                    // before the sheet appears.
                    dialog.setOnShowListener(new SheetShowListener(videoActivity, dialog, 0));
                    dialog.show();
                }
            }
            return;
        case 3:
            // Actions 3, 13 and 17 all call onEpisodesClicked.
            videoActivity.onEpisodesClicked();
            return;
        case 4:
            {
                String input = videoActivity.binding.danmakuInput.getText().toString().trim();
                // Empty or whitespace-only input falls back to the video title as the keyword.
                String keyword = input.isEmpty() ? videoActivity.getVodTitle() : input;
                DanmakuSearchDialog searchDialog = new DanmakuSearchDialog();
                searchDialog.keyword = keyword;
                // The dialog is built before this check, but it is dropped if a
                // DanmakuSearchDialog is already present.
                for (FragmentBase fragment : videoActivity.x0().getFragments()) {
                    if (fragment instanceof DanmakuSearchDialog) {
                        return;
                    }
                }
                searchDialog.p0(videoActivity.x0(), null);
                return;
            }
        case 5:
            // Without login, the tap only opens LoginActivity.
            if (!ApiHelper.isLoggedIn()) {
                LoginActivity.start(videoActivity);
            } else {
                History history = videoActivity.history;
                String name = history == null ? videoActivity.getVodTitle() : history.getVodName();
                History current = videoActivity.history;
                // With no history, the picture comes from the intent's pic extra, and
                // Objects.toString turns a missing extra into an empty string; the name likewise
                // falls back to the video title.
                String pic = current == null ? Objects.toString(videoActivity.getIntent().getStringExtra("pic"), "")
                        : current.getVodPic();
                FragmentManagerImpl fragmentHost = videoActivity.x0();
                // Passes the content view's current text, or an empty string when getText()
                // returns null, under the tag PostComposerDialog.
                PostComposerDialog.newInstance(name, pic, videoActivity.getId(), videoActivity.getKey(),
                        videoActivity.binding.content.getText() != null ? videoActivity.binding.content.getText().toString() : "")
                        .p0(fragmentHost, "PostComposerDialog");
            }
            return;
        case 6:
            videoActivity.scheduleHideControls();
            if (videoActivity.playerHost.controller.player.isPlaying()) {
                videoActivity.playerHost.controller.pause();
                videoActivity.updateProgress();
            } else {
                // resumeOnReady is set before either resume path runs; a playback state of 4 goes
                // through the activity controller's restartPlayback instead of play().
                videoActivity.resumeOnReady = true;
                if (videoActivity.playerHost.controller.player.getPlaybackState() == 4) {
                    videoActivity.controller.restartPlayback();
                } else {
                    videoActivity.playerHost.controller.player.play();
                }
            }
            return;
        case 7:
            videoActivity.scheduleHideControls();
            // Steps through the activity's own controller field, not playerHost.controller.
            videoActivity.controller.stepByDirection(true);
            return;
        case 8:
            {
                videoActivity.scheduleHideControls();
                app.callback.PlaybackController navigator = videoActivity.controller;
                // With reverse play set, this calls stepForward(true, true); otherwise, including
                // when history is null, it calls stepBackward(true, false).
                History history = ((PlaybackState) navigator.state).history;
                if (history != null && history.isRevPlay()) {
                    navigator.stepForward(true, true);
                } else {
                    navigator.stepBackward(true, false);
                }
                return;
            }
        case 9:
            {
                PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog();
                // Fields are filled before the duplicate check, and the new instance is discarded
                // if a PlayerOptionsDialog exists; unlike most dialog branches, controls are not
                // hidden here.
                optionsDialog.binding = videoActivity.binding;
                optionsDialog.danmakuController = videoActivity.service;
                optionsDialog.controller = videoActivity.playerHost.controller;
                for (FragmentBase fragment : videoActivity.x0().getFragments()) {
                    if (fragment instanceof PlayerOptionsDialog) {
                        return;
                    }
                }
                optionsDialog.p0(videoActivity.x0(), null);
                return;
            }
        case 10:
            // Actions 10 and 14 both call showMenu.
            videoActivity.showMenu();
            return;
        case 11:
            {
                videoActivity.scheduleHideControls();
                videoActivity.setFullscreen(!videoActivity.fullscreen);
                // After fullscreen toggles, free rotation requests 2; otherwise a display that is
                // not landscape gets 6 and a landscape one keeps 12. A portrait screen with free
                // rotation off therefore gets 6.
                int orientation = 12;
                if (RotationPolicy.isFreeRotation(videoActivity)) {
                    orientation = 2;
                } else if (!DisplayUtils.isLandscape(videoActivity)) {
                    orientation = 6;
                }
                videoActivity.setRequestedOrientation(orientation);
                return;
            }
        case 12:
            {
                // The same toggle as action 1, without opening or hiding the input box.
                Prefs.put(!PlayerSettings.isDanmakuShown(), "danmaku_show");
                videoActivity.binding.danmakuToggle.setSelected(PlayerSettings.isDanmakuShown());
                videoActivity.refreshDanmakuState();
                PlaybackController playbackController = videoActivity.playerHost.controller;
                boolean shown = PlayerSettings.isDanmakuShown();
                if (playbackController.enabled != shown) {
                    playbackController.enabled = shown;
                    playbackController.service.listeners.forEach(new FlagSetter(0, shown));
                }
                return;
            }
        case 13:
            videoActivity.onEpisodesClicked();
            return;
        case 14:
            videoActivity.showMenu();
            return;
        case 15:
            {
                // A zoom other than 1.0 is only reset on this tap. At 1.0 the index advances and
                // wraps after the last select_scale entry: with four entries, 3 goes to 0 and 1
                // goes to 2.
                int scaleIndex = videoActivity.getScale();
                String[] scales = DisplayUtils.getStringArray2(R.array.select_scale);
                LiveActivity.ZoomHelper scaleController = videoActivity.zoomController;
                if (scaleController.scale != 1.0F) {
                    scaleController.reset();
                } else {
                    videoActivity.setScale(scaleIndex != scales.length - 1 ? scaleIndex + 1 : 0);
                }
                videoActivity.scheduleHideControls();
                return;
            }
        case 16:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // The one branch that null-checks playerHost.controller; only an MpvPlayer gets
                // the dialog, and any other case shows a toast and leaves the controls as they
                // are.
                if (playbackController != null && playbackController.player instanceof MpvPlayer) {
                    PlaybackController current = videoActivity.playerHost.controller;
                    VideoActionRunnable onClosed = new VideoActionRunnable(videoActivity, 9);
                    FragmentManagerImpl fragmentHost = videoActivity.x0();
                    Iterator iterator = fragmentHost.getFragments().iterator();
                    // The loop exits early on an existing SuperResolutionDialogFragment; only when
                    // the iterator runs out is a new one created, tagged super_resolution.
                    // Controls are hidden either way.
                    do {
                        if (!iterator.hasNext()) {
                            new SuperResolutionDialogFragment(current, onClosed).p0(fragmentHost, "super_resolution");
                            break;
                        }
                    } while (!((FragmentBase) iterator.next() instanceof SuperResolutionDialogFragment));
                    videoActivity.hideControls();
                    return;
                }
                ComponentHolder.showToast("\u5f53\u524d\u64ad\u653e\u5185\u6838\u4e0d\u652f\u6301\u8d85\u5206\u8fa8\u7387");
                return;
            }
        case 17:
            videoActivity.onEpisodesClicked();
            return;
        case 18:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                FragmentManagerImpl fragmentHost = videoActivity.x0();
                Iterator iterator = fragmentHost.getFragments().iterator();
                FragmentBase fragment;
                // Either sheet type already present blocks a new one; otherwise a compact layout
                // gets NarrowBottomSheet and any other gets WideBottomSheet, both given the
                // controller and true.
                do {
                    if (!iterator.hasNext()) {
                        if (!TimeFormats.useCompactLayout(videoActivity)) {
                            new WideBottomSheet(playbackController, true).p0(fragmentHost, null);
                        } else {
                            new NarrowBottomSheet(playbackController, true).p0(fragmentHost, null);
                        }
                        break;
                    }
                    fragment = (FragmentBase) iterator.next();
                } while (!(fragment instanceof WideBottomSheet) && !(fragment instanceof NarrowBottomSheet));
                videoActivity.hideControls();
                return;
            }
        case 19:
            // Unlike action 6, this restart does not set resumeOnReady.
            videoActivity.controller.restartPlayback();
            return;
        case 20:
            videoActivity.reloadSource();
            return;
        case 21:
            {
                DialogFragment quickSettings = new QuickSettingsDialog();
                // The same single-instance scan as the other dialogs, here for
                // QuickSettingsDialog.
                Iterator iterator = videoActivity.x0().getFragments().iterator();
                do {
                    if (!iterator.hasNext()) {
                        quickSettings.p0(videoActivity.x0(), null);
                        break;
                    }
                } while (!((FragmentBase) iterator.next() instanceof QuickSettingsDialog));
                videoActivity.hideControls();
                return;
            }
        case 22:
            // Gets the first control's text view and the controller; this branch has no duplicate
            // check.
            PlayerEngineDialog.showEngineDialog(videoActivity,
                    (MaterialTextView) ((PlayerControlsBinding) videoActivity.binding.control.action).firstControl,
                    videoActivity.playerHost.controller);
            videoActivity.hideControls();
            return;
        case 23:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // renderMode 1 switches to 0; any other value switches to 1.
                playbackController.setVideoScale((playbackController.renderMode == 1 ? 1 : 0) ^ 1);
                videoActivity.scheduleHideControls();
                return;
            }
        case 24:
            {
                long position = videoActivity.playerHost.controller.player.getCurrentPosition();
                long duration = videoActivity.playerHost.controller.player.getDuration();
                if (position > 0L && duration > 0L) {
                    // Both values must be positive. With duration 1,200,000 the window is 360,000,
                    // so position 900,000 leaves 300,000 and is stored, while position 600,000
                    // leaves 600,000 and is ignored.
                    long remaining = duration - position;
                    // The allowed skip window grows with the video length.
                    if (remaining <= (duration < 900_000L ? 180_000L : (duration < 1_800_000L ? 360_000L : 600_000L))) {
                        videoActivity.setOutroSkip(remaining);
                    }
                }
                videoActivity.scheduleHideControls();
                return;
            }
        case 25:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // Writes 1 when the controller reports no looping and 0 when it does, then reads
                // isLooping() back, so the button shows the player's resulting state.
                int repeatMode = !playbackController.isLooping() ? 1 : 0;
                playbackController.player.setRepeatMode(repeatMode);
                ((MaterialTextView) ((PlayerControlsBinding) videoActivity.binding.control.action).secondControl)
                        .setSelected(videoActivity.playerHost.controller.isLooping());
                return;
            }
        case 26:
            {
                long position = videoActivity.playerHost.controller.player.getCurrentPosition();
                long duration = videoActivity.playerHost.controller.player.getDuration();
                // Uses the same three bands as action 24 but tests the position itself: with
                // duration 600,000 the window is 180,000, so 120,000 is stored and 200,000
                // ignored.
                if (position > 0L && duration > 0L
                        && position <= (duration < 900_000L ? 180_000L : (duration < 1_800_000L ? 360_000L : 600_000L))) {
                    videoActivity.setIntroSkip(position);
                }
                videoActivity.scheduleHideControls();
                return;
            }
        case 27:
            {
                // A compact layout gets FullWidthPanelFragment and any other gets
                // HalfWidthPanelFragment; an existing panel of either type blocks a new one.
                PlaybackController playbackController = videoActivity.playerHost.controller;
                FragmentManagerImpl fragmentHost = videoActivity.x0();
                Iterator iterator = fragmentHost.getFragments().iterator();
                FragmentBase fragment;
                do {
                    if (!iterator.hasNext()) {
                        if (!TimeFormats.useCompactLayout(videoActivity)) {
                            new HalfWidthPanelFragment(playbackController).p0(fragmentHost, null);
                        } else {
                            new FullWidthPanelFragment(playbackController).p0(fragmentHost, null);
                        }
                        break;
                    }
                    fragment = (FragmentBase) iterator.next();
                } while (!(fragment instanceof HalfWidthPanelFragment) && !(fragment instanceof FullWidthPanelFragment));
                videoActivity.hideControls();
                return;
            }
        case 28:
            {
                TextView intro = videoActivity.binding.content;
                // Any limit other than 3, including the unlimited one, goes back to 3, so the text
                // toggles between three lines and no limit.
                intro.setMaxLines(intro.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
                return;
            }
        default:
            {
                // Reached by every action outside 0 to 28; the presenter is set before the usual
                // scan for an existing EditionDialog.
                EditionDialog editionDialog = new EditionDialog();
                editionDialog.presenter = videoActivity.playerHost.controller;
                Iterator iterator = videoActivity.x0().getFragments().iterator();
                do {
                    if (!iterator.hasNext()) {
                        editionDialog.p0(videoActivity.x0(), null);
                        break;
                    }
                } while (!((FragmentBase) iterator.next() instanceof EditionDialog));
                videoActivity.hideControls();
                return;
            }
        }
    }
}
