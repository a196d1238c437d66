/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer type, and onClick switches on that type, casts the target to the class
 * the branch expects and runs the action. The actions cover player track and settings windows,
 * text-field clear and password toggles, dialog cancel and finish, resets of stored audio, danmaku
 * and video settings, text sharing, and per-site checks on a background executor. Several branches
 * write through Prefs or PlayerSettings first and then call the target's refresh and notifyChanged
 * methods, so the visible state follows the stored values.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.solreza.app.R;
import com.solreza.app.bean.Site;
import com.solreza.app.ui.activity.DownloadDetailActivity;
import com.solreza.app.ui.activity.GuessActivity;
import com.solreza.app.ui.activity.LanercActivity;
import com.solreza.app.ui.custom.ProgressLayout;

import j1.AppConstants;
import app.audio.AudioSettingsState;
import app.callback3.ShareFragment;
import app.callback3.UiTaskRunner;
import app.danmaku.DanmakuConfig;
import app.danmaku.DispatchTask;
import app.dialog.FilePickDialog;
import app.dialog.ReceiveDialogFragment;
import app.dialog.SharePayload;
import app.dialog.ShareRequest;
import app.dialog.SiteDialog;
import app.dialog.SourceDialogFragment;
import app.dialog.SubtitleSearchDialog;
import app.discovery.DocumentPicker;
import app.discovery.ExecutorHolder;
import app.fields.ClearController;
import app.fields.PasswordField;
import app.fields.SearchField;
import app.fragment.ActivityLauncher;
import fragments.FragmentManagerImpl;
import app.fragments.PopAction;
import app.intents.IntentUtils;
import recycler.ItemAdapter;
import media.MediaPlayer;
import media.TrackParameters;
import app.model.PairConsumer;
import app.danmaku.DanmakuStyleHost;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.settings.CollectFragment;
import app.settings.SearchFragment;
import app.sheet.CancelableDialog;
import app.download.DownloadController;
import video.RequestType;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.SiteAdapter;

import audio.dynamics.GainRange;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 21 have their own cases, and any other value
     * falls to the switch-toggle default.
     */
    public final int type;
    /**
     * The object each branch casts and acts on; its class must match the type, or the click throws
     * ClassCastException.
     */
    public final Object target;


    /**
     * Both values are fixed here, so one instance always performs the same action on the same
     * target.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    /**
     * Reads both fields into locals once, then runs exactly one branch; every case returns and
     * performs no further dispatch.
     */
    @Override
    public final void onClick(View v) {
        int action = type;
        Object source = target;
        // the type chosen at construction selects which click action runs
        switch (action) {
            case 0:
                PlayerFragment player = (PlayerFragment) source;
                player.setExpanded(!player.expanded);
                return;
            case 1:
                // The track adapter only supplies its owning fragment; all state changes go
                // through that owner's player and settings window.
                PlayerFragment audioOwner = ((TrackSelectionAdapter) source).owner;
                MediaPlayer audioPlayer;
                // When there is no player or command 29 is unavailable, the click does nothing and
                // the settings window stays open.
                if ((audioPlayer = audioOwner.player) != null && audioPlayer.isCommandAvailable(29)) {
                    TrackParameters audioParameters = audioOwner.player.getTrackParameters();
                    String deviceInfo = AppConstants.DEVICE_INFO;
                    // Clears overrides for track type 1 and re-enables that type, so the player
                    // goes back to automatic selection for it.
                    audioOwner.player.setTrackParameters(audioParameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    // Slot 1 of the settings sub-texts is relabelled with the auto string so the
                    // menu reflects the reset before the window closes.
                    audioOwner.settingsAdapter.subTexts[1] = audioOwner.getResources().getString(R.string.exo_track_selection_auto);
                    audioOwner.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                ListItemHolder holder = (ListItemHolder) source;
                PlayerFragment holderOwner = holder.owner;
                // Stays -1 unless the holder is bound, attached to a RecyclerView that has an
                // adapter, and has a valid adapter position.
                int position = -1;
                if (holder.bindingAdapter != null) {
                    RecyclerView recyclerView = holder.ownerRecyclerView;
                    if (recyclerView != null) {
                        ItemAdapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.ownerRecyclerView.K(holder);
                            if (adapterPosition != -1) {
                                // Converts the global adapter position into one relative to the
                                // holder's binding adapter, so row 0 and row 1 mean this adapter's
                                // rows.
                                position = adapter.findRelativePosition(holder.bindingAdapter, holder, adapterPosition);
                            }
                        }
                    }
                }
                // Row 0 opens the option list and row 1 the track list, both anchored to the same
                // view; any other row, or -1 from an unbound holder, just closes the window.
                if (position == 0) {
                    holderOwner.showSettingsWindow(holderOwner.optionAdapter, holderOwner.anchorView);
                } else if (position == 1) {
                    holderOwner.showSettingsWindow(holderOwner.trackAdapter, holderOwner.anchorView);
                } else {
                    holderOwner.settingsWindow.dismiss();
                }
                return;
            case 3:
                PlayerFragment textOwner = ((TrackSelectionAdapter) source).owner;
                MediaPlayer textPlayer;
                if ((textPlayer = textOwner.player) != null && textPlayer.isCommandAvailable(29)) {
                    // Drops overrides for track type 3 and clears text preferences, role flags and
                    // text flags in one rebuild, so no explicit text choice remains.
                    textOwner.player.setTrackParameters(textOwner.player.getTrackParameters().buildUpon().clearOverridesOfType(3).clearTextPreferences().clearTextRoleFlags().ignoreTextFlags().build());
                    textOwner.settingsWindow.dismiss();
                    return;
                }
                return;
            case 4:
                OverflowAnimator animator = (OverflowAnimator) source;
                // The hide timeout restarts on every click, even when the view id matches neither
                // button.
                animator.resetTimeout();
                if (v.getId() == R.id.exo_overflow_show) {
                    animator.showAnimator.start();
                    return;
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    animator.hideAnimator.start();
                    return;
                } else {
                    return;
                }
            case 5:
                CancelableDialog dialog = (CancelableDialog) source;
                // Clicks only act while the dialog is cancelable and showing; otherwise they are
                // ignored.
                if (dialog.cancelable && dialog.isShowing()) {
                    // The theme's windowCloseOnTouchOutside attribute is read once, defaulting to
                    // true, and the flag records that it is cached so later clicks skip the
                    // lookup.
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = a.getBoolean(0, true);
                        // The TypedArray is recycled immediately after its single boolean is read.
                        a.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                SearchField searchField = (SearchField) source;
                EditText editText = searchField.editText;
                // Without an attached EditText the click is ignored and the clear icon is not
                // refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves to the field only if the clicked clear view held it, so the
                    // keyboard target stays inside this field.
                    if (v.hasFocus()) {
                        searchField.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshing after the clear lets the icon reflect the now-empty text.
                    searchField.refreshClearIcon();
                    return;
                }
                return;
            case 7:
                ClearController clear = (ClearController) source;
                clear.handleClick();
                return;
            case 8:
                PasswordField passwordField = (PasswordField) source;
                TextView passwordView = passwordField.textView;
                if (passwordView != null) {
                    // The cursor end is captured before the toggle and restored afterwards, so the
                    // caret does not jump when the transformation changes.
                    int selectionEnd = passwordField.textView.getSelectionEnd();
                    boolean hidden = false;
                    TextView current;
                    if ((current = passwordField.textView) != null) {
                        // Hidden means the current transformation is a
                        // PasswordTransformationMethod; removing it shows the text, otherwise
                        // masking is applied.
                        if (current.getTransformationMethod() instanceof PasswordTransformationMethod)  {
                            hidden = true;
                        }
                    } 
                    if (hidden) {
                        passwordField.textView.setTransformationMethod(null);
                    } else {
                        passwordField.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative selection end means there was no cursor, so nothing is restored.
                    if (selectionEnd >= 0) {
                        ((android.widget.EditText) passwordField.textView).setSelection(selectionEnd);
                    }
                    // The toggle icon is refreshed last so it matches the new masking state.
                    passwordField.refreshToggleIcon();
                    return;
                }
                return;
            case 9:
                Activity downloadActivity = (DownloadDetailActivity) source;
                int downloadPosition = DownloadDetailActivity.DEFAULT_POSITION;
                downloadActivity.finish();
                return;
            case 10:
                GuessActivity guessActivity = (GuessActivity) source;
                int guessIndex = GuessActivity.DEFAULT_INDEX;
                guessActivity.finish();
                return;
            case 11:
                LanercActivity lanercActivity = (LanercActivity) source;
                String[] titles = LanercActivity.rankTabTitles;
                ((ProgressLayout) lanercActivity.binding.profite).setState(2);
                ExecutorHolder.executeNetwork(new UiTaskRunner(lanercActivity, 0));
                return;
            case 12:
                AudioSettingsState audioState = (AudioSettingsState) source;
                // The modified flag is cleared first, whichever page is reset.
                audioState.setModified(false);
                // The reset depends on the page shown: page 0 resets the preset, 1 the custom
                // levels, 2 the selection and 3 the effect values.
                switch (audioState.page) {
                    case 0:
                        // Preset 0 is stored, then preset, level views and listeners are refreshed
                        // in that order.
                        PlayerSettings.setAudioPreset(0);
                        audioState.refreshPreset();
                        audioState.refreshLevels();
                        audioState.notifyChanged();
                        break;
                    case 1:
                        // Flat levels are saved only when the range has steps. In that
                        // case the preset moves to 13, but only while audio processing is enabled.
                        if (!((GainRange) audioState.levels).isDisabled()) {
                            GainRange gl = (GainRange) audioState.levels;
                            PlayerSettings.saveAudioCustomLevels(gl, com.bumptech.glide.i.t(0, gl));
                            if (PlayerSettings.isAudioEnabled()) {
                                PlayerSettings.setAudioPreset(13);
                            }
                            audioState.refreshPreset();
                            audioState.refreshLevels();
                            audioState.notifyChanged();
                        }
                        break;
                    case 2:
                        // Selection goes back to index 0 and only the selection view is refreshed;
                        // no listener is notified on this page.
                        audioState.setSelection(0);
                        audioState.refreshSelection();
                        break;
                    case 3:
                        // Each clamp here works on constants, so the stored value is fixed: for
                        // example min(100, max(0, 0)) is 0, min(0, max(0, -1200)) is 0, and
                        // min(100, max(0, -100)) is 0.
                        Prefs.put(Integer.valueOf((int) Math.min(100L, Math.max(0L, 0L))), "audio_stability");
                        Prefs.put(Integer.valueOf((int) Math.min(100L, Math.max(0L, 0L))), "audio_dialogue");
                        Prefs.put(Integer.valueOf((int) Math.min(1200L, Math.max(0L, 0L))), "audio_boost");
                        Prefs.put(Integer.valueOf((int) Math.min(0L, Math.max(0L, -1200L))), "audio_preamp");
                        // Loudness is switched off alongside the zeroed gains, balance and preamp
                        // before the channel mode is written.
                        Prefs.put(Boolean.FALSE, "audio_loudness");
                        Prefs.put(Integer.valueOf((int) Math.min(1200L, Math.max(0L, 0L))), "audio_center_gain");
                        Prefs.put(Integer.valueOf((int) Math.min(100L, Math.max(0L, -100L))), "audio_balance");
                        Prefs.put(com.bumptech.glide.h_2.y(0), "audio_channel_mode");
                        // Effects, gains and channel views are refreshed only after every key has
                        // been written, so they read a complete set.
                        audioState.refreshEffects();
                        audioState.refreshGains();
                        audioState.refreshChannels();
                        audioState.notifyChanged();
                        break;
                }
                return;
            case 13:
                DanmakuStyleHost styleHost = (DanmakuStyleHost) source;
                // Pages 0, 2 and 3 delegate the reset to PlayerSettings, while page 1 writes the
                // timing keys directly.
                switch (styleHost.page) {
                    case 0:
                        PlayerSettings.applyDanmakuStyle();
                        styleHost.refreshStyle();
                        styleHost.notifyChanged();
                        break;
                    case 1:
                        DanmakuConfig config = DanmakuConfig.DEFAULT;
                        // The default config values are clamped before storing: duration to
                        // 3000–15000, fixed duration to 2000–10000 and offset to ±300000; a
                        // default duration of 20000 would be stored as 15000.
                        Prefs.put(Long.valueOf(Math.min(15000L, Math.max(config.duration, 3000L))), "danmaku_duration");
                        Prefs.put(Long.valueOf(Math.min(10000L, Math.max(config.fixedDuration, 2000L))), "danmaku_fixed_duration");
                        Prefs.put(Long.valueOf(Math.min(300000L, Math.max(config.timeOffset, -300000L))), "danmaku_time_offset");
                        styleHost.refreshTiming();
                        styleHost.notifyChanged();
                        break;
                    case 2:
                        PlayerSettings.applyDanmakuLimits();
                        styleHost.refreshLimits();
                        styleHost.notifyChanged();
                        break;
                    case 3:
                        PlayerSettings.applyDanmakuVisibility();
                        styleHost.refreshVisibility();
                        // The visibility reset also refreshes the preview, so the sample rendering
                        // reflects the restored settings.
                        styleHost.refreshPreview();
                        styleHost.notifyChanged();
                        break;
                }
                return;
            case 14:
                SharePayload payload = (SharePayload) source;
                // The payload's host must be a ShareRequest and is then used as a ShareFragment to
                // launch the chooser.
                ShareRequest request = (ShareRequest) payload.requireHost();
                String title = payload.title;
                String text = payload.text;
                LinkedHashMap headers = payload.headers;
                ShareFragment fragment = (ShareFragment) request;
                // Null or empty text skips sharing entirely, but the request is still marked
                // handled and the payload dismissed below.
                if (text != null && !text.isEmpty()) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.addFlags(268435456);
                        intent.putExtra("android.intent.extra.TEXT", text);
                        Bundle headerBundle = new Bundle();
                        if (headers != null) {
                            // Each header entry is copied into a Bundle by PairConsumer and sent
                            // with the intent under extra_headers.
                            headers.forEach(new PairConsumer(headerBundle, 0));
                        }
                        intent.putExtra("extra_headers", headerBundle);
                        // The same title goes into both the title and name extras.
                        intent.putExtra("title", (CharSequence) title).putExtra("name", (CharSequence) title);
                        intent.setType("text/plain");
                        // Wrapping the send intent in a chooser lets the user pick the receiving
                        // app.
                        Intent chooser = IntentUtils.createChooser(intent);
                        fragment.startActivity(chooser);
                    } catch (Exception e) {
                    }
                }
                fragment.setShareHandled(true);
                payload.dismiss();
                return;
            case 15:
                ActivityLauncher launcher = ((FilePickDialog) source).launcher;
                new DocumentPicker(launcher).launch(new String[]{"*/*"});
                return;
            case 16:
                ((ReceiveDialogFragment) source).openVideo();
                return;
            case 17:
                SiteDialog siteDialog = (SiteDialog) source;
                // The pendingRefresh flag stops a second click from starting another round of
                // checks while one is running.
                if (!siteDialog.pendingRefresh) {
                    siteDialog.pendingRefresh = true;
                    ((MaterialButton) siteDialog.binding.owner).setEnabled(false);
                    ((MaterialButton) siteDialog.binding.owner).setText("检测中");
                    ((TextView) siteDialog.binding.surface).setText("正在检测 0/" + siteDialog.adapter.sites.size());
                    // Both counters are shared by every task and callback in this round, so
                    // progress can be counted across threads.
                    final AtomicInteger doneCount = new AtomicInteger();
                    final AtomicInteger finishedCount = new AtomicInteger();
                    Iterator<Site> siteIterator = siteDialog.adapter.sites.iterator();
                    while (siteIterator.hasNext()) {
                        final Site site = siteIterator.next();
                        DispatchRunnable onFinished = new DispatchRunnable(21, siteDialog, doneCount, finishedCount);
                        SiteAdapter siteAdapter = siteDialog.adapter;
                        // Each site is marked as checking in the adapter's key status map, and its
                        // row is redrawn when the site is found in the list.
                        siteAdapter.keyStatus.put(site.getKey(), "检测中…");
                        int idx = siteAdapter.sites.indexOf(site);
                        if (idx >= 0) {
                            siteAdapter.notifier.notifyItemRangeChanged(idx, 1);
                        }
                        DispatchTask task = new DispatchTask(8, siteDialog, site, finishedCount, onFinished);
                        // One task per site runs on the image executor, so checks proceed in
                        // parallel and report back through the shared counters and the onFinished
                        // callback.
                        ExecutorHolder.imageExecutor.execute(task);
                    }
                    return;
                }
                return;
            case 18:
                SubtitleSearchDialog subtitleDialog = (SubtitleSearchDialog) source;
                SourceDialogFragment sourceDialog = new SourceDialogFragment();
                FragmentManagerImpl childManager = subtitleDialog.getChildFragmentManager();
                // The source dialog is shown through the child fragment manager, so it is owned by
                // the subtitle dialog.
                sourceDialog.show(childManager, null);
                return;
            case 19:
                DownloadController controller = (DownloadController) source;
                PlaybackController playback = (PlaybackController) controller.host;
                // The modified flag is cleared before either reset path runs.
                controller.setModified(false);
                // Page 0 resets to preset 0; any other page applies the identity adjustment
                // instead, and moves the preset to 13 only while video processing is enabled.
                if (controller.page == 0) {
                    PlayerSettings.setVideoPreset(0);
                    controller.refreshPreset();
                    controller.refreshValues();
                    controller.notifyChanged();
                    // The renderer effects are updated and the settings applied only while the
                    // controller is active; otherwise only the stored values and views change.
                    if (controller.isActive()) {
                        playback.handler.getRenderer().updateVideoEffects();
                        playback.applySettings();
                        return;
                    }
                    return;
                }
                PlayerSettings.applyVideoAdjustment(RequestType.IDENTITY);
                if (PlayerSettings.isVideoEnabled()) {
                    PlayerSettings.setVideoPreset(13);
                }
                controller.refreshPreset();
                controller.refreshValues();
                controller.notifyChanged();
                if (controller.isActive()) {
                    playback.handler.getRenderer().updateVideoEffects();
                    playback.applySettings();
                    return;
                }
                return;
            case 20:
                CollectFragment collectFragment = (CollectFragment) source;
                Bundle result = new Bundle();
                result.putBoolean("edit", true);
                // The result bundle carries edit set to true under the result key and is posted
                // before the pop, so the parent receives it as this fragment leaves.
                collectFragment.getParentFragmentManager().setFragmentResult("result", result);
                FragmentManagerImpl parentManager = collectFragment.getParentFragmentManager();
                PopAction popAction = new PopAction(parentManager, -1, 0);
                // The pop runs as a queued fragment-manager action rather than immediately.
                parentManager.enqueueAction(popAction, false);
                return;
            case 21:
                MultiTypeAdapter suggestions = ((SearchFragment) source).suggestionAdapter;
                List items = (List) suggestions.items;
                // The suggestion list is emptied in place and the adapter refreshed, then the
                // history view is shown by setting its visibility to 0.
                items.clear();
                suggestions.refresh();
                ((SearchFragment) suggestions.host).setHistoryVisibility(0);
                // The saved keyword is overwritten as well, so the cleared search is not restored
                // later.
                Prefs.put("", "keyword");
                return;
            default:
                // Any type without its own case treats the target as a MaterialSwitch and flips
                // it, so a bad type still throws here if the target is not a switch.
                MaterialSwitch materialSwitch = (MaterialSwitch) source;
                materialSwitch.toggle();
                return;
        }
    }


}
