/*
 * Bundles many single-method callbacks into one class. Each instance holds a target and a kind,
 * and every interface method casts target to the type its kind expects before acting on it. The
 * branches cover bitmap scaling, a media controller's connection result and position updates,
 * slider label text, activity results for several dialogs, chip-group selection, subtitle search
 * submits and source-switch results. Methods with a single behaviour ignore kind, so pairing
 * target and kind correctly is up to the caller; a mismatch fails with ClassCastException at the
 * cast. Instances keep no state beyond the two final fields.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.VideoActivity;

import activityresult.ActivityResult;
import activityresult.LaunchResultCallback;
import app.callbacks.ComponentHolder;
import collect.ItemList;
import kotlin.Unit;
import app.discovery.DeviceScanner;
import app.discovery.DocumentPicker;
import app.discovery.ExecutorHolder;
import app.discovery.HostProbe;
import app.discovery.StorageUtils;
import app.discovery.TimeFormats;
import app.download.DownloadController;
import app.fragment.PendingCancel;
import app.fragment.ResultListener;
import app.handle.Handle;
import app.handle.HandleOwner;
import app.holder.WrapperHolder;
import app.image.BitmapUtils;
import recycler.ItemAdapter;
import listeners.ChipGroupListener;
import app.media.ResourceHolder;
import app.os.CancelListener;
import app.playback.PlaybackController;
import g1.CommandSet;
import app.player.MediaEntry;
import app.playersettings.PlayerSettings;
import app.predicate.MatchPredicate;
import app.prefs.Prefs;
import app.primitive.DimensionFilter;
import app.media.session.QueryTextListener;
import app.session.ButtonEntry;
import app.session.ClientInfo;
import session.SessionResult;
import app.session.CommandSpec;
import app.session.ConnectState;
import app.session.ControllerAction;
import app.session.ControllerHost;
import app.session.PositionState;
import app.session.PositionStates;
import app.session.SessionBinder;
import app.session.SessionConnector;
import app.session.SessionDispatcher;
import app.session.SessionHandle;
import app.session.SessionImpl;
import app.session.SessionState;
import app.session.SessionStateCallback;
import app.session.SessionTask;
import app.session.TokenInfo;
import app.settings.PlayerSettingsFragment;
import app.settings.SearchFragment;
import app.slider.ValueFormatter;
import app.style.DanmakuStyleHost;
import app.transform.Transform;
import app.ui.binding.ChipSectionBinding;
import app.ui.binding.ComponentWrapper;
import app.ui.binding.FilterPanelBinding;
import app.ui.binding.MainLayoutBinding;
import logging.Logger;
import app.util.ResultConsumer;
import app.presenter.TrackPresenter;
import video.RequestType;

import java.util.ArrayList;
import java.util.function.Function;

public final class CallbackDispatcher implements LaunchResultCallback, ValueFormatter, androidx.lifecycle.f0,
        QueryTextListener, ChipGroupListener, ControllerAction, Transform, SessionTask, SessionStateCallback,
        ResultListener, CancelListener, HandleOwner {

    /**
     * Selects the branch in methods that switch on it; apply, execute, run, format, onLaunchResult
     * and onCheckedChanged fall to their default branch for any value they do not list.
     */
    public final int kind;
    /**
     * Cast on each call to the type the invoked method and kind expect.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        // The result key is ignored; only an "edit" flag set to true in the bundle raises the
        // keyboard for the search field.
        SearchFragment searchFragment = (SearchFragment) target;
        if (bundle.getBoolean("edit", false)) {
            TimeFormats.showKeyboard((TextInputEditText) searchFragment.binding.stringValues);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            // Kind 14 reports the throwable to the connector and yields FALSE as the transform's
            // result.
            case 14:
                SessionConnector.onFailure((SessionConnector) target, (Throwable) obj);
                return Boolean.FALSE;
            case 18: {
                ComponentWrapper componentWrapper = (ComponentWrapper) target;
                Bitmap bitmap = (Bitmap) obj;
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                DimensionFilter filter = (DimensionFilter) componentWrapper.second;
                // The bitmap is rescaled only when its larger side matches the filter; otherwise
                // it is returned as is and, unlike the default branch, is not normalized.
                if (filter.matches(Math.max(height, width))) {
                    // Each side that matches loses one pixel: for a 1080×1920 bitmap where only
                    // 1920 matches, the result is 1080×1919.
                    int scaledHeight = filter.matches(height) ? height - 1 : height;
                    bitmap = BitmapUtils.normalize(Bitmap.createScaledBitmap(bitmap,
                            filter.matches(width) ? width - 1 : width, scaledHeight, true));
                }
                return bitmap;
            }
            default: {
                ResourceHolder resourceHolder = (ResourceHolder) target;
                Bitmap bitmap = (Bitmap) obj;
                int width = bitmap.getWidth();
                int size = resourceHolder.size;
                // Bitmaps already within size on both sides skip scaling but are still normalized.
                if (width > size || bitmap.getHeight() > size) {
                    int width2 = bitmap.getWidth();
                    int height2 = bitmap.getHeight();
                    float maxSize = size;
                    float scaledWidth = width2;
                    float scaledHeight = height2;
                    // The smaller ratio keeps the aspect ratio and makes both sides fit: with size
                    // 512 and a 2048×1024 bitmap, min(0.25, 0.5) = 0.25 gives 512×256.
                    float min = Math.min(maxSize / scaledWidth, maxSize / scaledHeight);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (scaledWidth * min), (int) (scaledHeight * min), true);
                }
                return BitmapUtils.normalize(bitmap);
            }
        }
    }

    @Override
    public void execute(SessionHandle sessionHandle) {
        switch (kind) {
            // Kind 12 applies a session's connection result to the controller handle.
            case 12: {
                ConnectState state = (ConnectState) target;
                sessionHandle.getClass();
                SessionBinder binder = state.binder;
                TokenInfo token = sessionHandle.token;
                ControllerHost host = sessionHandle.host;
                // A handle that already has a binder was connected before, so a repeated result
                // releases the host instead of overwriting its state.
                if (sessionHandle.sessionBinder != null) {
                    Logger.warn("MCImplBase",
                            "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
                    host.release();
                } else {
                    ItemList buttonEntries = state.buttonEntries;
                    Bundle extras = state.sessionExtras;
                    // Setting sessionBinder first is what lets the guard above catch any later
                    // result for this handle.
                    sessionHandle.sessionBinder = binder;
                    sessionHandle.playerInfo = state.playerInfo;
                    sessionHandle.sessionActivity = state.sessionActivity;
                    sessionHandle.sessionCommands = state.sessionCommands;
                    // Stores the session's and player's command sets and keeps intersectCommands'
                    // result of the two as availableCommands, which the layout and button
                    // resolution below rely on.
                    CommandSet commands = sessionHandle.availableCommands = sessionHandle.intersectCommands(
                            sessionHandle.sessionPlayerCommands = state.sessionPlayerCommands,
                            sessionHandle.playerCommands = state.playerCommands);
                    ItemList customLayout = sessionHandle.customLayout = state.customLayout;
                    // The inner call computes and stores resolvedLayout, which then feeds
                    // resolveButtons together with the custom layout, extras, both command sets
                    // and the interface version.
                    sessionHandle.resolvedButtons = SessionHandle.resolveButtons(
                            sessionHandle.resolvedLayout = SessionHandle.resolveLayout(
                                    sessionHandle.commandButtons = state.commandButtons, customLayout,
                                    sessionHandle.sessionCommands, commands, extras),
                            sessionHandle.customLayout, state.sessionExtras, sessionHandle.sessionCommands,
                            sessionHandle.availableCommands, state.interfaceVersion);
                    DanmakuStyleHost commandMap = new DanmakuStyleHost(4);
                    // Collects only button entries whose command exists and has code 0, keyed by
                    // the command's action.
                    for (int i = 0; i < buttonEntries.size(); i++) {
                        ButtonEntry entry = (ButtonEntry) buttonEntries.get(i);
                        CommandSpec command = entry.command;
                        if (command != null && command.code == 0) {
                            commandMap.put(command.action, entry);
                        }
                    }
                    commandMap.build(true);
                    MediaSession.Token platformToken = state.platformToken;
                    // The connection state's platform token wins; the token's implementation is
                    // asked only when the state has none, and no platform MediaController is made
                    // if both are null.
                    if (platformToken == null) {
                        platformToken = token.impl.getPlatformToken();
                    }
                    if (platformToken != null) {
                        sessionHandle.platformController = new MediaController(sessionHandle.context, platformToken);
                    }
                    // linkToDeath throws RemoteException when the remote binder is already gone;
                    // the host is then released and notifyConnected is never reached.
                    try {
                        binder.asBinder().linkToDeath(sessionHandle.deathRecipient, 0);
                    } catch (RemoteException e) {
                        host.release();
                        return;
                    }
                    // The connected token takes uid and package from the original token, and
                    // version, binder, extras and options from the connection state, plus the
                    // chosen platform token.
                    sessionHandle.connectedToken = new TokenInfo(token.impl.getUid(), state.version,
                            state.interfaceVersion, token.impl.getPackageName(), state.binder, state.tokenExtras,
                            platformToken, state.tokenOptions);
                    sessionHandle.sessionExtras = extras;
                    host.notifyConnected();
                }
                return;
            }
            default: {
                PositionState positionState = (PositionState) target;
                // Pushed position updates are dropped while disconnected or while pendingChanges
                // holds entries.
                if (sessionHandle.isConnected() && sessionHandle.pendingChanges.isEmpty()) {
                    PositionState current = sessionHandle.playerInfo.positionState;
                    // Only a strictly newer event time can replace the state, and canReplace must
                    // agree: with a current time of 100, an update at 150 can apply, while one at
                    // 100 or 90 is ignored.
                    if (current.eventTime < positionState.eventTime && PositionStates.canReplace(positionState, current)) {
                        sessionHandle.playerInfo = sessionHandle.playerInfo.withPositionState(positionState);
                    }
                }
                return;
            }
        }
    }

    /**
     * Passes the session state to the target consumer; the client info is not used.
     */
    @Override
    public void onState(SessionState state, ClientInfo clientInfo) {
        ((ResultConsumer) target).accept(state);
    }

    @Override
    public Object run(SessionImpl session, ClientInfo clientInfo, int sequence) {
        switch (kind) {
            case 15: {
                SessionStateCallback callback = (SessionStateCallback) target;
                Unit done = Unit.INSTANCE;
                // On a released session nothing runs and no result is sent, yet Unit is still
                // returned.
                if (!session.isReleased()) {
                    // The thread check comes before the callback reads session.state, and the
                    // result with code 0 is sent only after the callback returns.
                    session.verifyThread();
                    callback.onState(session.state, clientInfo);
                    SessionDispatcher.sendResult(session, clientInfo, sequence, new SessionResult(0));
                }
                return Unit.INSTANCE;
            }
            // Any other kind wraps the target MediaEntry in a one-item list and gives it to
            // setMediaItems for this client.
            default:
                // -9223372036854775807L marks an unset start position
                return session.setMediaItems(clientInfo, ItemList.of((MediaEntry) target), -1, -9223372036854775807L);
        }
    }

    @Override
    public String format(float value) {
        switch (kind) {
            // Kind 1 delegates to the target Function, passing the float boxed.
            case 1:
                return (String) ((Function) target).apply(value);
            case 4: {
                PreloadDialogFragment preloadDialogFragment = (PreloadDialogFragment) target;
                // The slider value is rounded to an int before any formatting.
                int round = Math.round(value);
                int preloadType = preloadDialogFragment.preloadType;
                String label;
                // preloadType 0 shows a thread count, 1 a size, and any other value a time, each
                // built from the rounded value.
                if (preloadType == 0) {
                    Object[] args = {round};
                    label = preloadDialogFragment.getResources().getString(R.string.player_preload_threads_value, args);
                } else if (preloadType == 1) {
                    // The value is taken as mebibytes, so 64 becomes 64 × 1048576 = 67108864 bytes
                    // before StorageUtils formats it.
                    label = StorageUtils.formatSize(round * 1048576L);
                } else {
                    Object[] args = {round};
                    label = preloadDialogFragment.getResources().getString(R.string.player_preload_time_value, args);
                }
                return label;
            }
            default:
                // Any other kind leaves the label to the target's formatLabel.
                return ((ActionCallback) target).formatLabel(value);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SubtitleSearchDialog subtitleSearchDialog = (SubtitleSearchDialog) target;
        // A submit fetches only when the paginator reports more results, and the method returns
        // that same flag.
        boolean hasMore = subtitleSearchDialog.paginator.hasMore;
        if (hasMore) {
            subtitleSearchDialog.fetchSearchResults();
        }
        return hasMore;
    }

    @Override
    public void onLaunchResult(Object obj) {
        switch (kind) {
            case 0: {
                DeviceListDialog deviceListDialog = (DeviceListDialog) target;
                ActivityResult launchResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; cancelled launches and results without data do
                // nothing.
                if (launchResult.resultCode == -1) {
                    Intent intent = launchResult.data;
                    if (intent != null) {
                        DeviceScanner deviceScanner = deviceListDialog.scanner;
                        String stringExtra = intent.getStringExtra("address");
                        deviceScanner.getClass();
                        // Kinds 0 and 9 behave alike for their dialogs: the returned "address"
                        // extra is probed on the network executor.
                        ExecutorHolder.executeNetwork(new HostProbe(deviceScanner, stringExtra, 0));
                    }
                }
                return;
            }
            case 2: {
                FilePickDialog localFileDialog = (FilePickDialog) target;
                ActivityResult launchResult = (ActivityResult) obj;
                int resultCode = launchResult.resultCode;
                Intent intent = launchResult.data;
                // Needs an OK result that carries a data URI; the picked document's path opens in
                // VideoActivity, and the dialog state is refreshed afterwards with all flags
                // false.
                if (resultCode == -1 && intent != null && intent.getData() != null) {
                    VideoActivity.start(localFileDialog.requireActivity(), DocumentPicker.getPath(intent.getData()));
                    localFileDialog.refreshState(false, false, false);
                }
                return;
            }
            case 3: {
                PostComposerDialog postComposerDialog = (PostComposerDialog) target;
                ActivityResult launchResult = (ActivityResult) obj;
                if (launchResult.resultCode == -1) {
                    Intent intent = launchResult.data;
                    if (intent != null) {
                        String animeName = intent.getStringExtra("anime_name");
                        // Each missing extra is stored as an empty string, so the six anime fields
                        // are never null when updateAnimeCard runs.
                        postComposerDialog.animeName = animeName == null ? "" : animeName;
                        String animePic = intent.getStringExtra("anime_pic");
                        postComposerDialog.animePic = animePic == null ? "" : animePic;
                        String animeSite = intent.getStringExtra("anime_site");
                        postComposerDialog.animeSite = animeSite == null ? "" : animeSite;
                        String animeId = intent.getStringExtra("anime_id");
                        postComposerDialog.animeId = animeId == null ? "" : animeId;
                        String animeQuery = intent.getStringExtra("anime_query");
                        postComposerDialog.animeQuery = animeQuery == null ? "" : animeQuery;
                        String animeIntro = intent.getStringExtra("anime_intro");
                        postComposerDialog.animeIntro = animeIntro != null ? animeIntro : "";
                        postComposerDialog.updateAnimeCard();
                    }
                }
                return;
            }
            case 9: {
                DeviceDialog deviceScanDialog = (DeviceDialog) target;
                ActivityResult launchResult = (ActivityResult) obj;
                if (launchResult.resultCode == -1) {
                    Intent intent = launchResult.data;
                    if (intent != null) {
                        DeviceScanner deviceScanner = deviceScanDialog.scanner;
                        String stringExtra = intent.getStringExtra("address");
                        deviceScanner.getClass();
                        ExecutorHolder.executeNetwork(new HostProbe(deviceScanner, stringExtra, 0));
                    }
                }
                return;
            }
            case 10: {
                TrackSelectionFragment trackSelectionFragment = (TrackSelectionFragment) target;
                ActivityResult launchResult = (ActivityResult) obj;
                int resultCode = launchResult.resultCode;
                Intent intent = launchResult.data;
                if (resultCode == -1 && intent != null && intent.getData() != null) {
                    // The picked document's path becomes the player's subtitle, and the fragment
                    // closes only after that selection.
                    trackSelectionFragment.player.selectSubtitle(Sub.from(DocumentPicker.getPath(intent.getData())));
                    trackSelectionFragment.dismiss();
                }
                return;
            }
            default: {
                // Any other kind receives a Uri rather than an ActivityResult; a null Uri leaves
                // everything unchanged.
                PlayerSettingsFragment playerSettingsFragment = (PlayerSettingsFragment) target;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    try {
                        // read and write grant
                        playerSettingsFragment.requireContext().getContentResolver().takePersistableUriPermission(uri, 3);
                        // Only a tree that resolves to a file is kept; otherwise a toast is shown
                        // and no preference changes.
                        if (StorageUtils.uriToFile(uri) == null) {
                            ComponentHolder.showToast("请选择手机或存储卡中的文件夹");
                        } else {
                            Prefs.put(uri.toString(), "download_tree_uri");
                            long location = 2;
                            // min(2, max(2, 0)) is always 2, so storing a tree URI always sets the
                            // download location to 2.
                            Prefs.put((int) Math.min(location, Math.max(location, 0)), "download_location");
                            playerSettingsFragment.updateDownloadPath();
                        }
                    } catch (Exception e) {
                        // Any exception from taking the grant or saving shows a second, different
                        // toast.
                        ComponentHolder.showToast("无法取得该文件夹的写入权限");
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, ArrayList arrayList) {
        switch (kind) {
            case 8: {
                TrackPresenter presenter = (TrackPresenter) target;
                // An empty selection clears the style choice instead of saving one.
                if (arrayList.isEmpty()) {
                    presenter.clearSelection();
                } else {
                    int checkedId = (Integer) arrayList.get(0);
                    ChipSectionBinding chipSectionBinding = (ChipSectionBinding) ((MainLayoutBinding) presenter.binding).mainContainer;
                    // The checked chip maps to a source value: chipTwelve gives 1, chipTen gives 2
                    // and any other chip gives 0, clamped to 0..2 before "subtitle_style_source"
                    // is saved.
                    Prefs.put((int) Math.min(2,
                            Math.max((long) (checkedId == chipSectionBinding.chipTwelve.getId() ? 1
                                    : checkedId == chipSectionBinding.chipTen.getId() ? 2 : 0),
                                    (long) 0)), "subtitle_style_source");
                    presenter.applyStyle();
                    presenter.notifyChanged();
                }
                return;
            }
            default: {
                DownloadController downloadController = (DownloadController) target;
                // Only the first checked id is used; an empty selection falls through to
                // restoreSelection at the end.
                if (!arrayList.isEmpty()) {
                    int checkedId = (Integer) arrayList.get(0);
                    // The listener is detached while the other groups among the five are cleared,
                    // so those clears do not re-enter this method. It is then reattached as a
                    // kind-11 instance, which also lands in this default branch.
                    downloadController.setChipListener(null);
                    ChipGroup[] groups = downloadController.getChipGroups();
                    for (int i = 0; i < 5; i++) {
                        ChipGroup otherGroup = groups[i];
                        if (otherGroup != chipGroup) {
                            otherGroup.n.clearSelection();
                        }
                    }
                    downloadController.setChipListener(new CallbackDispatcher(downloadController, 11));
                    downloadController.setApplyEnabled(false);
                    int[][] presetIds = downloadController.getPresetChipIds();
                    int index = 0;
                    int preset;
                    // Scans the 14 [preset, chipId] pairs for the checked id; if none matches, the
                    // preset falls back to 13.
                    while (true) {
                        if (index >= 14) {
                            preset = 13;
                            break;
                        }
                        int[] entry = presetIds[index];
                        if (entry[1] == checkedId) {
                            preset = entry[0];
                            break;
                        }
                        index++;
                    }
                    // With an attached player, the preset is also applied to its video at once.
                    if (!downloadController.isPlayerAttached()) {
                        PlayerSettings.setVideoPreset(preset);
                    } else {
                        ComponentHolder handler = ((PlaybackController) downloadController.player).handler;
                        handler.getClass();
                        PlayerSettings.setVideoPreset(preset);
                        ((PlaybackController) downloadController.player).engine.getRenderSession().applyVideoEffects();
                    }
                    // The preset is read back from "video_preset" with default 1 and clamped to
                    // 0..13; 13 takes the adjustment built by PlayerSettings, and any other value
                    // takes its fixed preset.
                    int savedPreset = (int) Math.min(13, Math.max((long) Prefs.getInt(1, "video_preset"), (long) 0));
                    RequestType adjustment;
                    if (savedPreset == 13) {
                        adjustment = PlayerSettings.buildVideoAdjustment();
                    } else {
                        adjustment = RequestType.forPreset(savedPreset);
                    }
                    FilterPanelBinding binding = (FilterPanelBinding) downloadController.binding;
                    // Each slider shows one field of the adjustment with its own format, such as
                    // brightness with a sign and three decimals or hue as a signed whole number.
                    DownloadController.setSliderValue(binding.noteSlider, adjustment.saturation, "%.2f");
                    DownloadController.setSliderValue(binding.distanceSlider, adjustment.contrast, "%.2f");
                    DownloadController.setSliderValue(binding.durationSlider, adjustment.brightness, "%+.3f");
                    DownloadController.setSliderValue(binding.priceSlider, adjustment.gamma, "%.2f");
                    DownloadController.setSliderValue(binding.ratingSlider, adjustment.hue, "%+.0f");
                    DownloadController.setSliderValue(binding.lastSlider, adjustment.temperature, "%+.0f");
                    DownloadController.setSliderValue(binding.extraSlider, adjustment.sharpness, "%.2f");
                    DownloadController.setSliderValue(binding.rangeSlider, adjustment.shadow, "%.2f");
                    downloadController.refresh();
                    return;
                }
                downloadController.restoreSelection();
                return;
            }
        }
    }

    /**
     * The handle comes from the target's delegate, which must itself be a HandleOwner.
     */
    @Override
    public Handle getHandle() {
        return ((HandleOwner) ((WrapperHolder) target).delegate).getHandle();
    }

    /**
     * Cancels the target's pending work; kind is not used.
     */
    @Override
    public void onCancel() {
        ((PendingCancel) target).cancel();
    }

    /**
     * Adds the chosen Vod from a source search result to the switch dialog's list.
     */
    @Override
    public void v(Object obj) {
        SourceSwitchDialog sourceSwitchDialog = (SourceSwitchDialog) target;
        Result result = (Result) obj;
        ArrayList sources = sourceSwitchDialog.sources;
        // A null or empty result leaves the list unchanged.
        if (result != null && !result.getList().isEmpty()) {
            // Prefers the first Vod accepted by the dialog's predicate and falls back to the
            // result's first entry.
            Vod vod = (Vod) result.getList().stream().filter(new MatchPredicate(sourceSwitchDialog, 15)).findFirst()
                    .orElse((Vod) result.getList().get(0));
            // A Vod matched by an existing source is not added again, so repeated results do not
            // duplicate rows.
            if (!sources.stream().anyMatch(new MatchPredicate(vod, 16))) {
                sources.add(vod);
                ItemAdapter adapter = sourceSwitchDialog.adapter;
                // The new row sits at the last index, so one insertion is announced there, and the
                // title is updated with the new source count.
                int position = sources.size() - 1;
                adapter.notifier.notifyItemRangeInserted(position, 1);
                ((MaterialTextView) sourceSwitchDialog.binding.title).setText("换源 · " + sources.size());
            }
        }
    }
}
