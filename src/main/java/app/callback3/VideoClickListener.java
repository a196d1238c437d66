package app.callback3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.device.DeviceInfo;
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
import app.episode.EpisodeNavigator;
import app.episode.EpisodeState;
import app.fragment.ActivityFragmentHost;
import app.fragment.FragmentHost;
import app.fragment.FragmentNode;
import androidx.fragment.app.DialogFragment;
import app.media.session.ZoomController;
import app.playback.PlaybackController;
import app.playback2.FlagSetter;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.sheet.BottomPanelDialog;
import app.toast.ToastHelper;
import app.transition.BoundsTransition;
import app.transition.TransitionRunner;
import app.transition.ViewTransition;
import app.ui.binding.PlayerControlsBinding;
import app.video.UserSession;
import app.widget.CheckButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * One listener serves many player controls; action picks the behavior, and actions 3, 13 and 17
 * all open the episode list.
 */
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
                // Writes the inverse of the current setting, so every isDanmakuShown call below
                // already sees the new value.
                Prefs.put(!PlayerSettings.isDanmakuShown(), "danmaku_show");
                videoActivity.binding.danmakuToggle.setSelected(PlayerSettings.isDanmakuShown());
                videoActivity.refreshDanmakuState();
                PlaybackController playbackController = videoActivity.playerHost.controller;
                boolean shown = PlayerSettings.isDanmakuShown();
                // Views are updated only when the controller's flag actually changes.
                if (playbackController.danmakuEnabled != shown) {
                    playbackController.danmakuEnabled = shown;
                    playbackController.danmakuHost.views.forEach(new FlagSetter(0, shown));
                }
                if (PlayerSettings.isDanmakuShown()) {
                    ViewTransition transition = new BoundsTransition();
                    transition.duration = 220L;
                    transition.interpolator = new DecelerateInterpolator();
                    // The transition starts before the width change so the panel's new bounds are
                    // animated over 220 ms.
                    TransitionRunner.beginDelayed(videoActivity.binding.playerRoot, transition);
                    ViewGroup.LayoutParams layoutParams = videoActivity.binding.danmakuInputPanel.getLayoutParams();
                    layoutParams.width = DisplayUtils.dpToPx(168);
                    videoActivity.binding.danmakuInputPanel.setLayoutParams(layoutParams);
                    videoActivity.binding.danmakuInputPanel.setVisibility(0);
                    // Alpha is reset to 0 first so the fade to 1 always runs its full 180 ms, even
                    // if the panel was already visible.
                    videoActivity.binding.danmakuInputPanel.setAlpha(0f);
                    videoActivity.binding.danmakuInputPanel.animate().alpha(1f).setDuration(180L).start();
                    videoActivity.binding.danmakuInputPanel.requestFocus();
                    // Delayed by the transition's 220 ms so the follow-up runs once the bounds
                    // animation has ended.
                    videoActivity.binding.danmakuInputPanel.postDelayed(new VideoActionRunnable(videoActivity, 8), 220L);
                } else {
                    videoActivity.hideDanmakuInput();
                }
                return;
            }
        case 2:
            // The summary needs the history's line name, so without history only a toast is shown.
            if (videoActivity.history == null) {
                ToastHelper.show("\u8bf7\u7b49\u5f85\u5f71\u7247\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210");
            } else {
                // A copy, so the dialog works on its own snapshot of the adapter's episodes.
                ArrayList<Episode> episodes = new ArrayList<>(videoActivity.episodeAdapter.episodes);
                // An empty list also ends with a toast and no dialog.
                if (episodes.isEmpty()) {
                    ToastHelper.show("\u5f53\u524d\u7ebf\u8def\u6ca1\u6709\u53ef\u7f13\u5b58\u7684\u96c6\u6570");
                } else {
                    BottomPanelDialog dialog = new BottomPanelDialog(videoActivity);
                    LinearLayout content = new LinearLayout(videoActivity);
                    content.setOrientation(1);
                    // 20 dp converted to pixels: density 3 gives 60 px.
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
                    // These paddings are raw pixels, not dp.
                    summary.setPadding(0, 8, 0, 12);
                    content.addView(summary);
                    // Insertion-ordered and duplicate-free. It starts with the episodes already
                    // marked selected and is then kept in step by each box's listener.
                    LinkedHashSet<Episode> selected = new LinkedHashSet<>();
                    GridLayout grid = new GridLayout(videoActivity);
                    grid.setColumnCount(4);
                    ArrayList<CheckButton> boxes = new ArrayList<>();
                    for (Episode episode : episodes) {
                        CheckButton box = new CheckButton(videoActivity, null);
                        box.setText(episode.getName());
                        box.setSingleLine(true);
                        box.setEllipsize(TextUtils.TruncateAt.END);
                        box.setChecked(episode.isSelected());
                        if (box.isChecked()) {
                            selected.add(episode);
                        }
                        box.setOnCheckedChangeListener(new EpisodeCheckListener(selected, episode));
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        // Width 0 with column weight 1 splits the 4 columns evenly.
                        // Integer.MIN_VALUE is GridLayout.UNDEFINED, so boxes are placed in order.
                        params.width = 0;
                        params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0F);
                        grid.addView(box, params);
                        boxes.add(box);
                    }
                    ScrollView scroll = new ScrollView(videoActivity);
                    scroll.addView(grid);
                    // Height 0 with weight 1 lets the scroll view take the remaining height, so
                    // the buttons below stay on screen.
                    content.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                    ViewGroup shortcuts = new LinearLayout(videoActivity);
                    String[] labels = {"\u5f53\u524d\u96c6", "\u5168\u9009", "\u6e05\u7a7a"};
                    for (int index = 0; index < 3; index++) {
                        String label = labels[index];
                        MaterialButton button = new MaterialButton(videoActivity, null, R.attr.materialButtonOutlinedStyle);
                        button.setText(label);
                        // Each shortcut button passes its own label together with the shared boxes
                        // and episode list.
                        button.setOnClickListener(new MultiClickListener(2, label, boxes, episodes));
                        shortcuts.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
                    }
                    content.addView(shortcuts);
                    MaterialButton startButton = new MaterialButton(videoActivity);
                    startButton.setText("\u5f00\u59cb\u7f13\u5b58");
                    // The start button receives the selected set and the dialog itself.
                    startButton.setOnClickListener(new MultiClickListener(3, videoActivity, selected, dialog));
                    content.addView(startButton, new LinearLayout.LayoutParams(-1, -2));
                    dialog.setContentView(content);
                    dialog.setOnShowListener(new SheetShowListener(videoActivity, dialog, 0));
                    dialog.show();
                }
            }
            return;
        case 3:
            videoActivity.onEpisodesClicked();
            return;
        case 4:
            {
                String input = videoActivity.binding.danmakuInput.getText().toString().trim();
                // An empty trimmed input falls back to the video title as the search keyword.
                String keyword = input.isEmpty() ? videoActivity.getVideoTitle() : input;
                DanmakuSearchDialog searchDialog = new DanmakuSearchDialog();
                searchDialog.keyword = keyword;
                // If a search dialog is already shown, the new one is dropped, so repeated taps
                // don't stack dialogs.
                for (FragmentNode fragment : (List<FragmentNode>) videoActivity.getFragmentHost().store.getFragments()) {
                    if (fragment instanceof DanmakuSearchDialog) {
                        return;
                    }
                }
                searchDialog.show(videoActivity.getFragmentHost(), null);
                return;
            }
        case 5:
            // Posting needs a signed-in user; otherwise the login screen opens instead.
            if (!UserSession.isLoggedIn()) {
                LoginActivity.start(videoActivity);
            } else {
                History history = videoActivity.history;
                String name = history == null ? videoActivity.getVideoTitle() : history.getVodName();
                History current = videoActivity.history;
                // Without history, the picture comes from the "pic" intent extra, or "" when it is
                // absent.
                String pic = current == null ? Objects.toString(videoActivity.getIntent().getStringExtra("pic"), "")
                        : current.getVodPic();
                ActivityFragmentHost fragmentHost = videoActivity.getFragmentHost();
                PostComposerDialog.newInstance(name, pic, videoActivity.getVodId(), videoActivity.getSourceKey(),
                        videoActivity.binding.introText.getText() != null ? videoActivity.binding.introText.getText().toString() : "")
                        .show(fragmentHost, "PostComposerDialog");
            }
            return;
        case 6:
            videoActivity.resetHideTimer();
            if (videoActivity.playerHost.controller.player.isPlaying()) {
                videoActivity.videoView.pause();
            } else {
                // playRequested is set before either start path runs.
                videoActivity.playRequested = true;
                // An ended video is replayed rather than started.
                if (videoActivity.playerHost.controller.isEnded()) {
                    videoActivity.navigator.replay();
                } else {
                    videoActivity.startPlayback();
                }
            }
            return;
        case 7:
            videoActivity.resetHideTimer();
            videoActivity.navigator.playNext(true);
            return;
        case 8:
            {
                videoActivity.resetHideTimer();
                EpisodeNavigator navigator = videoActivity.navigator;
                History history = ((EpisodeState) navigator.source).history;
                // With isRevPlay the step goes through playForward; otherwise it goes through
                // playBackward, with a different second flag.
                if (history != null && history.isRevPlay()) {
                    navigator.playForward(true, true);
                } else {
                    navigator.playBackward(true, false);
                }
                return;
            }
        case 9:
            {
                PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog();
                optionsDialog.binding = videoActivity.binding;
                optionsDialog.danmakuController = videoActivity.danmakuController;
                optionsDialog.controller = videoActivity.playerHost.controller;
                for (FragmentNode fragment : (List<FragmentNode>) videoActivity.getFragmentHost().store.getFragments()) {
                    if (fragment instanceof PlayerOptionsDialog) {
                        return;
                    }
                }
                optionsDialog.show(videoActivity.getFragmentHost(), null);
                return;
            }
        case 10:
            videoActivity.onOptionsClicked();
            return;
        case 11:
            {
                videoActivity.resetHideTimer();
                // Fullscreen is toggled before the orientation is chosen from the current display
                // state.
                videoActivity.setFullscreen(!videoActivity.fullscreen);
                // ActivityInfo values: 12 is user portrait, 2 follows the user setting on
                // television, and 6 is sensor landscape when not already landscape.
                int orientation = 12;
                if (DeviceInfo.isTelevision(videoActivity)) {
                    orientation = 2;
                } else if (!DisplayUtils.isLandscape(videoActivity)) {
                    orientation = 6;
                }
                videoActivity.setRequestedOrientation(orientation);
                return;
            }
        case 12:
            {
                // Same toggle as action 1, but without opening the input panel.
                Prefs.put(!PlayerSettings.isDanmakuShown(), "danmaku_show");
                videoActivity.binding.danmakuToggle.setSelected(PlayerSettings.isDanmakuShown());
                videoActivity.refreshDanmakuState();
                PlaybackController playbackController = videoActivity.playerHost.controller;
                boolean shown = PlayerSettings.isDanmakuShown();
                if (playbackController.danmakuEnabled != shown) {
                    playbackController.danmakuEnabled = shown;
                    playbackController.danmakuHost.views.forEach(new FlagSetter(0, shown));
                }
                return;
            }
        case 13:
            videoActivity.onEpisodesClicked();
            return;
        case 14:
            VideoActivity.onMoreClicked(videoActivity, view);
            return;
        case 15:
            {
                int scaleIndex = videoActivity.getScaleIndex();
                String[] scales = DisplayUtils.getStringArray(R.array.select_scale);
                ZoomController scaleController = videoActivity.zoomController;
                // A zoomed view is reset first. Only at scale 1 does the tap step to the next
                // scale, wrapping after the last: index 3 of 4 goes to 0.
                if (scaleController.scale != 1.0F) {
                    scaleController.resetScale();
                } else {
                    videoActivity.applyScale(scaleIndex != scales.length - 1 ? scaleIndex + 1 : 0);
                }
                videoActivity.resetHideTimer();
                return;
            }
        case 16:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // A null controller is treated like one without super-resolution support and gets
                // the toast.
                if (playbackController != null && playbackController.sharedHandler.capabilities().supportsSuperResolution()) {
                    PlaybackController current = videoActivity.playerHost.controller;
                    VideoActionRunnable onClosed = new VideoActionRunnable(videoActivity, 9);
                    FragmentHost fragmentHost = videoActivity.getFragmentHost();
                    Iterator iterator = fragmentHost.store.getFragments().iterator();
                    // The dialog opens only if none is shown yet; controls are hidden in both
                    // cases.
                    do {
                        if (!iterator.hasNext()) {
                            new SuperResolutionDialogFragment(current, onClosed).show(fragmentHost, "super_resolution");
                            break;
                        }
                    } while (!((FragmentNode) iterator.next() instanceof SuperResolutionDialogFragment));
                    videoActivity.hideControls();
                    return;
                }
                ToastHelper.show("\u5f53\u524d\u64ad\u653e\u5185\u6838\u4e0d\u652f\u6301\u8d85\u5206\u8fa8\u7387");
                return;
            }
        case 17:
            videoActivity.onEpisodesClicked();
            return;
        case 18:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                FragmentHost fragmentHost = videoActivity.getFragmentHost();
                Iterator iterator = fragmentHost.store.getFragments().iterator();
                FragmentNode fragment;
                do {
                    if (!iterator.hasNext()) {
                        if (!TimeFormats.useCompactLayout(videoActivity)) {
                            new WideBottomSheet(playbackController, true).show(fragmentHost, null);
                        } else {
                            new NarrowBottomSheet(playbackController, true).show(fragmentHost, null);
                        }
                        break;
                    }
                    fragment = (FragmentNode) iterator.next();
                } while (!(fragment instanceof WideBottomSheet) && !(fragment instanceof NarrowBottomSheet));
                videoActivity.hideControls();
                return;
            }
        case 19:
            videoActivity.navigator.replay();
            return;
        case 20:
            videoActivity.onReloadClicked();
            return;
        case 21:
            {
                DialogFragment quickSettings = new QuickSettingsDialog();
                Iterator iterator = videoActivity.getFragmentHost().store.getFragments().iterator();
                do {
                    if (!iterator.hasNext()) {
                        quickSettings.show(videoActivity.getFragmentHost(), null);
                        break;
                    }
                } while (!((FragmentNode) iterator.next() instanceof QuickSettingsDialog));
                videoActivity.hideControls();
                return;
            }
        case 22:
            // Unlike the other dialogs, this one has no check for an instance already shown.
            PlayerEngineDialog.showEngineDialog(videoActivity,
                    (MaterialTextView) ((PlayerControlsBinding) videoActivity.binding.controlPanel.panel).actionPanel,
                    videoActivity.playerHost.controller);
            videoActivity.hideControls();
            return;
        case 23:
            {
                videoActivity.modeSwitcher.pendingMode = null;
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // decodeMode 1 switches to 0; any other value switches to 1.
                playbackController.setDecodeMode((playbackController.decodeMode == 1 ? 1 : 0) ^ 1);
                videoActivity.resetHideTimer();
                return;
            }
        case 24:
            {
                long position = videoActivity.playerHost.controller.player.getCurrentPosition();
                long duration = videoActivity.playerHost.controller.player.getDuration();
                // Nothing is set at position 0 or without a positive duration.
                if (position > 0L && duration > 0L) {
                    long remaining = duration - position;
                    // The allowed skip window grows with the video length.
                    if (remaining <= (duration < 900_000L ? 180_000L : (duration < 1_800_000L ? 360_000L : 600_000L))) {
                        videoActivity.setOutroSkip(remaining);
                    }
                }
                videoActivity.resetHideTimer();
                return;
            }
        case 25:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                // Switches between 1 and 0 based on the current looping state; the indicator then
                // reads isLooping after the change.
                int repeatMode = !playbackController.isLooping() ? 1 : 0;
                playbackController.player.setRepeatMode(repeatMode);
                ((MaterialTextView) ((PlayerControlsBinding) videoActivity.binding.controlPanel.panel).progressPanel)
                        .setSelected(videoActivity.playerHost.controller.isLooping());
                return;
            }
        case 26:
            {
                long position = videoActivity.playerHost.controller.player.getCurrentPosition();
                long duration = videoActivity.playerHost.controller.player.getDuration();
                if (position > 0L && duration > 0L
                        && position <= (duration < 900_000L ? 180_000L : (duration < 1_800_000L ? 360_000L : 600_000L))) {
                    videoActivity.setIntroSkip(position);
                }
                videoActivity.resetHideTimer();
                return;
            }
        case 27:
            {
                PlaybackController playbackController = videoActivity.playerHost.controller;
                FragmentHost fragmentHost = videoActivity.getFragmentHost();
                Iterator iterator = fragmentHost.store.getFragments().iterator();
                FragmentNode fragment;
                do {
                    if (!iterator.hasNext()) {
                        if (!TimeFormats.useCompactLayout(videoActivity)) {
                            new HalfWidthPanelFragment(playbackController).show(fragmentHost, null);
                        } else {
                            new FullWidthPanelFragment(playbackController).show(fragmentHost, null);
                        }
                        break;
                    }
                    fragment = (FragmentNode) iterator.next();
                } while (!(fragment instanceof HalfWidthPanelFragment) && !(fragment instanceof FullWidthPanelFragment));
                videoActivity.hideControls();
                return;
            }
        case 28:
            {
                TextView intro = videoActivity.binding.introText;
                // Any max-lines value other than 3, including the expanded one, goes back to 3.
                intro.setMaxLines(intro.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
                return;
            }
        default:
            {
                EditionDialog editionDialog = new EditionDialog();
                editionDialog.presenter = videoActivity.playerHost.controller;
                Iterator iterator = videoActivity.getFragmentHost().store.getFragments().iterator();
                do {
                    if (!iterator.hasNext()) {
                        editionDialog.show(videoActivity.getFragmentHost(), null);
                        break;
                    }
                } while (!((FragmentNode) iterator.next() instanceof EditionDialog));
                videoActivity.hideControls();
                return;
            }
        }
    }
}
