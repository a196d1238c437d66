/*
 * Drives playback on the video detail screen. It works out which flag and episode a play source
 * points to, and asks the activity's ApiService task runner for detail, playback and preload
 * results. A resolved Result then goes to the activity's player, together with metadata and
 * danmaku sources. The selection lives in the shared PlaybackState (flags, current flag and
 * episode, sources, history), which every playback method reads by casting the state field. A
 * typical path is loadDetail, then playEpisode, which records primarySource and submits a PLAYBACK
 * task, then startPlayback, which records secondarySource, starts the video and either preloads
 * the neighbouring episode or drops any preload. saveCurrentProgress runs before switchEpisode,
 * restartPlayback and switchVod change what plays.
 */
package app.callback;

import app.callbacks.ComponentHolder;
import app.callbacks.SearchHost;

import app.discovery.ExecutorHolder;
import app.discovery.ImageLoader;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Danmaku;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Vod;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.VideoActivity;

import app.ui.binding.PlayerControlsBinding;

import app.playersettings.PlayerSettings;

import app.vod.IdCounter;

import app.holder.ChapterViewHolder;

import app.dispatch.ApiEndpoints;

import app.video.ApiHelper;

import app.core.MultiHolder;

import app.callback2.ResultHandler;

import app.callback3.ArtworkCallback;
import app.callback3.ResultConsumer;
import app.callback3.ScrollToPositionRunnable;

import app.engine.PlayerEngine;

import network.HttpClientHolder;

import media.Metadata;


import app.source.SourceSpec;

import app.task.PlaySourceTask;

import app.text.TextConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import app.prefs.Prefs;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.collection.SparseMap;

import app.request.ErrorConsumer;

import api.ApiService;
import app.viewmodel.DetailTask;
import app.viewmodel.LiveDataSetter;
import app.viewmodel.TaskType;

/**
 * Keeps the activity, state and loader as Object fields; the VideoActivity constructor stores the
 * real types, which the playback methods cast back on every use.
 */
public final class PlaybackController {
    /**
     * The screen this controller drives; every playback method casts it to VideoActivity.
     */
    public final Object activity;
    public final Object state;
    /**
     * SearchHost that handleEntry starts to look the video up by name.
     */
    public final Object loader;
    /**
     * Last non-null history seen while saving. saveHistory falls back to it when it is asked to
     * use the last history and the state has none.
     */
    public Object lastHistory;
    /** The history of the video open now. */
    public History history;
    /**
     * Together with the three fields below, holds a snapshot of the outgoing episode's name,
     * number, position and duration, taken by switchVod before it resets the player.
     */
    public Serializable episodeName;
    public int episodeNumber;
    public long position;
    public long duration;

    /**
     * Starts the snapshot fields as an empty name, number -1 and unset times, and builds the
     * SearchHost loader over this controller, the state and the activity.
     */
    public PlaybackController(VideoActivity activity, PlaybackState state) {
        this.episodeName = "";
        this.episodeNumber = -1;
        // -9223372036854775807L marks an unset time
        this.position = -9223372036854775807L;
        this.duration = -9223372036854775807L;
        this.activity = activity;
        this.state = state;
        this.loader = new SearchHost(this, state, activity, 3, false);
    }

    /**
     * Applies a resolved play result for a source. It stores the result, makes the source the
     * playing one, refreshes the section adapters, description and artwork, and starts the video
     * at the chosen position. Afterwards it either queues the neighbouring episode for preloading
     * or clears any preload.
     */
    public void startPlayback(Result result, PlaySource source) {
        PlaybackState currentState = (PlaybackState) this.state;
        Episode selectedEpisode = this.findEpisode(source);
        // A source that matches no episode in any flag returns before any state or view changes.
        if (selectedEpisode == null) {
            return;
        }
        currentState.result = result;
        currentState.secondarySource = source;
        // secondarySource now marks the source actually playing; restartPlayback reselects it, and
        // saveCurrentProgress only reads player times while it is set.
        currentState.primarySource = null;
        currentState.finished = result.isUseParse();
        // Applies the stored sourceIndex to the result's url list before isMulti is read below.
        result.getUrl().set(currentState.sourceIndex);
        VideoActivity callback = (VideoActivity) this.activity;
        callback.useParse = currentState.finished;
        PlayerControlsBinding controlsBinding = (PlayerControlsBinding) callback.binding.control.action;
        ((MaterialTextView) controlsBinding.parse).setVisibility(callback.useParse ? 0 : 8);
        boolean isMultiSource = result.getUrl().isMulti();
        callback.binding.swipeLayout.setRefreshing(false);
        // Both section adapters get the new result and refresh before the change button's
        // visibility is set from isMulti.
        callback.sectionAdapter.result = result;
        callback.sectionAdapter.refresh();
        callback.altSectionAdapter.result = result;
        callback.altSectionAdapter.refresh();
        callback.setChangeVisible(isMultiSource);
        if (result.hasDesc()) {
            String description = result.getDesc();
            callback.setTextContent(callback.binding.content, 0, description);
        }
        if (result.hasArtwork()) {
            String artworkUrl = result.getArtwork();
            callback.vodInfo.setVodPic(artworkUrl);
            ImageLoader.load(callback, callback.vodInfo.getVodPic(), new ArtworkCallback(callback, 1));
        }
        if (result.hasPosition()) {
            currentState.history.setPosition(result.getPosition());
        }
        History history = currentState.history;
        // Starts at the later of the opening mark and the saved position, so the opening is
        // skipped. With an opening of 90000 ms and a saved position of 30000 ms, playback starts
        // at 90000. Without a history the start is the unset mark.
        long startPosition = history == null ? -9223372036854775807L : Math.max(history.getEffectiveOpening(), history.getPosition());
        this.startVideo(result, startPosition, selectedEpisode);
        // Results that need parsing, or that use it, drop any preload; all others queue the
        // neighbouring episode.
        if (result.needParse() || currentState.finished) {
            this.resetPlayer();
        } else {
            this.preloadNextEpisode();
        }
    }

    /** Shows the empty state; a result with a message toasts it. */
    public void showEmpty(boolean hasMessage) {
        ((VideoActivity) this.activity).showEmpty(true);
    }

    /**
     * Drops every trace of a preloaded episode: the pending source and cached result here, and,
     * when the service is ready, the player's pendingNext and the engine's preload. Called before
     * any change that makes the preload stale.
     */
    public void resetPlayer() {
        PlaybackState currentState = (PlaybackState) this.state;
        currentState.pendingSource = null;
        currentState.lastResult = null;
        VideoActivity callback = (VideoActivity) this.activity;
        // Without a ready service only the local cache is cleared.
        if (callback.service != null && callback.isServiceReady()) {
            app.playback.PlaybackController playbackCtrl = callback.service.playerManager;
            playbackCtrl.pendingNext = null;
            PlayerEngine playerEngine = playbackCtrl.engine;
            if (playerEngine != null) {
                playerEngine.clearPreload();
            }
        }
    }

    /**
     * Either finishes the activity, when it was opened with the boolean extra collect or when
     * afterResumePlay is true, or starts a name search through the loader.
     */
    public void handleEntry(boolean afterResumePlay) {
        VideoActivity callback = (VideoActivity) this.activity;
        if (callback.getIntent().getBooleanExtra("collect", false) || afterResumePlay) {
            callback.finish();
            return;
        }
        String vodName = callback.getName();
        // An empty name cannot be searched, so the error and empty views are shown and
        // swipe-to-refresh is enabled for a retry.
        if (vodName.isEmpty()) {
            callback.showError(callback.getString(R.string.error_detail));
            callback.binding.swipeLayout.setEnabled(true);
            callback.binding.progressLayout.setState(3);
            callback.showEmpty(true);
        } else {
            callback.binding.name.setText(vodName);
            // Schedules the activity's timeoutRunnable 10000 ms after the search starts.
            App.post(callback.timeoutRunnable, 10000L);
            ((SearchHost) this.loader).execute(false);
        }
    }

    /**
     * Scans the flags in list order and returns the first episode the source matches, so a source
     * that fits several flags resolves to the earliest one. A null source or no match gives null.
     */
    public Episode findEpisode(PlaySource source) {
        if (source != null) {
            for (Flag flag : ((PlaybackState) this.state).flags) {
                Episode ep = this.findEpisodeInFlag(flag, source);
                if (ep != null) return ep;
            }
        }
        return null;
    }

    /**
     * Matches the source against the activity's site key, this flag and each episode in list
     * order; the first hit wins.
     */
    public Episode findEpisodeInFlag(Flag flag, PlaySource source) {
        if (flag != null && source != null) {
            for (Episode ep : flag.getEpisodes()) {
                if (source.matches(((VideoActivity) this.activity).getKey(), flag, ep)) {
                    return ep;
                }
            }
        }
        return null;
    }

    /**
     * Returns the state's own Flag instance equal to targetFlag. This matters because selection is
     * read from and set on those instances. Returns null when targetFlag is null or absent.
     */
    public Flag findFlag(Flag targetFlag) {
        if (targetFlag != null) {
            for (Flag flag : ((PlaybackState) this.state).flags) {
                if (flag.equals(targetFlag)) {
                    return flag;
                }
            }
        }
        return null;
    }

    /**
     * Clamps position plus direction into the current flag's list, so at either end the index
     * stays on the last or first slot. With 5 episodes at position 4 and direction 1, 5 becomes
     * min(4, 5) = 4; at position 0 with direction -1, max(-1, 0) = 0. Callers treat a returned
     * episode that isSelected as the end of the list.
     */
    public Episode getNeighborEpisode(int direction) {
        PlaybackState currentState = (PlaybackState) this.state;
        List<Episode> episodes = currentState.currentFlag().getEpisodes();
        long targetIndex = currentState.currentFlag().getPosition() + direction;
        int size = episodes.size() - 1;
        if (size >= 0) {
            return episodes.get((int) Math.min(size, Math.max(targetIndex, 0)));
        }
        // Reached only when the list is empty, where size is -1.
        Logger.illegalArgument(kotlin.collections.c_2.k(size, "0 > "));
        // An empty episode list throws above, so stepForward, stepBackward and
        // preloadNextEpisode check hasPlayableEpisodes() first; this return is never reached.
        return null;
    }

    /**
     * Steps in play order: a reverse-play history steps backward through the list, otherwise
     * forward. The true passed to stepBackward makes its end-of-list message read as play next,
     * because in reverse play the backward step is the next episode.
     */
    public void stepByDirection(boolean showError) {
        PlaybackState currentState = (PlaybackState) this.state;
        History history = currentState.history;
        if (history != null && history.isRevPlay()) {
            this.stepBackward(showError, true);
        } else {
            this.stepForward(showError, false);
        }
    }

    /**
     * Switches to the following episode. At the end, where the clamped neighbour is the selected
     * one, it shows an error only if showError is set; isBackward only picks which message text is
     * used.
     */
    public void stepForward(boolean showError, boolean isBackward) {
        PlaybackState currentState = (PlaybackState) this.state;
        // Also keeps getNeighborEpisode away from an empty list.
        if (!currentState.hasPlayableEpisodes()) return;
        Episode neighbor = this.getNeighborEpisode(1);
        if (!neighbor.isSelected()) {
            this.switchEpisode(neighbor);
        } else if (showError) {
            int errorMsgId = isBackward ? R.string.error_play_prev : R.string.error_play_next;
            ComponentHolder.showErrorId(errorMsgId);
        }
    }

    /**
     * Queues the neighbour in play direction for preloading. This needs playable episodes, a ready
     * service, preloading enabled in both the player settings and the preload_next_episode
     * preference, and an engine whose type is 1. Any other case, or being at the end of the list,
     * falls through to resetPlayer.
     */
    public void preloadNextEpisode() {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        Episode nextEpisode = null;
        if (currentState.hasPlayableEpisodes() && callback.service != null && callback.isServiceReady()) {
            app.playback.PlaybackController playbackCtrl = callback.service.playerManager;
            if (PlayerSettings.isPreloadEnabled() && Prefs.getBoolean("preload_next_episode", false)) {
                PlayerEngine playerEngine = playbackCtrl.engine;
                if (playerEngine != null && playerEngine.getType() == 1) {
                    History history = currentState.history;
                    nextEpisode = this.getNeighborEpisode((history != null && history.isRevPlay()) ? -1 : 1);
                    // At the end of the list the clamped neighbour is the playing episode, so
                    // nothing is preloaded.
                    if (nextEpisode.isSelected()) {
                        nextEpisode = null;
                    }
                }
            }
        }
        if (nextEpisode == null) {
            this.resetPlayer();
            return;
        }
        String siteKey = callback.getKey();
        String flagName = currentState.currentFlag().getFlag();
        String episodeUrl = nextEpisode.getUrl();
        PlaySource pendingSource = new PlaySource(siteKey, flagName, episodeUrl);
        // pendingSource records which episode the cache belongs to. lastResult is cleared so that
        // a result from an earlier preload cannot pass for this one in switchEpisode.
        currentState.pendingSource = pendingSource;
        currentState.lastResult = null;
        ApiService apiService = callback.apiService;
        e0_2 e02Loader = apiService.preloadResult;
        MultiHolder threadLoader = apiService.taskRunner;
        PlaySourceTask preloadFunc = new PlaySourceTask(pendingSource, 3);
        Objects.requireNonNull(e02Loader);
        LiveDataSetter loadFunc = new LiveDataSetter(e02Loader, 5);
        ResultHandler updateFunc = new ResultHandler(apiService, e02Loader, pendingSource);
        // Same task arguments and order as in playEpisode, but the type is PRELOAD and results go
        // to preloadResult instead of playerResult.
        threadLoader.submitTask(TaskType.PRELOAD, 30000L, preloadFunc, loadFunc, updateFunc);
    }

    /**
     * Mirror of stepForward: switches to the previous episode, or at the start shows an error if
     * asked; isForward only picks the message text.
     */
    public void stepBackward(boolean showError, boolean isForward) {
        PlaybackState currentState = (PlaybackState) this.state;
        if (!currentState.hasPlayableEpisodes()) return;
        Episode neighbor = this.getNeighborEpisode(-1);
        if (!neighbor.isSelected()) {
            this.switchEpisode(neighbor);
        } else if (showError) {
            int errorMsgId = isForward ? R.string.error_play_next : R.string.error_play_prev;
            ComponentHolder.showErrorId(errorMsgId);
        }
    }

    /**
     * Builds player metadata from the history's video name and picture plus the episode name, then
     * stores it in state.player and on the activity. An episode named exactly like the video gets
     * an empty episode name, so the name is not shown twice. The history must be non-null.
     */
    public Metadata buildMediaInfo(Episode episode) {
        PlaybackState currentState = (PlaybackState) this.state;
        History history = currentState.history;
        String vodName = history.getVodName();
        String episodeName = episode.getName();
        if (episodeName.equals(vodName)) {
            episodeName = "";
        }
        Metadata mediaInfo = com.bumptech.glide.g_2.a(vodName, episodeName, history.getVodPic(), episodeName);
        currentState.player = mediaInfo;
        ((VideoActivity) this.activity).setMetadata(mediaInfo);
        return mediaInfo;
    }

    /**
     * Replays the episode that last started. Progress is saved, the preload and player view are
     * reset, the selection is restored from secondarySource, and then the current episode is
     * requested again.
     */
    public void restartPlayback() {
        this.saveCurrentProgress();
        this.resetPlayer();
        ((VideoActivity) this.activity).resetPlayerView();
        // If secondarySource matches nothing, the selection stays as it is and playCurrent plays
        // whatever is current.
        this.selectEpisode(((PlaybackState) this.state).secondarySource);
        this.playCurrent();
    }

    /**
     * Requests the video's detail by site key and id as a DETAIL task with a 30000 ms timeout; its
     * results go to detailResult.
     */
    public void loadDetail() {
        VideoActivity callback = (VideoActivity) this.activity;
        String vodName = callback.getKey();
        String id = callback.getId();
        PlaybackState currentState = (PlaybackState) this.state;
        // title and url keep the key and id with null turned into an empty string; the task itself
        // gets the raw values.
        currentState.title = vodName == null ? "" : vodName;
        currentState.url = id != null ? id : "";
        ApiService apiService = callback.apiService;
        MultiHolder threadLoader = apiService.taskRunner;
        DetailTask idFunc = new DetailTask(vodName, id, 1);
        e0_2 e02Loader = apiService.detailResult;
        Objects.requireNonNull(e02Loader);
        LiveDataSetter loadFunc = new LiveDataSetter(e02Loader, 4);
        ResultConsumer updateFunc = new ResultConsumer(2, apiService, vodName, id);
        threadLoader.submitTask(TaskType.DETAIL, 30000L, idFunc, loadFunc, updateFunc);
    }

    /**
     * Requests the play result for one episode. The history is updated, primarySource marks the
     * request in flight, and secondarySource is cleared until startPlayback sets it. Then the
     * metadata is built and a PLAYBACK task with a 30000 ms timeout is submitted while the
     * progress view shows.
     */
    public void playEpisode(Flag flag, Episode episode) {
        PlaybackState currentState = (PlaybackState) this.state;
        ChapterViewHolder.updateEpisode(currentState.history, flag, episode);
        VideoActivity callback = (VideoActivity) this.activity;
        String siteKey = callback.getKey();
        String flagName = flag.getFlag();
        String episodeUrl = episode.getUrl();
        PlaySource primarySource = new PlaySource(siteKey, flagName, episodeUrl);
        currentState.primarySource = primarySource;
        currentState.secondarySource = null;
        this.buildMediaInfo(episode);
        ApiService apiService = callback.apiService;
        e0_2 e02Loader = apiService.playerResult;
        MultiHolder threadLoader = apiService.taskRunner;
        PlaySourceTask playFunc = new PlaySourceTask(primarySource, 3);
        Objects.requireNonNull(e02Loader);
        LiveDataSetter loadFunc = new LiveDataSetter(e02Loader, 5);
        ResultHandler updateFunc = new ResultHandler(apiService, e02Loader, primarySource);
        threadLoader.submitTask(TaskType.PLAYBACK, 30000L, playFunc, loadFunc, updateFunc);
        callback.showProgress();
    }

    /**
     * Does nothing when there are no playable episodes.
     */
    public void playCurrent() {
        PlaybackState currentState = (PlaybackState) this.state;
        if (currentState.hasPlayableEpisodes()) {
            this.playEpisode(currentState.currentFlag(), currentState.currentEpisode());
        }
    }

    /**
     * Restores the selection to the flag and episode a source points at. The first flag holding a
     * match wins, every flag is told which one is selected, and only that flag marks the episode.
     * Returns false with nothing changed when the source is null or matches no episode.
     */
    public boolean selectEpisode(PlaySource source) {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        Flag sourceFlag = null;
        if (source != null) {
            for (Flag candidateFlag : currentState.flags) {
                if (this.findEpisodeInFlag(candidateFlag, source) != null) {
                    sourceFlag = candidateFlag;
                    break;
                }
            }
        }
        // Checked again so that a null sourceFlag or source yields null rather than a match.
        Episode sourceEpisode = this.findEpisodeInFlag(sourceFlag, source);
        if (sourceFlag == null || sourceEpisode == null) return false;

        for (Flag flag : currentState.flags) {
            flag.setSelected(sourceFlag);
        }
        for (Flag flag : currentState.flags) {
            flag.toggle(flag == sourceFlag, sourceEpisode);
        }

        ChapterViewHolder.updateEpisode(currentState.history, sourceFlag, sourceEpisode);
        callback.notifyFlagChanged();
        List<Episode> episodes = sourceFlag.getEpisodes();
        callback.setEpisodeAdapter(episodes);
        callback.setArrayAdapter(episodes);
        callback.notifyEpisodeChanged();
        // result must already be set; the change button follows whether it has several urls.
        callback.setChangeVisible(currentState.result.getUrl().isMulti());
        return true;
    }

    /**
     * Reverses each flag's episode list in place and mirrors its position so the same episode
     * stays selected: with 10 episodes, index 2 becomes 10 - 2 - 1 = 7. An index outside the list,
     * such as -1, is left unchanged.
     */
    public void reverseEpisodeOrder(boolean isReversed) {
        PlaybackState currentState = (PlaybackState) this.state;
        if (!currentState.hasFlags()) return;
        for (Flag flag : currentState.flags) {
            List<Episode> episodes = flag.getEpisodes();
            int index = flag.getPosition();
            Collections.reverse(episodes);
            if (index >= 0 && index < episodes.size()) {
                flag.setPosition((episodes.size() - index) - 1);
            }
        }
        VideoActivity callback = (VideoActivity) this.activity;
        List<Episode> episodes = currentState.currentFlag().getEpisodes();
        callback.setEpisodeAdapter(episodes);
        callback.setArrayAdapter(episodes);
        // The scroll is posted to the RecyclerView, so it runs after this call returns and the new
        // list has been handed over.
        if (isReversed) {
            RecyclerView recyclerView = callback.binding.episodeList;
            int position = callback.episodeAdapter.getPosition();
            recyclerView.post(new ScrollToPositionRunnable(recyclerView, position, 1));
        }
    }

    /**
     * With a started source and a paused, ready player, saves the current time, position and
     * duration through saveHistory. In every other case it remembers the history as lastHistory
     * and saves it as it stands.
     */
    public void saveCurrentProgress() {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        if (currentState.secondarySource != null && callback.service != null && callback.isServiceReady() && callback.service.playerManager.isPaused()) {
            long createTime = System.currentTimeMillis();
            long position = callback.service.playerManager.player.getCurrentPosition();
            long duration = callback.service.playerManager.player.getDuration();
            this.saveHistory(createTime, position, duration, false);
            return;
        }
        History history = currentState.history;
        if (history != null) {
            this.lastHistory = history;
        }
        ChapterViewHolder.save(history, false);
    }

    /**
     * Picks the history to save: the current one, or, when useLastHistory is set and none is
     * current, the remembered lastHistory; lastHistory is updated on the way. Without a playing
     * service, times are copied in only when position >= 0 and duration > 0, so an unset position
     * or a zero duration keeps the stored values, and the save runs inline.
     */
    public void saveHistory(long createTime, long position, long duration, boolean useLastHistory) {
        PlaybackState currentState = (PlaybackState) this.state;
        History historyToSave;
        if (useLastHistory) {
            History currHistory = currentState.history;
            if (currHistory != null) {
                this.lastHistory = currHistory;
            }
            historyToSave = currHistory;
            if (historyToSave == null) {
                historyToSave = (History)this.lastHistory;
            }
        } else {
            History currHistory = currentState.history;
            if (currHistory != null) {
                this.lastHistory = currHistory;
            }
            historyToSave = currHistory;
        }
        VideoActivity callback = (VideoActivity) this.activity;
        if (callback.service == null || !callback.isServiceReady() || !callback.service.playerManager.isPlaying()) {
        if (historyToSave != null && position >= 0L && duration > 0L) {
            historyToSave.setCreateTime(createTime);
            historyToSave.setPosition(position);
            historyToSave.setDuration(duration);
        }
            ChapterViewHolder.save(historyToSave, useLastHistory);
            return;
        }
        // While a video plays, a copy with unset times is saved in the background
        if (historyToSave != null && !PlayerSettings.isIncognito()) {
            // In incognito mode nothing is written while a video plays.
            historyToSave.setCreateTime(createTime);
            historyToSave.setPosition(-9223372036854775807L);
            historyToSave.setDuration(-9223372036854775807L);
            historyToSave.markSaveScheduled();
            History finalHistory = historyToSave.copy();
            HistoryRunnable task = new HistoryRunnable(finalHistory, useLastHistory, 1);
            ExecutorHolder.executeSerial(task);
        }
    }

    /**
     * Moves playback to another episode of the current flag. The outgoing episode's progress is
     * saved first, while the history still describes it; then the selection and history move to
     * the target. A preloaded result is used directly only if lastResult is set and pendingSource
     * matches the target. Otherwise the preload is dropped and a fresh play request goes out.
     */
    public void switchEpisode(Episode targetEpisode) {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        if (!currentState.hasFlags()) return;
        this.saveCurrentProgress();
        Flag currentFlag = currentState.currentFlag();
        for (Flag flag : currentState.flags) {
            // Only the current flag marks the target; every other flag gets false.
            flag.toggle(flag == currentFlag, targetEpisode);
        }
        ChapterViewHolder.updateEpisode(currentState.history, currentState.currentFlag(), targetEpisode);
        callback.notifyEpisodeChanged();
        if (callback.showReady) {
            String readyMsg = callback.getString(R.string.play_ready, targetEpisode.getName());
            ComponentHolder.showToast(readyMsg);
        }
        String siteKey = callback.getKey();
        Flag targetFlag = currentState.currentFlag();
        PlaySource pendingSource = currentState.pendingSource;
        Result cachedResult = null;
        if (pendingSource != null && currentState.lastResult != null
                && pendingSource.matches(siteKey, targetFlag, targetEpisode)) {
            cachedResult = currentState.lastResult;
            // The cache is consumed once, so a later switch back to the same episode requests it
            // again.
            currentState.pendingSource = null;
            currentState.lastResult = null;
        }
        if (cachedResult == null) {
            this.resetPlayer();
            callback.resetPlayerView();
            this.playCurrent();
        } else {
            // The cached branch skips resetPlayer and playCurrent; startPlayback then queues the
            // next preload or drops it.
            callback.resetPlayerView();
            String vodKey = callback.getKey();
            Flag vodFlag = currentState.currentFlag();
            String vodUrl = targetEpisode.getUrl();
            PlaySource quickSource = new PlaySource(vodKey, vodFlag.getFlag(), vodUrl);
            this.startPlayback(cachedResult, quickSource);
        }
    }

    /**
     * Switches to another flag, falling back to the first flag when targetFlag is unknown. Without
     * allowReload, choosing the flag that is already selected does nothing. The episode lists are
     * rebuilt, and the episode named in the history remarks is looked up in the new flag; if it is
     * found and not yet selected, playback switches to it.
     */
    public void selectFlag(Flag targetFlag, boolean allowReload) {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        if (!currentState.hasFlags()) return;
        Flag matchedFlag = this.findFlag(targetFlag);
        if (matchedFlag == null) {
            matchedFlag = currentState.flags.get(0);
        }
        if (!allowReload && matchedFlag.isSelected()) return;
        
        // The preload belonged to the old flag's episode, so it is dropped.
        this.resetPlayer();
        for (Flag flag : currentState.flags) {
            flag.setSelected(matchedFlag);
        }
        callback.notifyFlagChanged();
        List<Episode> flagEpisodes = matchedFlag.getEpisodes();
        callback.setEpisodeAdapter(flagEpisodes);
        callback.setArrayAdapter(flagEpisodes);
        callback.setChangeVisible(false);
        Episode historyEpisode = null;
        History playHistory = currentState.history;
        if (playHistory != null) {
            String remarks = playHistory.getVodRemarks();
            String markTitle = Objects.toString(callback.getIntent().getStringExtra("mark"), "");
            // find gets fallback true only when the intent carries no mark extra or an empty one.
            boolean fallback = markTitle.isEmpty();
            historyEpisode = matchedFlag.find(remarks, fallback);
        }
        // The change button shows only when the remembered episode is already selected in this
        // flag and the result has several urls.
        boolean showChange = historyEpisode != null && historyEpisode.isSelected() && currentState.result.getUrl().isMulti();
        callback.setChangeVisible(showChange);
        if (historyEpisode != null && !historyEpisode.isSelected()) {
            // playHistory is non-null here because historyEpisode is only set inside that null
            // check.
            playHistory.setVodRemarks(historyEpisode.getName());
            this.switchEpisode(historyEpisode);
        }
    }

    /**
     * Starts the player for a resolved result at startPosition, then attaches danmaku sources. The
     * auto-match danmaku is added when loading and auto mode are both enabled, followed by a
     * request to the configured danmaku API if its URL is set. The screen's own XML danmaku is
     * added whenever loading is enabled. Needs a non-null history; with no service bound it
     * returns before any danmaku work.
     */
    public void startVideo(Result result, long startPosition, Episode episode) {
        Metadata mediaInfo = this.buildMediaInfo(episode);
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        boolean finished = currentState.finished;
        // Keep the screen on while playing
        callback.getWindow().addFlags(128);
        String vodTitle = callback.getVodTitle();
        // The player gets the configured timeout of the site for the current key.
        callback.startPlayer(vodTitle, result, finished, ApiEndpoints.instance.getSite(callback.getKey())
                .getTimeout(), startPosition, mediaInfo);
        // With autoPlay off, the player is started and then paused at once.
        if (!callback.autoPlay && callback.service != null) {
            callback.service.playerManager.pause();
        }
        History history = currentState.history;
        callback.currentEpisode = episode;
        if (callback.service == null) {
            return;
        }
        Objects.requireNonNull(callback.service.playerManager);
        app.playback.PlaybackController playbackCtrl = callback.service.playerManager;
        Objects.requireNonNull(playbackCtrl);
        TaskDispatchConsumer afterLoaded = new TaskDispatchConsumer(playbackCtrl, 22);
        AtomicInteger counter = IdCounter.counter;
        // The shared counter is bumped, and cancelTag is given the same a tag that the danmaku
        // requests below carry.
        counter.incrementAndGet();
        HttpClientHolder.cancelTag("a", HttpClientHolder.getClient());
        if (PlayerSettings.isDanmakuLoadEnabled() && PlayerSettings.isDanmakuAuto()) {
            String builtUrl = new Uri.Builder().scheme("solreza-jiong-danmaku")
                    .authority("match")
                    .appendQueryParameter("name", history.getVodName())
                    .appendQueryParameter("episode", episode.getName())
                    .build().toString();
            Danmaku danmakuAuto = Danmaku.from(builtUrl);
            danmakuAuto.setName("4K1 · " + history.getVodName() + " · " + episode.getName());
            afterLoaded.accept(danmakuAuto);
            if (PlayerSettings.isDanmakuLoadEnabled() && PlayerSettings.isDanmakuAuto() 
                && !TextUtils.isEmpty(PlayerSettings.getDanmakuApiUrl())) {
                String vodName = history.getVodName();
                String episodeName = episode.getName();
                TaskDispatchConsumer loadedVal = new TaskDispatchConsumer(afterLoaded, 0);
                SimpleActionConsumer errorAction = new SimpleActionConsumer(0);
                AtomicInteger cnt = IdCounter.counter;
                cnt.incrementAndGet();
                HttpClientHolder.cancelTag("a", HttpClientHolder.getClient());
                // id is the counter value after this bump; it goes to ErrorConsumer together with
                // the counter itself.
                int id = cnt.get();
                // Names pass through TextConverter before they are encoded into the URL or posted.
                String encName = TextConverter.convert(vodName);
                String encEp = TextConverter.convert(episodeName);
                String baseUrl2 = PlayerSettings.getDanmakuApiUrl();
                Call httpCall;
                // A URL with placeholders is requested by GET, otherwise the values are posted as a form
                if (baseUrl2.contains("{name}") || baseUrl2.contains("{episode}")) {
                    // For a template containing ?n={name}&e={episode}, each placeholder is
                    // replaced by the Uri.encode form of the converted value. A template with only
                    // one of the two placeholders still uses GET.
                    String replaceName = baseUrl2.replace("{name}", Uri.encode(encName));
                    String replaceEp = replaceName.replace("{episode}", Uri.encode(encEp));
                    httpCall = HttpClientHolder.newGetCall(replaceEp, "a");
                } else {
                    // The POST form carries name and episode, and the request is tagged a like the
                    // GET case, so cancelTag reaches it too.
                    SparseMap formParams = new SparseMap(0);
                    formParams.put("name", encName);
                    formParams.put("episode", encEp);
                    FormBody postBody = HttpClientHolder.buildFormBody(formParams);
                    Request postReq = new Request.Builder()
                            .url(baseUrl2)
                            .post(postBody)
                            .tag("a")
                            .build();
                    OkHttpClient okHttp2 = HttpClientHolder.getClient();
                    httpCall = okHttp2.newCall(postReq);
                }
                ErrorConsumer callback2 = new ErrorConsumer(id, cnt, 
                        new com.hierynomus.smbj.transport.tcp.async.a_2(26), 
                        loadedVal, errorAction);
                httpCall.enqueue(callback2);
            }
        }
        // Independent of auto mode: the own XML danmaku for this name and episode is added to the
        // player.
        if (PlayerSettings.isDanmakuLoadEnabled()) {
            app.playback.PlaybackController playbackCtrl2 = callback.service.playerManager;
            String xmlApiUrl = ApiHelper.buildMediaUrl("/api/danmaku/xml", 
                    history.getVodName(), episode.getName());
            Danmaku danmaku = Danmaku.from(xmlApiUrl);
            danmaku.setName("Solreza · 自有弹幕");
            playbackCtrl2.addDanmaku(danmaku);
        }
    }

    /**
     * Loads another video into the same screen. The outgoing episode's name, number and player
     * times are captured in the fields first. Then progress is saved, the preload and sources are
     * dropped, and the intent extras key, pic and id are replaced with the target's. The service
     * stops its tasks and playback, and loadDetail requests the new detail.
     */
    public void switchVod(Vod targetVod, boolean updateShowFlow) {
        VideoActivity callback = (VideoActivity) this.activity;
        PlaybackState currentState = (PlaybackState) this.state;
        currentState.danmakuEnabled = updateShowFlow;
        if (currentState.hasPlayableEpisodes()) {
            this.episodeName = currentState.currentEpisode().getName();
            this.episodeNumber = currentState.currentEpisode().getNumber();
            // Without a service, position and duration fall back to the unset mark.
            this.position = callback.service != null ? callback.service.playerManager.player.getCurrentPosition() : -9223372036854775807L;
            this.duration = callback.service != null ? callback.service.playerManager.player.getDuration() : -9223372036854775807L;
        } else {
            this.episodeName = "";
            this.episodeNumber = -1;
            this.position = -9223372036854775807L;
            this.duration = -9223372036854775807L;
        }
        // Saved before the sources are cleared, because saveCurrentProgress reads secondarySource.
        this.saveCurrentProgress();
        this.resetPlayer();
        currentState.primarySource = null;
        currentState.secondarySource = null;
        // Replaced before loadDetail runs at the end, which takes its key and id from the
        // activity.
        callback.getIntent().putExtra("key", targetVod.getSiteKey());
        callback.getIntent().putExtra("pic", targetVod.getPic());
        callback.getIntent().putExtra("id", targetVod.getId());
        callback.binding.swipeLayout.setRefreshing(true);
        callback.binding.swipeLayout.setEnabled(false);
        callback.binding.scrollView.scrollTo(0, 0);
        callback.detailState.pending = null;
        String ua2 = callback.getUserAgent();
        PlaybackService service = callback.service;
        if (service != null) {
            // The service gets the activity's display name and user agent before its tasks are
            // cancelled and playback stops.
            service.displayName = callback.getDisplayName();
            service.userAgent = ua2;
            service.playerManager.cancelTasks();
            service.playerManager.stopPlayback();
        }
        callback.resetDetailView();
        this.loadDetail();
    }

    /**
     * This constructor puts a Uri, a SourceSpec and an OkHttpClient into the fields that every
     * other method casts to VideoActivity, PlaybackState and SearchHost. An instance built
     * here must never reach those methods, or the casts throw ClassCastException.
     */
    public PlaybackController(Uri uri, SourceSpec spec, OkHttpClient client, ArrayList items, ArrayList extraItems, int index, long position, long duration) {
        this.activity = uri;
        this.state = spec;
        this.loader = client;
        this.lastHistory = items;
        this.episodeName = extraItems;
        this.episodeNumber = index;
        this.position = position;
        this.duration = duration;
    }
}
