package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiService;
import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.callback3.PlayerHolder;
import app.callback3.PlayerStateListener;
import app.callback3.VideoActivityCallbacks;
import app.callback3.VideoLongClickListener;
import app.callbacks.PlayerFragment;
import app.callback3.ShareFragment;
import app.callback3.VideoResultListener;
import app.callback3.VideoSearchActionListener;
import app.callbacks.SearchHost;
import app.discovery.TimeFormats;
import app.video.ApiHelper;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;
import com.google.gson.JsonObject;
import app.databinding.SkipControlsBinding;
import app.playersettings.PlayerSettings;
import app.ui.binding.PlayerControlsBinding;
import app.dispatch.ApiEndpoints;
import app.model.MediaInfo;
import app.playback2.LocalBinder;
import app.settings.ClickListener;
import app.video.CommentPanel;
import app.ui.adapter.SectionVodAdapter;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.Vod;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Result;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.custom.ProgressLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import media.Metadata;

/**
 * The video screen: a site's video with its play sources and episodes, played through the
 * playback service. It is started with the site key, video id, name and poster (or a bare
 * address), and binds to {@link PlaybackService} while it shows.
 */
public class VideoActivity extends ShareFragment implements app.ui.adapter.EpisodeListener {

    /** The request code screens start this one with for a result. */
    public static final int REQUEST_CODE = 1001;
    public static final int CODE = REQUEST_CODE;
    /** The default display mode. */
    public static final int DEFAULT_MODE = 0;
    /** The marker for "no saved state". */
    public static final int NO_STATE = -1;

    /** The screen's views. */
    public static final class Binding {
        public SwipeRefreshLayout swipeLayout;
        public ProgressLayout progressLayout;
        public NestedScrollView scrollView;
        public TextView name;
        public TextView content;
        public RecyclerView episodeList;
        /** The play sources (flags), over the episodes, and the other sites' copies, under them. */
        public RecyclerView flagList;
        public RecyclerView quickList;
        /** The spacer under the status bar, sized to its inset. */
        public View statusBar;
        public TextView title;
        /** The first sentence of the description. */
        public TextView summary;
        public ImageView cover;
        /** The same layout as {@link #progressLayout}, under the name the deferred actions use. */
        public ProgressLayout stateLayout;
        /** Reloads the detail after it failed. */
        public TextView refreshButton;
        /** Where a danmaku line is typed. */
        public EditText danmakuInput;
        /** The bar over the player that holds the refresh action and the danmaku input. */
        public LinearLayout controlBar;
        /** Shows or hides the danmaku; selected while they show. */
        public TextView danmakuToggle;
        /** Keeps the video in the favourites or removes it; selected while it is kept, shown once the detail came. */
        public TextView keep;
        public final PlayerLayout playerLayout = new PlayerLayout();
        public final Control control = new Control();
        public final HintLayout hintLayout = new HintLayout();
        public final Controls controls = new Controls();
    }

    /** The controls over the player: their root, and the landscape bar with its danmaku input. */
    public static final class Controls {
        public Object controlsRoot;
        public Object landscapeBar;
    }

    /** The short hint shown over the player. */
    public static final class HintLayout {
        public MaterialTextView hintText;
    }

    /** The player area. */
    public static final class PlayerLayout {
        public VideoView videoView;
    }

    /** The control area: the action bar binding and the skip controls. */
    public static final class Control {
        /** The action bar's binding ({@code PlayerControlsBinding}). */
        public Object action;
        /** The intro/outro skip controls' binding. */
        public SkipControlsBinding skipControls = new SkipControlsBinding();
    }

    /** The detail request in flight. */
    public static final class DetailState {
        public Object pending;
    }

    public final Binding binding = new Binding();
    public final DetailState detailState = new DetailState();
    /** The picture-in-picture parameters; their source rectangle follows the player's layout. */
    public final app.discovery.PipCompat overlay = new app.discovery.PipCompat(0);
    /** The detail controller; {@link #presenter} is the same instance under another name. */
    public PlaybackController playbackController;
    public PlaybackController presenter;
    public PlaybackController controller;
    /** The playback service while bound; {@link #player} is the same instance. */
    public PlaybackService service;
    public PlaybackService player;
    public PlaybackService playerHost;
    /** The opened video as the detail gives it, and its history entry. */
    public Vod vod;
    public History history;
    public ApiService apiService;
    public SectionVodAdapter episodeAdapter;
    public SectionVodAdapter episodeListAdapter;
    public SectionVodAdapter sectionAdapter;
    public SectionVodAdapter altSectionAdapter;
    /** What the flag, episode and copy lists show: the flags, {@link #episodeAdapter}'s items and the quick search's hits. */
    public app.ui.adapter.VodAdapter3 flagAdapter;
    public app.ui.adapter.LaneAdapter episodeLane;
    public app.ui.adapter.VodAdapter3 quickAdapter;
    /** The video's history entry, whose poster the detail may replace. */
    public History vodInfo;
    public Episode currentEpisode;
    /** Whether the address goes through a parser. */
    public boolean useParse;
    public boolean autoPlay = true;
    /** Whether "ready to play" is announced when an episode starts. */
    public boolean showReady = true;
    public boolean resumeOnReady;
    public boolean episodeChanged;
    /** Whether the player fills the screen; the system bars are then left as they are. */
    public boolean fullscreen;
    /** The comment tab, when the screen shows one. */
    public CommentPanel commentPanel;
    /** Hides the hint over the player. */
    public final Runnable hideHintRunnable = () -> binding.hintLayout.hintText.setVisibility(View.GONE);
    /** Hides the control bar after a while without touches. */
    public final Runnable hideControlsRunnable = () -> binding.controlBar.setVisibility(View.GONE);
    /** Shows the empty state when the detail does not arrive in time. */
    public final Runnable timeoutRunnable = () -> showEmpty(true);

    private final PlayerHolder holder = new PlayerHolder(this);
    /** The "change source" action, shown when the result offers several lines. */
    private TextView changeButton;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((LocalBinder) binder).service;
            player = service;
            playerHost = service;
            playbackService = service;
            service.listeners.add(holder);
            playerView.setPlayer(service.controller.player);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            player = null;
            playerHost = null;
            playbackService = null;
        }
    };

    /** Opens a video by its address. */
    public static void start(Activity activity, String url) {
        start(activity, "push_agent", url, url, "");
    }

    /** Opens a site's video. */
    public static void start(Activity activity, String key, String id, String name, String pic) {
        startWithOptions(activity, key, id, name, pic, null, false);
    }

    /** Opens an address shared to the app. */
    public static void startFromUrl(Activity activity, String url) {
        start(activity, url);
    }

    /** Opens a file on this device. */
    public static void startLocal(Activity activity, String path) {
        start(activity, "push_agent", "file://" + path, new java.io.File(path).getName(), "");
    }

    /** Opens a video from the profile's activity list, scrolled to the comment. */
    public static void startFromProfile(Activity activity, String key, String id, String name, int commentId) {
        Intent intent = intent(activity, key, id, name, "", null, false);
        activity.startActivity(intent.putExtra("highlight_comment_id", commentId));
    }

    /** Opens a site's video; {@code mark} names the episode to pick, {@code collect} searches other sites when it fails. */
    public static void startWithOptions(Activity activity, String key, String id, String name, String pic, String mark, boolean collect) {
        activity.startActivity(intent(activity, key, id, name, pic, mark, collect));
    }

    private static Intent intent(Context context, String key, String id, String name, String pic, String mark, boolean collect) {
        return new Intent(context, VideoActivity.class).putExtra("key", key).putExtra("id", id).putExtra("name", name)
                .putExtra("pic", pic).putExtra("mark", mark).putExtra("collect", collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        binding.playerLayout.videoView = new VideoView(this);
        playerView = new PlayerView(this);
        playerView.addOnLayoutChangeListener(new app.callbacks.LayoutChangeListener(this, 5));
        binding.swipeLayout = new SwipeRefreshLayout(this);
        binding.scrollView = new NestedScrollView(this);
        binding.progressLayout = new ProgressLayout(this);
        LinearLayout detail = new LinearLayout(this);
        detail.setOrientation(LinearLayout.VERTICAL);
        binding.name = new TextView(this);
        binding.content = new TextView(this);
        binding.episodeList = new RecyclerView(this);
        binding.statusBar = new View(this);
        binding.title = new TextView(this);
        binding.summary = new TextView(this);
        binding.cover = new ImageView(this);
        binding.keep = (TextView) view(new TextView(this), View.NO_ID, "收藏");
        binding.keep.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_keep, 0, 0, 0);
        binding.keep.setVisibility(View.GONE);
        binding.keep.setOnClickListener(v -> toggleKeep());
        binding.control.skipControls.opening = new MaterialTextView(this);
        binding.control.skipControls.ending = new MaterialTextView(this);
        binding.control.action = actionBar();
        changeButton = new TextView(this);
        changeButton.setText("换源");
        changeButton.setVisibility(View.GONE);
        binding.stateLayout = binding.progressLayout;
        binding.hintLayout.hintText = new MaterialTextView(this);
        binding.hintLayout.hintText.setVisibility(View.GONE);
        binding.controlBar = new LinearLayout(this);
        binding.refreshButton = new TextView(this);
        binding.refreshButton.setText("刷新");
        binding.refreshButton.setOnClickListener(v -> {
            v.setEnabled(false);
            loadDetail();
        });
        binding.danmakuInput = new EditText(this);
        binding.danmakuInput.setOnEditorActionListener(new VideoSearchActionListener(this, 0));
        binding.controlBar.addView(binding.refreshButton);
        binding.controlBar.addView(binding.danmakuInput);
        detail.addView(binding.cover);
        detail.addView(binding.name);
        detail.addView(binding.keep);
        detail.addView(binding.title);
        detail.addView(binding.summary);
        detail.addView(changeButton);
        detail.addView(binding.content);
        detail.addView(binding.flagList = new RecyclerView(this));
        detail.addView(binding.episodeList);
        detail.addView(binding.quickList = new RecyclerView(this));
        binding.progressLayout.addView(detail);
        binding.scrollView.addView(binding.progressLayout);
        binding.swipeLayout.addView(binding.scrollView);
        root.addView(binding.statusBar, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        root.addView(binding.playerLayout.videoView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        root.addView(playerView, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16);
        root.addView(controls(playerControls()));
        root.addView(binding.control.skipControls.opening);
        root.addView(binding.control.skipControls.ending);
        root.addView(binding.hintLayout.hintText);
        root.addView(scrolling(binding.controlBar));
        root.addView(binding.swipeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(commentViews(detail));
        binding.scrollView.setId(R.id.scroll);
        setContentView(root);
        commentPanel = new CommentPanel(this, detail, getKey(), getId(), getName());
        // Opened on a comment (startFromProfile): the comments tab shows with it marked.
        if (getIntent().getIntExtra("highlight_comment_id", 0) > 0) root.post(new app.callback3.VideoActionRunnable(this, 7));
        binding.name.setText(getName());
        apiService = new ApiService();
        playbackController = new PlaybackController(this, new PlaybackState());
        presenter = playbackController;
        controller = playbackController;
        ClickListener openVod = vod -> playbackController.switchVod(vod, false);
        episodeAdapter = new SectionVodAdapter(new ArrayList(), openVod, false);
        episodeListAdapter = new SectionVodAdapter(new ArrayList(), openVod, false);
        sectionAdapter = new SectionVodAdapter(new ArrayList(), openVod, false);
        altSectionAdapter = new SectionVodAdapter(new ArrayList(), openVod, true);
        show(binding.flagList, flagAdapter = new app.ui.adapter.VodAdapter3(this, 0), RecyclerView.HORIZONTAL);
        show(binding.episodeList, episodeLane = new app.ui.adapter.LaneAdapter(this, 0, (ArrayList) episodeAdapter.items), RecyclerView.HORIZONTAL);
        show(binding.quickList, quickAdapter = new app.ui.adapter.VodAdapter3(this, 1), RecyclerView.VERTICAL);
        vodInfo = History.find(getHistoryKey());
        bindService(new Intent(this, PlaybackService.class), connection, Context.BIND_AUTO_CREATE);
        binding.swipeLayout.setOnRefreshListener(new VideoResultListener(this, 1));
        apiService.detailResult.d(this, new VideoResultListener(this, 2));
        apiService.resultData.d(this, new VideoResultListener(this, 2));
        apiService.searchResult.d(this, new VideoResultListener(this, 3));
        apiService.preloadResult.d(this, new VideoResultListener(this, 4));
        apiService.playerResult.d(this, new VideoResultListener(this, 0));
        binding.progressLayout.setState(2);
        longClicks();
        clicks();
        loadDetail();
        wireGestures();
    }

    /** The long presses: episodes, danmaku report, super-resolution compare, speed reset, rewind, fast forward, copy. */
    private void longClicks() {
        binding.episodeList.setOnLongClickListener(new VideoLongClickListener(this, 0));
        binding.danmakuInput.setOnLongClickListener(new VideoLongClickListener(this, 1));
        playerView.setOnLongClickListener(new VideoLongClickListener(this, 2));
        playerControls.speedButton.setOnLongClickListener(new VideoLongClickListener(this, 3));
        playerControls.rewindButton.setOnLongClickListener(new VideoLongClickListener(this, 4));
        playerControls.fastForwardButton.setOnLongClickListener(new VideoLongClickListener(this, 5));
        binding.name.setOnLongClickListener(new VideoLongClickListener(this, 6));
        binding.content.setOnLongClickListener(new VideoLongClickListener(this, 7));
    }

    /** The intro and comments tabs, and the comment panel that the comments tab shows instead of the detail. */
    private LinearLayout commentViews(View intro) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(view(new TextView(this), R.id.detail_intro_tab, "简介"));
        tabs.addView(underline(R.id.detail_intro_underline));
        tabs.addView(view(new TextView(this), R.id.detail_comment_tab, "评论"));
        tabs.addView(underline(R.id.detail_comment_underline));
        LinearLayout panel = (LinearLayout) view(new LinearLayout(this), R.id.video_comment_panel, null);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setVisibility(View.GONE);
        LinearLayout replyBar = (LinearLayout) view(new LinearLayout(this), R.id.video_reply_bar, null);
        replyBar.setVisibility(View.GONE);
        replyBar.addView(view(new TextView(this), R.id.video_reply_text, null));
        replyBar.addView(view(new TextView(this), R.id.video_cancel_reply, "取消"));
        LinearLayout comments = (LinearLayout) view(new LinearLayout(this), R.id.video_comments, null);
        comments.setOrientation(LinearLayout.VERTICAL);
        panel.addView(comments);
        panel.addView(replyBar);
        panel.addView(view(new EditText(this), R.id.video_comment_input, null));
        panel.addView(view(new TextView(this), R.id.video_comment_send, "发送"));
        box.addView(tabs);
        box.addView(panel);
        return box;
    }

    /** The mark under the tab shown: a short bar in the theme's pink, at the tab's foot. */
    private View underline(int id) {
        View bar = view(new View(this), id, null);
        bar.setBackgroundColor(0xFFE0608A);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(Math.round(16 * density), Math.round(2 * density));
        size.gravity = android.view.Gravity.BOTTOM;
        bar.setLayoutParams(size);
        return bar;
    }

    /** A row of buttons that scrolls sideways where the screen is too narrow for it. */
    private View scrolling(View row) {
        android.widget.HorizontalScrollView scroll = new android.widget.HorizontalScrollView(this);
        scroll.addView(row);
        return scroll;
    }

    private static View view(View view, int id, String text) {
        view.setId(id);
        if (text != null) ((TextView) view).setText(text);
        return view;
    }

    /** The action bar over the player; only its parse button is shown by this screen. */
    private PlayerControlsBinding actionBar() {
        MaterialTextView[] texts = new MaterialTextView[21];
        for (int i = 0; i < texts.length; i++) texts[i] = new MaterialTextView(this);
        PlayerControlsBinding bar = new PlayerControlsBinding(new LinearLayoutCompat(this), texts[0], texts[1], new AppCompatImageView(this),
                new AppCompatEditText(this), new AppCompatImageView(this), texts[2], texts[3], texts[4], texts[5], texts[6], texts[7], texts[8],
                new RecyclerView(this), texts[9], texts[10], texts[11], texts[12], texts[13], texts[14], texts[15], texts[16]);
        bar.parse = texts[20];
        bar.parse.setVisibility(View.GONE);
        return bar;
    }

    /** Leaving the screen saves how far the episode has played. */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) new app.callback3.VideoActionRunnable(this, 5).run();
    }

    @Override
    protected void onDestroy() {
        App.removeCallbacks(timeoutRunnable);
        App.removeCallbacks(hideHintRunnable);
        App.removeCallbacks(hideControlsRunnable);
        if (service != null) service.listeners.remove(holder);
        unbindService(connection);
        super.onDestroy();
    }

    /** An episode picked in the episode sheets plays. */
    @Override
    public void onEpisodeSelected(Episode episode) {
        playbackController.switchEpisode(episode);
    }

    /** The episode played to its end: the next one in the play order follows. */
    @Override
    public void onEnded() {
        playbackController.stepByDirection(false);
    }

    public String getKey() {
        return extra("key");
    }

    public String getId() {
        return extra("id");
    }

    public String getName() {
        return extra("name");
    }

    public String getVodName() {
        return getName();
    }

    /** The title the player shows: the history's name when there is one, else the name started with. */
    public String getVodTitle() {
        return vodInfo != null && vodInfo.getVodName() != null ? vodInfo.getVodName() : getName();
    }

    /** The name the media session shows: the title and the playing episode. */
    public String getDisplayName() {
        return currentEpisode == null || currentEpisode.getName().isEmpty() ? getVodTitle() : getVodTitle() + " " + currentEpisode.getName();
    }

    /** The User-Agent the site's requests use; empty for the default one. */
    public String getUserAgent() {
        return "";
    }

    /** The history key: site key, video id and config id. */
    public String getHistoryKey() {
        return getKey() + "@@@" + getId() + "@@@" + ApiEndpoints.currentConfigId();
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    public boolean isServiceReady() {
        return service != null && service.controller != null;
    }

    /** Plays the result's address through the service's controller, from the start position. */
    public void startPlayer(String title, Result result, boolean useParse, long timeout, long startPosition, Metadata metadata) {
        if (!isServiceReady()) return;
        MediaInfo media = MediaInfo.create(result, getHistoryKey(), metadata);
        service.displayName = title;
        if (useParse) app.parse.ParseHost.start(service.controller, media, startPosition);
        else service.controller.loadMedia(media, timeout, startPosition);
        playerControls.setPlayer(service.controller.player);
    }

    public void setMetadata(Metadata metadata) {
        setTitle(getDisplayName());
    }

    /** Shows the text in the view; an empty text hides it. */
    public void setTextContent(TextView view, int labelRes, String text) {
        view.setText(labelRes == 0 ? text : getString(labelRes) + text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setEpisodeAdapter(List<Episode> episodes) {
        setEpisodes(episodes);
    }

    /** Shows the episodes of the selected source. */
    public void setEpisodes(List<Episode> episodes) {
        replace(episodeLane, episodeLane.items, episodes);
    }

    /** Shows the play sources (flags) of the video. */
    public void setFlags(List<Flag> flags) {
        replace(flagAdapter, flagAdapter.items, flags);
    }

    /** The episode groups of the episode sheet. */
    public void updateEpisodeGroups(List<Episode> episodes) {
        setArrayAdapter(episodes);
    }

    /** Shows the other sites' copies of this video that the quick search found. */
    public void setQuickResults(List results) {
        replace(quickAdapter, quickAdapter.items, results);
    }

    private static void replace(recycler.ItemAdapter adapter, List list, List items) {
        if (list != items) {
            list.clear();
            list.addAll(items);
        }
        adapter.refresh();
    }

    /** Lists the adapter's items in the view, one after another in the orientation given. */
    private void show(RecyclerView view, recycler.ItemAdapter adapter, int orientation) {
        view.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, orientation, false));
        view.setAdapter(adapter);
    }

    /** The bound service is this screen's controller: the danmaku reach the view once it is bound. */
    @Override
    public boolean isPlayerReady() {
        return service != null && playerView != null;
    }

    /** Whether the service has a player to play on. */
    public boolean hasPlayer() {
        return isServiceReady() && service.controller.player != null;
    }

    /** Shows the detail area once the detail came. */
    public void showDetail(boolean show) {
        binding.scrollView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the keep control as kept or not. */
    public void setKept(boolean kept) {
        binding.keep.setSelected(kept);
        binding.keep.setText(kept ? "已收藏" : "收藏");
        binding.keep.setVisibility(View.VISIBLE);
    }

    /** Keeps the shown video in the favourites of this config, or removes it when it is kept; an open favourites list reloads. */
    public void toggleKeep() {
        Keep keep = Keep.find(getHistoryKey());
        if (keep != null) {
            keep.delete();
        } else {
            Keep added = new Keep();
            added.setKey(getHistoryKey());
            added.setSiteName(history.getSiteName());
            added.setVodName(history.getVodName());
            added.setVodPic(history.getVodPic());
            added.setCreateTime(System.currentTimeMillis());
            added.setType(0);
            added.setCid(ApiEndpoints.currentConfigId());
            added.save();
        }
        setKept(keep == null);
        bus.EventHub.getDefault().post(new app.events.HistoryEvent(app.events.HistoryEvent.KEEP));
    }

    /** Shows the video's description. */
    public void showVodInfo(Vod vod) {
        setTextContent(binding.content, 0, vod.getContent());
    }

    public void updateViews() {
        notifyFlagChanged();
    }

    public void updateEpisodeView() {
        notifyEpisodeChanged();
    }

    public void updateFocus() {
        binding.episodeList.requestFocus();
    }

    /** Scrolls the episode list to the playing episode. */
    public void scrollToSelected(boolean smooth) {
        binding.episodeList.h0(episodeAdapter.getPosition());
    }

    /** The history's video scale, or the default one. */
    public int getScale() {
        return history != null && history.getScale() >= 0 ? history.getScale() : PlayerSettings.getScaleMode();
    }

    /**
     * Keeps the scale in the history and fits the video's frame to it: 16:9 for 1 and 4:3 for 2, as
     * PipCompat reads them; the others fill the view. The controller's setVideoScale is the decode
     * (render) mode, not this.
     */
    public void setScale(int scale) {
        if (history != null) history.setScale(scale);
        if (playerView != null) playerView.contentFrame.setAspectRatio(scale == 1 ? 16f / 9 : scale == 2 ? 4f / 3 : 0);
    }

    public void setArrayAdapter(List<Episode> episodes) {
        replace(episodeListAdapter, episodeListAdapter.items, episodes);
    }

    public void notifyFlagChanged() {
        if (flagAdapter != null) flagAdapter.refresh();
    }

    public void notifyEpisodeChanged() {
        if (episodeLane != null) episodeLane.refresh();
        if (episodeListAdapter != null) episodeListAdapter.refresh();
    }

    /** Shows or hides the "change source" action. */
    public void setChangeVisible(boolean visible) {
        changeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showEmpty(boolean empty) {
        binding.progressLayout.setState(empty ? 3 : 1);
    }

    /** An episode's address is loading: the refresh spinner turns until startPlayback stops it; the detail stays. */
    public void showProgress() {
        binding.swipeLayout.setRefreshing(true);
    }

    /** Tells the user what went wrong, as a toast; an empty message shows nothing. */
    public void showError(String message) {
        app.callbacks.ComponentHolder.showToast(message);
    }

    /** Clears the detail for a new video. */
    public void resetDetailView() {
        binding.name.setText(getName());
        binding.content.setText("");
        binding.progressLayout.setState(2);
    }

    /** Clears the player area for a new episode. */
    public void resetPlayerView() {
        binding.playerLayout.videoView.stopPlayback();
    }

    /** Requests the video's detail again. */
    public void loadDetail() {
        playbackController.loadDetail();
    }

    /** Plays the current episode again after the player was reset. */
    public void restorePlayback() {
        playbackController.playCurrent();
    }

    /** Reloads the playing source from the last accepted address. */
    public void reloadSource() {
        playbackController.restartPlayback();
    }

    /** Pauses the player, then saves how far the episode has played into the history. */
    public void updateProgress() {
        if (hasPlayer()) service.controller.pause();
        playbackController.saveCurrentProgress();
    }

    /** Lets the user touch the episodes and pull to refresh, or not. */
    public void setControlsEnabled(boolean enabled) {
        binding.episodeList.setEnabled(enabled);
        binding.swipeLayout.setEnabled(enabled);
    }

    /**
     * Takes what was typed: the danmaku input sends a danmaku at the playing position (signed-in
     * users only); another input searches the other sites for the text.
     */
    public void submitInput(TextView view, String text) {
        if (view != binding.danmakuInput) {
            ((SearchHost) playbackController.loader).search(text, false);
            return;
        }
        if (!ApiHelper.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        String episode = currentEpisode == null ? "" : currentEpisode.getName();
        JsonObject body = new JsonObject();
        body.addProperty("media_key", Uri.parse(ApiHelper.buildMediaUrl("/api/danmaku", getVodTitle(), episode)).getQueryParameter("media_key"));
        body.addProperty("anime_name", getVodTitle());
        body.addProperty("episode_name", episode);
        body.addProperty("time_ms", hasPlayer() ? service.controller.player.getCurrentPosition() : 0L);
        body.addProperty("content", text);
        CommunityApi.post("/api/danmaku", body, sent -> view.setText(""), new PlayerActionConsumer(0));
    }

    public void hideKeyboard() {
        TimeFormats.hideKeyboard(binding.danmakuInput);
    }

    /** Shows the control bar over the player. */
    public void showControls() {
        App.removeCallbacks(hideControlsRunnable);
        binding.controlBar.setVisibility(View.VISIBLE);
    }

    /** Hides the control bar a few seconds from now. */
    public void scheduleHideControls() {
        App.removeCallbacks(hideControlsRunnable);
        App.postDelayed(hideControlsRunnable, 3000L);
    }

    // The player controls (job 4).

    /** The controls over the player: play/pause, seek, time, speed and track menus. */
    public PlayerFragment playerControls;
    /** Set once the session let go of the player. */
    public boolean L;

    private PlayerFragment playerControls() {
        playbackCallback = new VideoActivityCallbacks(this);
        playerControls = new PlayerFragment(this);
        playerControls.scrubListeners.add(new PlayerStateListener(this));
        // The controls' pause saves how far the episode has played, as the screen's own pause does.
        playerControls.playPauseButton.setOnClickListener(v -> {
            playerControls.listener.onClick(v);
            if (hasPlayer() && service.controller.isPaused()) updateProgress();
        });
        return playerControls;
    }

    /** The controls follow the engine the service switched to. */
    @Override
    public void applyMedia(media.MediaPlayer mediaPlayer) {
        super.applyMedia(mediaPlayer);
        if (mediaPlayer instanceof g1.o1_2) playerControls.setPlayer((g1.o1_2) mediaPlayer);
    }

    /** While the time bar is dragged the controls stay; after it they hide again. */
    @Override
    public void setSeeking(boolean seeking) {
        if (seeking) {
            playerControls.fader.cancelAutoHide();
        } else {
            playerControls.fader.scheduleAutoHide();
        }
    }

    /** A session command (next, previous) came: the controls hide a while later, as after a tap on them (VideoClickListener 7 and 8). */
    public void b2() {
        scheduleHideControls();
    }

    /** The player went idle: the controls stay shown. */
    public void L1() {
        playerControls.fader.scheduleAutoHide();
        playerControls.fader.cancelAutoHide();
    }

    // Gestures, fullscreen, the menu and the screen's actions (VideoTouchListener, VideoClickListener2).

    /** Swipes over the player: seek, volume and brightness. */
    public app.video.VideoGestureHandler gestureHandler;
    /** The screen's action buttons, by VideoClickListener2's action code. */
    public final TextView[] actions = new TextView[11];

    private View controls(View controls) {
        android.widget.RelativeLayout controlsRoot = new android.widget.RelativeLayout(this);
        controlsRoot.addView(scrolling(controls));
        binding.controls.controlsRoot = controlsRoot;
        binding.controls.landscapeBar = binding.control.action;
        return controlsRoot;
    }

    private void wireGestures() {
        gestureHandler = new app.video.VideoGestureHandler(this);
        playerView.setOnTouchListener(new app.callback3.VideoTouchListener(this, 3));
        binding.danmakuInput.setOnTouchListener(new app.callback3.VideoTouchListener(this, 0));
        ((View) ((PlayerControlsBinding) binding.controls.landscapeBar).bottomSlot).setOnTouchListener(new app.callback3.VideoTouchListener(this, 1));
        ((View) binding.controls.controlsRoot).setOnTouchListener(new app.callback3.VideoTouchListener(this, 2));
        String[] labels = {"章节", "选集", "搜索", "简介", "详情", "排序", "返回", "全屏", "投屏", "分享", "菜单"};
        for (int i = 0; i < labels.length; i++) {
            actions[i] = (TextView) view(new TextView(this), View.NO_ID, labels[i]);
            actions[i].setOnClickListener(new app.callback3.VideoClickListener2(this, i));
            binding.controlBar.addView(actions[i]);
        }
        // The parse button, shown while the address goes through a parser, lists the parsers.
        TextView parse = (TextView) ((PlayerControlsBinding) binding.control.action).parse;
        parse.setText("解析");
        parse.setOnClickListener(v -> new app.dialog.ParseDialog().p0(x0(), null));
        binding.controlBar.addView(parse);
    }

    /** The player fills the screen in landscape; the detail hides. */
    public void enterFullscreen() {
        fullscreen = true;
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void exitFullscreen() {
        fullscreen = false;
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        refreshFullscreenState();
    }

    /** Shows the detail and the action bar as the fullscreen state asks. */
    public void refreshFullscreenState() {
        binding.swipeLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        actions[7].setText(fullscreen ? "退出全屏" : "全屏");
    }

    /** Shows the video's introduction. */
    public void showInfo() {
        commentPanel.showIntroTab();
    }

    /** Opens the player's settings menu under the controls. */
    public void showMenu() {
        playerControls.showMenu(playerControls.settingsMenu, playerControls);
    }

    // The player's click actions (VideoClickListener).

    /** Pinch zoom of the player; the scale action resets it first. */
    public LiveActivity.ZoomHelper zoomController;

    /** The player's controls, by VideoClickListener's action code. */
    public final TextView[] clickActions = new TextView[30];

    private void clicks() {
        zoomController = new LiveActivity.ZoomHelper(playerView);
        String[] labels = {"关闭", "发弹幕", "缓存", "选集", "搜弹幕", "发帖", "播放", "下一集", "上一集", "播放选项", "设置", "横屏", "弹幕", "剧集",
                "更多", "缩放", "超分", "全部剧集", "倍速", "重播", "刷新", "快捷设置", "内核", "解码", "片尾", "循环", "片头", "弹幕样式", "展开", "版本"};
        LinearLayout row = new LinearLayout(this);
        for (int i = 0; i < labels.length; i++) {
            clickActions[i] = (TextView) view(new TextView(this), View.NO_ID, labels[i]);
            clickActions[i].setOnClickListener(new app.callback3.VideoClickListener(this, i));
            row.addView(clickActions[i]);
        }
        String[] trackLabels = getResources().getStringArray(R.array.select_track);
        for (int i = 0; i < trackActions.length; i++) {
            int trackType = i + 1;
            trackActions[i] = (TextView) view(new TextView(this), View.NO_ID, trackLabels[i]);
            trackActions[i].setOnClickListener(v -> showTracks(trackType));
            row.addView(trackActions[i]);
        }
        binding.danmakuToggle = clickActions[12];
        binding.danmakuToggle.setSelected(PlayerSettings.isDanmakuShown());
        binding.controlBar.addView(row);
    }

    /** The track sheet's buttons, by track type less one: audio, video, subtitles. */
    public final TextView[] trackActions = new TextView[3];

    /** Opens the sheet of the player's tracks of one type (1 audio, 2 video, 3 text) over this screen. */
    public void showTracks(int trackType) {
        app.dialog.TrackSelectionFragment sheet = new app.dialog.TrackSelectionFragment();
        sheet.trackType = trackType;
        sheet.player = playerHost.controller;
        sheet.subtitleView = playerView.getSubtitleView();
        sheet.showOnce(this);
        hideControls();
    }

    /** Leaves fullscreen, or the screen. */
    public void onCloseClicked() {
        new app.callback3.VideoClickListener2(this, 6).onClick(null);
    }

    public void onEpisodesClicked() {
        new app.callback3.VideoClickListener2(this, 1).onClick(null);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        refreshFullscreenState();
    }

    /** The toggle's label follows whether the danmaku show. */
    public void refreshDanmakuState() {
        binding.danmakuToggle.setText(PlayerSettings.isDanmakuShown() ? "弹幕开" : "弹幕关");
    }

    public void hideDanmakuInput() {
        hideKeyboard();
        binding.danmakuInput.setVisibility(View.GONE);
    }

    /** Skips the intro up to ms from now on; its label shows the time, as VideoResultListener shows the stored one. */
    public void setIntroSkip(long ms) {
        if (history != null) history.setOpening(ms);
        ((TextView) binding.control.skipControls.opening).setText(TimeFormats.format(ms));
    }

    /** Skips the last ms of the episode from now on. */
    public void setOutroSkip(long ms) {
        if (history != null) history.setEnding(ms);
        ((TextView) binding.control.skipControls.ending).setText(TimeFormats.format(ms));
    }
}
