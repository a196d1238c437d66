/*
 * Receives results for VideoActivity through three interfaces: an insets callback sizes the
 * status-bar view, the c retry callback reloads the detail or restarts playback, and the v
 * observer handles each value by action code. Code 2 applies a loaded detail: it builds or finds
 * the History, fills the header views, restores skip times and speed, then picks and plays an
 * episode or starts a search. Code 3 stores filtered quick-search results, code 4 preloads the
 * next episode into the running engine, and any other code starts playback of a resolved source.
 * Most results are first checked against the current key, id or source.
 */
package app.callback3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ref.MpvRef;
import app.callback.ItemFilter;
import app.callback.PlaySource;
import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.callbacks.ComponentHolder;
import app.callbacks.SearchHost;
import app.dispatch.ApiEndpoints;
import app.databinding.SkipControlsBinding;
import app.discovery.ImageLoader;
import app.discovery.TimeFormats;
import app.discovery.StorageUtils;
import app.engine.PlayerEngine;
import app.holder.ChapterViewHolder;
import app.model.MediaInfo;
import app.model.KeyedResult;
import app.mpv.MpvPlayer;
import app.mpv.MpvSupport;
import app.playback.MediaItemPosition;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import l0.z1_2;

/**
 * The action code is read only by v; D and c behave the same for every instance.
 */
public final class VideoResultListener implements y5.j_2, l0.s_2, androidx.lifecycle.f0 {
    public final int action;
    public final VideoActivity activity;

    public VideoResultListener(VideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // l0.s_2
    public z1_2 D(View view, z1_2 insets) {
        VideoActivity videoActivity = this.activity;
        int code = VideoActivity.CODE;
        // The height becomes the b value of insets.a.f(1), and the insets object is returned
        // unchanged.
        int top = insets.a.f(1).b;
        ViewGroup.LayoutParams layoutParams = videoActivity.binding.statusBar.getLayoutParams();
        layoutParams.height = top;
        videoActivity.binding.statusBar.setLayoutParams(layoutParams);
        return insets;
    }

    @Override // y5.j_2
    public void c() {
        VideoActivity videoActivity = this.activity;
        PlaybackController playbackController = videoActivity.controller;
        // When the progress layout is in state 3 the detail is requested again; in every other
        // state playback is restarted.
        if (videoActivity.binding.progressLayout.state == 3) {
            playbackController.loadDetail();
        } else {
            playbackController.restartPlayback();
        }
    }

    @Override // androidx.lifecycle.f0
    public void v(Object o) {
        int action = this.action;
        String scheme = "";
        int sameEngine = 0;
        VideoActivity activity = this.activity;
        switch (action) {
            case 2:
                {
                    results.KeyedResult detail = (results.KeyedResult) o;
                    PlaybackController controller = activity.controller;
                    VideoActivity videoActivity = (VideoActivity) controller.activity;
                    if (detail != null) {
                        String key = videoActivity.getKey();
                        String id = videoActivity.getId();
                        // A detail that arrives for a key or id other than the activity's current
                        // ones is dropped without a toast, so a slow earlier request cannot
                        // replace the page.
                        if (TextUtils.equals(detail.key, key) && TextUtils.equals(detail.id, id)) {
                            Result result = detail.result;
                            load: {
                                // An empty list shows the empty view, passing whether the result
                                // carries a message. The labelled block then ends, and the toast
                                // below still shows that message.
                                if (result.getList().isEmpty()) {
                                    controller.showEmpty(result.hasMsg());
                                } else {
                                    Vod vod = result.getVod();
                                    PlaybackState state = (PlaybackState) controller.state;
                                    PlaySource source = state.primarySource;
                                    ArrayList flagList = state.flags;
                                    // The primary source is used when present, otherwise the
                                    // secondary one. It only matters later, when no pending
                                    // episode is matched.
                                    if (source == null) {
                                        source = state.secondarySource;
                                    }
                                    // A missing pic extra becomes the empty string before
                                    // checkPic; checkName gets the activity's own vod name.
                                    vod.checkPic(Objects.toString(videoActivity.getIntent().getStringExtra("pic"), ""));
                                    vod.checkName(videoActivity.getVodName());
                                    List<Flag> flags = vod.getFlags();
                                    // The state's flag list is cleared and refilled in place, so
                                    // anything holding state.flags sees the new flags.
                                    flagList.clear();
                                    flagList.addAll(flags);
                                    String historyKey = videoActivity.getHistoryKey();
                                    String mark = Objects.toString(videoActivity.getIntent().getStringExtra("mark"), "");
                                    History history = History.find(historyKey);
                                    // A new History gets the key, the current config id and the
                                    // name, and findEpisode runs on the new flags; findEpisode is
                                    // not called for a found history.
                                    if (history == null) {
                                        history = new History();
                                        history.setKey(historyKey);
                                        history.setCid(ApiEndpoints.currentConfigId());
                                        history.setVodName(vod.getName());
                                        history.findEpisode(vod.getFlags());
                                    }
                                    // A non-empty mark extra overrides the remarks on both new and
                                    // found histories.
                                    if (!TextUtils.isEmpty(mark)) {
                                        history.setVodRemarks(mark);
                                    }
                                    // In incognito mode the stored record is deleted, but the
                                    // History object is still used for this screen.
                                    if (PlayerSettings.isIncognito()) {
                                        history.delete();
                                    }
                                    history.setVodName(vod.getName());
                                    // The same History object is placed on the state, the
                                    // controller and the activity. The sort toggle on the video
                                    // screen relies on this sharing.
                                    state.history = history;
                                    controller.history = history;
                                    videoActivity.vod = vod;
                                    videoActivity.history = history;
                                    videoActivity.binding.swipeLayout.setRefreshing(false);
                                    videoActivity.binding.progressLayout.setState(1);
                                    videoActivity.binding.name.setText(vod.getName());
                                    App.removeCallbacks(videoActivity.timeoutRunnable);
                                    String pic = vod.getPic();
                                    videoActivity.history.setVodPic(pic);
                                    // Artwork is loaded twice: once from the history's pic into an
                                    // ArtworkCallback with code 1, and once straight into the
                                    // cover view with the name and pic.
                                    ImageLoader.load(videoActivity, videoActivity.history.getVodPic(), new ArtworkCallback(videoActivity, 1));
                                    String name = vod.getName();
                                    String coverPic = vod.getPic();
                                    ImageLoader.load(videoActivity.binding.cover, name, coverPic, true);
                                    String title = vod.getName();
                                    videoActivity.binding.title.setText(title);
                                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty
                                    // title or summary takes no space.
                                    videoActivity.binding.title.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
                                    String content = vod.getContent();
                                    String summary;
                                    if (!TextUtils.isEmpty(content)) {
                                        // Runs of whitespace, newlines included, collapse to
                                        // single spaces before the cut.
                                        String text = content.trim().replaceAll("\\s+", " ");
                                        // Cut the summary at the first sentence end, or after 21 characters
                                        int end = 0;
                                        // For example, "Hello world. More" stops at the '.' at
                                        // index 11 and keeps "Hello world.". A longer text with no
                                        // stop character breaks when end reaches 21, keeping 22
                                        // characters. A shorter one runs off the end, sets end to
                                        // -1 and is kept whole.
                                        while (true) {
                                            if (end >= text.length()) {
                                                end = -1;
                                                break;
                                            }
                                            char charAt = text.charAt(end);
                                            if (charAt == '\u3002' || charAt == '\uff01' || charAt == '\uff1f'
                                                    || charAt == '!' || charAt == '?' || charAt == '.' || charAt == '\n'
                                                    || end >= 21) {
                                                break;
                                            }
                                            end++;
                                        }
                                        // end is an inclusive index, hence the +1, and Math.min
                                        // keeps the cut inside the text.
                                        summary = text.substring(0, Math.min((end < 0 ? text.length() - 1 : end) + 1, text.length()))
                                                .trim();
                                        if (summary.length() > 24) {
                                            summary = summary.substring(0, 24).concat("\u2026");
                                        }
                                    } else {
                                        summary = "";
                                    }
                                    videoActivity.binding.summary.setText(summary);
                                    videoActivity.binding.summary.setVisibility(summary.isEmpty() ? 8 : 0);
                                    videoActivity.showDetail(true);
                                    videoActivity.updateViews();
                                    videoActivity.showVodInfo(vod);
                                    // If a Keep record exists for this history key, it is updated
                                    // with the current name and pic and saved. setKept then
                                    // reflects whether such a record exists.
                                    Keep keep = Keep.find(videoActivity.getHistoryKey());
                                    if (keep != null) {
                                        keep.setVodName(videoActivity.history.getVodName());
                                        keep.setVodPic(videoActivity.history.getVodPic());
                                        keep.save();
                                    }
                                    videoActivity.setKept(keep != null);
                                    videoActivity.setFlags(flags);
                                    // The skip labels then show the play_op or play_ed string when
                                    // the effective opening or ending is zero or less, and the
                                    // formatted time otherwise.
                                    videoActivity.history = history;
                                    ((MaterialTextView) ((SkipControlsBinding) videoActivity.binding.control.skipControls).opening)
                                            .setText(history.getEffectiveOpening() <= 0L
                                            ? videoActivity.getString(R.string.play_op) : TimeFormats.format(history.getEffectiveOpening()));
                                    ((MaterialTextView) ((SkipControlsBinding) videoActivity.binding.control.skipControls).ending)
                                            .setText(history.getEffectiveEnding() <= 0L ? videoActivity.getString(R.string.play_ed)
                                            : TimeFormats.format(history.getEffectiveEnding()));
                                    // The saved speed defaults to 1.0 and passes through
                                    // clampScaleFactor before it is applied.
                                    videoActivity.playerHost.playback.setPlaybackSpeed(PlayerSettings.clampScaleFactor(Prefs.getFloat("speed_playback", 1.0F)));
                                    videoActivity.setScale(videoActivity.getScale());
                                    App.removeCallbacks(videoActivity.timeoutRunnable);
                                    // With no flags there is nothing to play, so the loader's
                                    // startSearch runs instead.
                                    if (state.hasFlags()) {
                                        // A pending episode left on the controller is matched only
                                        // once. Its name, number, position and duration are
                                        // copied, and the fields are reset to empty, -1 and the
                                        // sentinel before matching, so a later detail load does
                                        // not repeat it.
                                        if (!((String) controller.episodeName).isEmpty()) {
                                            String pendingName = (String) controller.episodeName;
                                            int pendingNumber = controller.episodeNumber;
                                            long position = controller.position;
                                            long duration = controller.duration;
                                            controller.episodeName = "";
                                            controller.episodeNumber = -1;
                                            controller.position = -9223372036854775807L;
                                            controller.duration = -9223372036854775807L;
                                            // Pick the episode that best matches the pending one
                                            Episode bestEpisode = null;
                                            Flag bestFlag = null;
                                            // bestScore starts at 0 and only a strictly higher
                                            // score wins, so an episode must score above 0 to
                                            // count. On a tie, the first one in list order is
                                            // kept; scores 3, 5, 5 select the first episode that
                                            // scored 5.
                                            int bestScore = 0;
                                            for (Flag flag : (ArrayList<Flag>) flagList) {
                                                for (Episode episode : flag.getEpisodes()) {
                                                    int score = episode.getScore(pendingName, pendingNumber);
                                                    if (score <= bestScore) {
                                                        continue;
                                                    }
                                                    bestScore = score;
                                                    bestFlag = flag;
                                                    bestEpisode = episode;
                                                }
                                            }
                                            if (bestFlag != null && bestEpisode != null) {
                                                // Each flag is told which flag is now selected. Its
                                                // toggle then receives true only for the chosen
                                                // flag, with bestEpisode for all.
                                                for (Flag flag : (ArrayList<Flag>) flagList) {
                                                    flag.setSelected(bestFlag);
                                                }
                                                for (Flag flag : (ArrayList<Flag>) flagList) {
                                                    flag.toggle(flag == bestFlag, bestEpisode);
                                                }
                                                ChapterViewHolder.updateEpisode(history, bestFlag, bestEpisode);
                                                // The pending position and duration are carried into
                                                // the history before the views refresh and playback
                                                // begins.
                                                history.setPosition(position);
                                                history.setDuration(duration);
                                                videoActivity.notifyFlagChanged();
                                                List<Episode> episodes = bestFlag.getEpisodes();
                                                videoActivity.setEpisodes(episodes);
                                                videoActivity.updateEpisodeGroups(episodes);
                                                videoActivity.updateEpisodeView();
                                                videoActivity.scrollToSelected(false);
                                                videoActivity.updateFocus();
                                                controller.playEpisode(bestFlag, bestEpisode);
                                                // Leaving the labelled block skips the normal
                                                // selection but still reaches the message toast.
                                                break load;
                                            }
                                        }
                                        // Without a matched pending episode, the chosen source is
                                        // played if selectEpisode accepts it; otherwise the
                                        // history's flag is selected.
                                        if (controller.selectEpisode(source)) {
                                            controller.playCurrent();
                                        } else {
                                            controller.selectFlag(history.getFlag(), true);
                                        }
                                        // A stored reversed order is applied again to the freshly
                                        // loaded episodes.
                                        if (history.isRevSort()) {
                                            controller.reverseEpisodeOrder(true);
                                        }
                                        // Playback restarts when a secondary source exists but no
                                        // player or media is present yet. playerHost is
                                        // null-checked first, so the later calls cannot reach a
                                        // null host.
                                        if (state.secondarySource != null && (videoActivity.playerHost == null || !videoActivity.hasPlayer() || videoActivity.playerHost.playback.media == null)) {
                                            controller.restartPlayback();
                                        }
                                    } else {
                                        ((SearchHost) controller.loader).startSearch();
                                    }
                                }
                            }
                            // This toast runs for every detail that matches the key and id,
                            // whether its list is empty or not.
                            ComponentHolder.showToast(result.getMsg());
                        }
                    }
                    return;
                }
            case 3:
                {
                    Result result = (Result) o;
                    SearchHost host = (SearchHost) activity.controller.loader;
                    List list = result.getList();
                    ArrayList items = new ArrayList<>(list);
                    // Items accepted by ItemFilter(host, 0) are removed from the copy, while the
                    // result's own list is left as it is.
                    items.removeIf(new ItemFilter(host, 0));
                    PlaybackState state = (PlaybackState) host.state;
                    ArrayList results = state.items;
                    // The state's items list is cleared and refilled in place rather than
                    // replaced.
                    results.clear();
                    results.addAll(items);
                    VideoActivity videoActivity = (VideoActivity) host.activity;
                    videoActivity.setQuickResults(state.items);
                    // With autoPlay set, switchToFirst runs even when every item was filtered out.
                    if (state.autoPlay) {
                        host.switchToFirst();
                    }
                    // The loading timeout is removed only when at least one result remains; an
                    // empty answer leaves it scheduled.
                    if (!items.isEmpty()) {
                        App.removeCallbacks(videoActivity.timeoutRunnable);
                    }
                    return;
                }
            case 4:
                {
                    KeyedResult keyed = (KeyedResult) o;
                    PlaybackController controller = activity.controller;
                    PlaybackState state = (PlaybackState) controller.state;
                    if (keyed != null) {
                        PlaySource source = (PlaySource) keyed.key;
                        PlaySource nextSource = state.pendingSource;
                        // Only a result for the source awaiting preload is used, and only the
                        // first one. lastResult is set after a successful preload, so later
                        // matches fall through here without resetting the player.
                        if (nextSource != null && nextSource.matches(source) && state.lastResult == null) {
                            Result result = keyed.result;
                            VideoActivity videoActivity = (VideoActivity) controller.activity;
                            Episode episode = controller.findEpisode(source);
                            // Any failed check from here on ends in resetPlayer. That covers a
                            // missing episode or player, preloading turned off, a different
                            // engine, or a result that names another flag, has a message, needs
                            // parsing, has DRM or has no real URL.
                            if (episode != null && videoActivity.playerHost != null && videoActivity.hasPlayer()) {
                                app.playback.PlaybackController playback = videoActivity.playerHost.playback;
                                if (PlayerSettings.isPreloadEnabled() && Prefs.getBoolean("preload_next_episode", false)) {
                                    PlayerEngine engine = playback.engine;
                                    if (engine != null && engine.getType() == 1 && result != null
                                            && (result.getFlag().isEmpty() || TextUtils.equals(source.flag, result.getFlag()))
                                            && !result.hasMsg() && !result.needParse() && !result.isUseParse()
                                            && result.getDrm() == null && !result.getRealUrl().isEmpty()) {
                                        result.getUrl().set(state.sourceIndex);
                                        History history = state.history;
                                        long opening;
                                        // Without a history the opening is the sentinel, which
                                        // Math.max below turns into 0.
                                        if (history == null) {
                                            opening = -9223372036854775807L;
                                        } else {
                                            opening = history.getEffectiveOpening();
                                        }
                                        // start is the largest of 0, the effective opening and the
                                        // result's position, with missing values as the negative
                                        // sentinel. For example, opening 90000 and no position
                                        // give 90000, while an added position 300000 gives 300000.
                                        long start = Math.max(0L,
                                                Math.max(opening,
                                                result.hasPosition() ? result.getPosition() : -9223372036854775807L));
                                        History current = state.history;
                                        String vodName = current.getVodName();
                                        String name = episode.getName();
                                        // An episode name equal to the vod name is replaced by the
                                        // empty string before both are passed to
                                        // com.bumptech.glide.g_2.a.
                                        if (name.equals(vodName)) {
                                            name = "";
                                        }
                                        media.Metadata metadata = com.bumptech.glide.g_2.a(vodName, name, current.getVodPic(), name);
                                        app.playback.PlaybackController nextPlayback = videoActivity.playerHost.playback;
                                        MediaInfo info = MediaInfo.create(result, videoActivity.getHistoryKey(), metadata);
                                        // The preload settings and the engine type are checked
                                        // again, this time on the playback controller read from
                                        // playerHost.
                                        if (PlayerSettings.isPreloadEnabled() && Prefs.getBoolean("preload_next_episode", false)) {
                                            PlayerEngine nextEngine = nextPlayback.engine;
                                            if (nextEngine != null && nextEngine.getType() == 1) {
                                                PlayerEngine currentEngine = nextPlayback.engine;
                                                if (currentEngine != null) {
                                                    int type = currentEngine.getType();
                                                    // Engine type the next source would need
                                                    int wantedType;
                                                    // wantedType is 1 for DRM media, smb URLs, or when
                                                    // MPV is not chosen or not available. It is 2 only
                                                    // when getPlayerEngine returns 1 and MpvSupport
                                                    // reports available. Since the current type was
                                                    // checked to be 1, a wantedType of 2 leaves
                                                    // sameEngine at 0 and preloading stops.
                                                    if (info.drm == null) {
                                                        String url = info.url;
                                                        // scheme stays empty when the URL is null or has no
                                                        // scheme; otherwise it is lowercased and trimmed.
                                                        if (url != null) {
                                                            String uriScheme = StorageUtils.parseUri(url).getScheme();
                                                            if (uriScheme != null) {
                                                                scheme = uriScheme.toLowerCase().trim();
                                                            }
                                                        }
                                                        if (!"smb".equals(scheme)) {
                                                            int useMpv;
                                                            if (PlayerSettings.getPlayerEngine() == 1) {
                                                                boolean available = false;
                                                                // Any Throwable from the MPV checks counts as not
                                                                // available.
                                                                try {
                                                                    Object loader = MpvPlayer.LOADER;
                                                                    available = MpvSupport.INSTANCE.isAvailable();
                                                                } catch (Throwable ignored) {}
                                                                if (available) {
                                                                    useMpv = 1;
                                                                } else {
                                                                    useMpv = 0;
                                                                }
                                                            } else {
                                                                useMpv = 0;
                                                            }
                                                            if (useMpv != 0) {
                                                                wantedType = 2;
                                                            } else {
                                                                wantedType = 1;
                                                            }
                                                        } else {
                                                            wantedType = 1;
                                                        }
                                                    } else {
                                                        wantedType = 1;
                                                    }
                                                    if (type == wantedType) {
                                                        sameEngine = 1;
                                                    }
                                                }
                                                if (sameEngine != 0) {
                                                    info.refresh();
                                                    long position = Math.max(0L, start);
                                                    // The item is first stored as pendingNext. When
                                                    // player.e() returns 3, it is taken back out and
                                                    // handed to engine.preload at once.
                                                    nextPlayback.pendingNext = new MediaItemPosition(info, position);
                                                    if (nextPlayback.player.e() == 3) {
                                                        nextPlayback.pendingNext = null;
                                                        nextPlayback.engine.preload(info, position);
                                                    }
                                                    // Recording the result makes the lastResult check
                                                    // above reject any further result for this source.
                                                    state.lastResult = result;
                                                    return;
                                                }
                                            }
                                        }
                                        // A failed second check or an engine type mismatch resets
                                        // the player instead of preloading.
                                        controller.resetPlayer();
                                        return;
                                    }
                                }
                            }
                            controller.resetPlayer();
                        }
                    }
                    return;
                }
            default:
                {
                    KeyedResult keyed = (KeyedResult) o;
                    PlaybackController controller = activity.controller;
                    if (keyed != null) {
                        Result result = keyed.result;
                        Object key = keyed.key;
                        PlaySource selected = ((PlaybackState) controller.state).primarySource;
                        PlaySource source = (PlaySource) key;
                        Activity videoActivity = (VideoActivity) controller.activity;
                        // Playback starts only while the activity is alive, the result belongs to
                        // the selected source, that source still maps to an episode, and the
                        // result names no flag or the source's flag. Otherwise the result is
                        // dropped without notice.
                        if (!videoActivity.isFinishing() && !videoActivity.isDestroyed() && selected != null && selected.matches(source) && controller.findEpisode(source) != null
                                && result != null && (result.getFlag().isEmpty() || TextUtils.equals(source.flag, result.getFlag()))) {
                            controller.startPlayback(result, source);
                        }
                    }
                    return;
                }
        }
    }
}
