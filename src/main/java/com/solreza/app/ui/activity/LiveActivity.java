/*
 * Runs live TV playback. onCreate builds every view in code, creates the LivePlaybackController
 * presenter and three ChannelAdapter lists, and binds PlaybackService. onRefresh lists the visible
 * groups of the store's live and asks the presenter to play the store's channel. handleResult
 * takes a resolved PlayRequest, keeps it in currentMedia, and startPlayback loads it into the
 * service's controller; because binding is asynchronous, onServiceConnected plays any media chosen
 * earlier. Three timers posted through App hide the controls, hide the channel lists and tick the
 * clock, and onDestroy cancels them before unbinding.
 */
package com.solreza.app.ui.activity;

import app.callback3.LiveTouchListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ChannelAdapter;
import app.callback3.ActionTask;
import app.callback3.LiveTask;
import app.callback3.PlayerHolder;
import app.callback3.ShareFragment;
import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;
import app.live.playback.LivePlaybackController;
import app.callbacks.ComponentHolder;
import app.model.MediaInfo;
import app.ui.binding.ComponentWrapper;
import app.ui.binding.ContentLayoutBinding;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Live;
import request.PlayRequest;
import app.playback2.LocalBinder;
import app.prefs.Prefs;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Group;
import com.solreza.app.service.PlaybackService;

import media.Metadata;
import state.ChannelState;
import viewmodel.LiveViewModel;

/**
 * The live screen: the current live source's groups and channels, the channel playing with its
 * guide, played through the playback service, which it binds to while it shows.
 */
public class LiveActivity extends ShareFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Prefs key of the saved live index: setIndex writes the index it settled on, and
     * getSavedIndex reads it back.
     */
    private static final String INDEX_KEY = "live_index";
    /** How long the controls stay after the last touch. */
    private static final long HIDE_DELAY_MS = 5000L;

    /** The screen's views. */
    public static final class Binding {
        /** The controls' binding ({@code ContentLayoutBinding} on a RelativeLayout); content is the same object. */
        public Object controls;
        public Object content;
        /** The screen's root (a LinearLayoutCompat). */
        public Object rootLayout;
        /** The speed label's binding ({@code OverlayBinding}). */
        public Object overlay;
    }

    /** The overlay bar: n wraps the clock as its second view. */
    public static final class Overlay {
        public Object n;
    }

    /** The channel lists: shown and hidden together, and the channel step. */
    public final class ChannelPanel {
        /** Shows the lists (and the groups' channels), or hides them. */
        public void show(boolean visible) {
            // The guide list is hidden whichever way the panel goes; only the group and channel
            // lists follow visible.
            int visibility = visible ? View.VISIBLE : View.GONE;
            channelListViews.groupList.setVisibility(visibility);
            channelListViews.channelList.setVisibility(visibility);
            channelListViews.dataList.setVisibility(View.GONE);
            // Cancelling first leaves at most one pending hide, so each show restarts the full
            // 5000 ms wait.
            App.removeCallbacks(panelTask);
            if (visible) App.post(panelTask, HIDE_DELAY_MS);
        }

        /** Plays the channel offset steps from the current one (across groups when "across" is on). */
        public void step(int offset) {
            presenter.skipGroup(offset);
        }
    }

    /** Pauses and resumes the service's player. */
    public final class PlayerControl {
        public void pause() {
            // controller is set only in onServiceConnected, so this needs the service to be bound.
            playerHolder.controller.pause();
        }

        public void m0() {
            playerHolder.controller.player.m0();
        }
    }

    /** The three lists of the channel panel: groups, channels and the guide. */
    public static final class ChannelListViews {
        public View groupList;
        public View channelList;
        public View dataList;
    }

    /** Which of a channel's guide days shows. */
    public static final class DataSource {
        /**
         * updateEpg sets this to the position of the day that matches timeline.dataKey; indexOf
         * gives -1 when no day matches.
         */
        public int lineIndex;
    }

    /** The video surface and its player. */
    public static final class PlayerViews {
        public final Video video = new Video();
        /** The service's playback controller while the service is bound. */
        public app.playback.PlaybackController controller;
    }

    /** The surface that plays. */
    public static final class Video {
        public VideoView player;
    }

    /** Pinch zoom of the video surface: the view is scaled by the gesture, never below its own size. */
    public static final class ZoomHelper {
        /** The zoom applied to the surface; 1 when it is not zoomed. */
        public float scale = 1.0f;
        private final View view;
        private final ScaleGestureDetector detector;
        /** Runs onTap on a single tap (none once a second finger came down). */
        private final GestureDetector taps;

        ZoomHelper(View view) {
            // Without onTap, only pinching is handled.
            this(view, null);
        }

        ZoomHelper(View view, Runnable onTap) {
            this.view = view;
            // A clickable view takes the touch from its first finger, so the tap's release reaches the listener.
            if (onTap != null) view.setClickable(true);
            this.taps = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    if (onTap != null) onTap.run();
                    // Claims the tap only when there is something to run, so a helper without
                    // onTap leaves single taps to other handlers.
                    return onTap != null;
                }
            });
            this.detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector gesture) {
                    // The scale multiplies from one gesture step to the next and never drops below
                    // 1. At 1.5, a factor of 1.2 gives 1.8; at 1.0, a factor of 0.8 gives 0.8,
                    // which is raised back to 1.0.
                    apply(Math.max(1.0f, scale * gesture.getScaleFactor()));
                    return true;
                }
            });
        }

        /** Feeds a touch to the tap and pinch gestures; true while the pinch takes the touch. */
        public boolean handleTouch(MotionEvent event) {
            // Both detectors see every event, so a tap and the start of a pinch are both tracked
            // from the first finger.
            taps.onTouchEvent(event);
            detector.onTouchEvent(event);
            // Any touch with two or more pointers counts as the pinch's, even before the detector
            // has begun scaling.
            return event.getPointerCount() > 1 || detector.isInProgress();
        }

        /** Shows the surface at its own size again. */
        public void reset() {
            // Goes through apply so that the scale field is back to 1 as well.
            apply(1.0f);
        }

        private void apply(float value) {
            // The field and both view axes change together, so scale always matches what is shown.
            scale = value;
            view.setScaleX(value);
            view.setScaleY(value);
        }
    }

    public final Binding binding = new Binding();
    public final ChannelListViews channelListViews = new ChannelListViews();
    public final DataSource dataSource = new DataSource();
    public final PlayerViews playerHolder = new PlayerViews();
    /** Resolves channel addresses and holds the guide day shown. */
    public final LiveViewModel timeline = new LiveViewModel();
    public LivePlaybackController presenter;
    public ChannelAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    /** The current channel's programmes of the day shown. */
    public ChannelAdapter dataAdapter;
    public Group selectedGroup;
    /**
     * selectGroup sets both groups; onRefresh also sets currentGroup straight from the store.
     */
    public Group currentGroup;
    /**
     * onRefresh resets this to null; while it is null, refreshInfo and updateEpg show nothing for
     * a channel.
     */
    public Channel currentChannel;
    /** What plays now, or null. */
    public MediaInfo currentMedia;
    public ZoomHelper zoomHelper;
    /** Holds the video in the live scale mode's aspect ratio. */
    public androidx.media3.ui.AspectRatioFrameLayout videoFrame;
    public final ChannelPanel channelPanel = new ChannelPanel();
    public final PlayerControl playerControl = new PlayerControl();
    public final Overlay S = new Overlay();
    /** The picture-in-picture parameters; their source rectangle follows the player's layout. */
    public final app.discovery.PipCompat overlay = new app.discovery.PipCompat(0);
    /** Whether the controls drop the system bars' padding. */
    public boolean edgeToEdge;
    /** Ticks the clock once a second while the screen shows. */
    public final Runnable clockTask = new LiveTask(this, 1);
    /** Hides the controls once the user has left them alone for a while. */
    private final Runnable hideTask = new LiveTask(this, 0);
    /** Hides the channel lists once the user has left them alone for a while. */
    private final Runnable panelTask = new LiveTask(this, 2);
    private RelativeLayout controlsView;

    /**
     * Added to the service's listeners on connection and removed again in onDestroy.
     */
    private final PlayerHolder holder = new PlayerHolder(this);
    private TextView infoView;
    private ProgressBar loadingView;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            playbackService = ((LocalBinder) binder).service;
            playbackService.listeners.add(holder);
            // The controller is copied into playerHolder so that PlayerControl reaches it without
            // the service.
            playerHolder.controller = playbackService.controller;
            // A channel chosen before the service was there starts now.
            if (currentMedia != null) startPlayback();
            else presenter.playLive();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With playbackService null, isPlaying reports false and startPlayback loads nothing
            // until a new connection.
            playbackService = null;
        }
    };

    /** The index of the live source the user chose last. */
    public static int getSavedIndex() {
        return Prefs.getInt(0, INDEX_KEY);
    }

    /** Makes the live at index (the first when it is past the end) the current one, remembers it and shows it. */
    public void setIndex(int index) {
        LiveConfigStore store = LiveConfigHolder.store;
        // With no lives loaded nothing changes, not even the saved index.
        if (store.lives.isEmpty()) return;
        // An index out of range falls back to the first live: with three lives, 5 and -1 both
        // become 0.
        int chosen = index >= 0 && index < store.lives.size() ? index : 0;
        Live live = store.lives.get(chosen);
        // Only a change of live resets the store's group (to the first one) and channel (that
        // group's current one); picking the same live again keeps the user's place.
        if (!live.equals(store.current)) {
            store.current = live;
            store.group = live.getGroups().isEmpty() ? null : live.getGroups().get(0);
            store.channel = store.group == null ? null : store.group.current();
        }
        // The index saved is the one actually used, so an out-of-range index is stored as 0.
        Prefs.putInt(chosen, INDEX_KEY);
        onRefresh();
    }

    /** The live config the line button loads when there is one: the current config, else the first the user added. */
    public static Config defaultSource() {
        LiveConfigStore store = LiveConfigHolder.store;
        // Returns the current config when there is one; without one it returns the first added
        // config, or null when none was added.
        return store.config != null || store.configs.isEmpty() ? store.config : store.configs.get(0);
    }

    /** Loads the config and shows its lives. */
    public void applySource(Config config) {
        LiveConfigHolder.store.setConfig(config);
        // refresh reads the config that was just set, so it must come after setConfig.
        refresh();
    }

    /** Reads the current live config again; the saved live shows once it is in. */
    public void refresh() {
        // The indicator stays up until something hides it, such as onRefresh or onConfigError
        // through r1.
        showLoading();
        LiveConfigStore store = LiveConfigHolder.store;
        store.load(new ActionTask(this, store.config, 1));
    }

    /** The player resolved a channel's address (or failed to): it plays, or the user is told. */
    public void handleResult(Object result) {
        PlayRequest request = (PlayRequest) result;
        // A null request or an empty address keeps the previous currentMedia; it only hides the
        // indicator and shows the error toast.
        if (request == null || request.url == null || request.url.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            ComponentHolder.showToast(getString(R.string.error_play_url));
            return;
        }
        // Kept before playing so that onServiceConnected can still start it if the service is not
        // bound yet.
        currentMedia = request;
        startPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new androidx.appcompat.widget.LinearLayoutCompat(this);
        root.setOrientation(LinearLayout.VERTICAL);
        playerHolder.video.player = new VideoView(this);
        infoView = new TextView(this);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        videoFrame = new androidx.media3.ui.AspectRatioFrameLayout(this);
        videoFrame.addView(playerHolder.video.player);
        // The video area is 9/16 of the screen width by integer division, e.g. 1080 px wide gives
        // 9720 / 16 = 607 px high.
        root.addView(videoFrame, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16);
        root.addView(loadingView);
        root.addView(infoView);
        setContentView(root);
        presenter = new LivePlaybackController(this, new ChannelState());
        groupAdapter = new ChannelAdapter(this, 0);
        channelAdapter = new ChannelAdapter(this, 1);
        dataAdapter = new ChannelAdapter(this, 2);
        channelListViews.groupList = new RecyclerView(this);
        channelListViews.channelList = new RecyclerView(this);
        channelListViews.dataList = new RecyclerView(this);
        channelListViews.dataList.setVisibility(View.GONE);
        root.addView(channelListViews.groupList);
        root.addView(channelListViews.channelList);
        root.addView(channelListViews.dataList);
        ((RecyclerView) channelListViews.groupList).setAdapter(groupAdapter);
        ((RecyclerView) channelListViews.channelList).setAdapter(channelAdapter);
        ((RecyclerView) channelListViews.dataList).setAdapter(dataAdapter);
        // Without a layout manager a list places none of its rows.
        for (View list : new View[]{channelListViews.groupList, channelListViews.channelList, channelListViews.dataList}) {
            ((RecyclerView) list).setLayoutManager(new LinearLayoutManager(this));
        }
        controlsView = new RelativeLayout(this);
        MaterialTextView clock = new MaterialTextView(this);
        controlsView.addView(clock);
        root.addView(controlsView);
        ContentLayoutBinding controls = new ContentLayoutBinding(controlsView, null, null, null, null, null, null, null, null, null, null, null, null, null, 3);
        binding.controls = controls;
        // The same object sits in both fields, so code that reads either one sees the same
        // controls.
        binding.content = controls;
        S.n = new ComponentWrapper(controlsView, clock, 0);
        MaterialTextView speed = new MaterialTextView(this);
        speed.setText("1.0x");
        controlsView.addView(speed);
        binding.overlay = new app.ui.binding.OverlayBinding(speed);
        speed.setOnLongClickListener(new app.callback3.MultiTargetLongClickListener(this, 0));
        playerHolder.video.player.addOnLayoutChangeListener(new app.callbacks.LayoutChangeListener(this, 4));
        // Runs after controlsView is added to root, because bindActions takes that parent as the
        // screen's root layout.
        bindActions(controls);
        // A tap on the video brings back the channel lists and the controls.
        zoomHelper = new ZoomHelper(playerHolder.video.player, () -> {
            channelPanel.show(true);
            restartHideTimer();
        });
        playerHolder.video.player.setOnTouchListener(new LiveTouchListener(this, 1));
        channelListViews.groupList.setOnTouchListener(new LiveTouchListener(this, 0));
        channelListViews.channelList.setOnTouchListener(new LiveTouchListener(this, 0));
        // The key is today's date in LocalDate's ISO form; updateEpg picks the guide day whose key
        // matches it.
        timeline.dataKey = java.time.LocalDate.now().toString();
        timeline.urlResult.d(this, this::handleResult);
        // One run right away rather than waiting for the first scheduled tick.
        clockTask.run();
        // BIND_AUTO_CREATE creates the service if needed. The connection arrives later, which is
        // why playback requested before it is kept in currentMedia.
        bindService(new Intent(this, PlaybackService.class), connection, Context.BIND_AUTO_CREATE);
        // With no channels held yet the config is read; else the screen shows what the store holds.
        if (getIntent().getBooleanExtra("empty", true)) refresh();
        else onRefresh();
    }

    @Override
    protected void onDestroy() {
        // The three timers are cancelled first so that none of them runs against the destroyed
        // screen.
        App.removeCallbacks(hideTask);
        App.removeCallbacks(panelTask);
        App.removeCallbacks(clockTask);
        // The listener can be removed only while the service reference is still held; after a
        // disconnection it stays registered.
        if (playbackService != null) playbackService.listeners.remove(holder);
        unbindService(connection);
        super.onDestroy();
    }

    public boolean isPlaying() {
        // False while unbound, or before the service has a controller.
        return playbackService != null && playbackService.controller != null && playbackService.controller.isPlaying();
    }

    /** Plays what is resolved for the current channel. */
    public void startPlayback() {
        // The indicator shows even when nothing loads yet, so it stays up until the service
        // connects and the media loads.
        showLoading();
        if (currentMedia != null && playbackService != null) {
            playbackService.controller.loadMedia(currentMedia, 15000L, 0L);
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Shows the controls and starts the wait before they hide again. */
    public void restartHideTimer() {
        controlsView.setVisibility(View.VISIBLE);
        // Cancel, then post, so each call restarts the full 5000 ms instead of keeping an earlier,
        // shorter wait.
        App.removeCallbacks(hideTask);
        App.post(hideTask, HIDE_DELAY_MS);
    }

    @Override
    public void hideControls() {
        // The pending hide is dropped because the controls are already gone.
        App.removeCallbacks(hideTask);
        controlsView.setVisibility(View.GONE);
    }

    /** The hide timer ran out: the controls go. */
    public void q1() {
        hideControls();
    }

    /** The channel lists' timer ran out: they go. */
    public void v1() {
        channelPanel.show(false);
    }

    /** The loading indicator goes. */
    public void r1() {
        loadingView.setVisibility(View.GONE);
    }

    /** Shows the current channel and its programme. */
    public void refreshInfo() {
        if (currentChannel == null) {
            infoView.setText("");
            return;
        }
        EpgData data = presenter.currentEpg(currentChannel);
        // Without a programme the line is the channel's show alone; with one, it is the show, two
        // spaces, then the programme's formatted time and title.
        infoView.setText(data == null ? currentChannel.getShow() : currentChannel.getShow() + "  " + data.format() + " " + data.getTitle());
    }

    /** Lists the current channel's guide of today, with the programme playing now marked. */
    public void updateEpg() {
        // The guide rows are cleared first, so with no channel the list ends up empty and the
        // selection is -1.
        dataAdapter.items.clear();
        if (currentChannel != null) {
            // The day is found through timeline.dataKey, and its index is then reused for both the
            // rows and the marked programme.
            dataSource.lineIndex = currentChannel.getDataList().indexOf(currentChannel.getData(timeline.dataKey));
            dataAdapter.items.addAll(currentChannel.getData(dataSource.lineIndex).selected().getList());
        }
        dataAdapter.setSelected(currentChannel == null ? -1 : currentChannel.getData(dataSource.lineIndex).getSelected());
        refreshInfo();
    }

    /** Tells the user the playback failed; with "change" on (the default) the channel's next line plays. */
    @Override
    public void showError(String message) {
        super.showError(message);
        // The line switch runs only while the "change" preference is on; it counts as true when
        // never set.
        if (Prefs.getBoolean("change", true)) presenter.switchLine(false);
    }

    /** Says which past programme is about to play. */
    public void showCatchupDialog(EpgData data) {
        infoView.setText(data.format() + " " + data.getTitle());
    }

    /** Shows the track's title once the player reports it. */
    public void onTrackChanged(Metadata metadata) {
        loadingView.setVisibility(View.GONE);
        refreshInfo();
    }

    /** Shows the group's channels, with its chosen channel marked. */
    public void selectGroup(Group group) {
        selectedGroup = group;
        currentGroup = group;
        // indexOf gives -1 for a group that is not in the list, such as a hidden one left out by
        // onRefresh, so no group is marked.
        groupAdapter.setSelected(groupAdapter.items.indexOf(group));
        channelAdapter.items.clear();
        // The channels are replaced and the adapter notified before the group's position is
        // marked.
        channelAdapter.items.addAll(group.getChannel());
        channelAdapter.notifyChanged();
        channelAdapter.setSelected(group.getPosition());
    }

    /** The live config was (re)loaded: the screen takes its current group and channel and plays the channel. */
    public void onRefresh() {
        LiveConfigStore store = LiveConfigHolder.store;
        groupAdapter.items.clear();
        for (Group group : store.getLive().getGroups()) {
            // Hidden groups are listed only when the live's isPass is true; otherwise they are
            // left out.
            if (!group.isHidden() || store.getLive().isPass()) groupAdapter.items.add(group);
        }
        groupAdapter.notifyChanged();
        currentGroup = store.group;
        // Cleared so that the info line no longer shows the previous channel while the new one
        // starts.
        currentChannel = null;
        if (store.group != null) selectGroup(store.group);
        r1();
        // Without a stored channel the info line is cleared, since currentChannel is null at this
        // point.
        if (store.channel != null) presenter.playChannel(store.channel);
        else refreshInfo();
    }

    // The controls' buttons (LiveActivityClickListener) and what they call here.

    /** The controls' buttons, by LiveActivityClickListener action. */
    public final View[] actions = new View[19];

    /** Adds the controls' buttons; the first four, the toggles, also stand in the controls' binding. */
    private void bindActions(ContentLayoutBinding controls) {
        binding.rootLayout = controlsView.getParent();
        LinearLayout row = new LinearLayout(this);
        String[] labels = getResources().getStringArray(R.array.live_actions);
        for (int i = 0; i < actions.length; i++) {
            MaterialTextView button = new MaterialTextView(this);
            button.setText(labels[i]);
            // Each button's listener gets the button's own index, so actions[i] always matches
            // action i.
            button.setOnClickListener(new app.callback3.LiveActivityClickListener(this, i));
            row.addView(actions[i] = button);
        }
        controlsView.addView(row);
        ContentLayoutBinding toggles = new ContentLayoutBinding(row, null, null, null, null, null, null, null, null, null, null, null, null, null, 0);
        toggles.phoneField = actions[0];
        toggles.emailLayout = actions[1];
        toggles.passwordLayout = actions[2];
        toggles.submitButton = actions[3];
        // The toggles' binding hangs off the controls' binding, whose root group is the controls'
        // layout.
        controls.emailLayout = toggles;
        controls.rootGroup = controlsView;
    }

    /** Keeps the live scale mode and shapes the video by it: 16:9 for 1, 4:3 for 2, else the view's own. */
    public void setScaleMode(int mode) {
        Prefs.put(mode, "scale_live");
        // Mode 1 gives about 1.78 and mode 2 about 1.33; any other mode passes 0, and
        // AspectRatioFrameLayout applies no ratio for 0 or less.
        videoFrame.setAspectRatio(mode == 1 ? 16f / 9 : mode == 2 ? 4f / 3 : 0);
    }

    /** Pads view by the system bars: the sides and the top, and the bottom too when withBottom. */
    public void applyInsetPadding(View view, boolean withBottom) {
        android.view.WindowInsets insets = view.getRootWindowInsets();
        // A view that is not attached yet has no root insets, so it gets zero padding on every
        // side.
        android.graphics.Insets bars = insets == null ? android.graphics.Insets.NONE : insets.getInsets(android.view.WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, withBottom ? bars.bottom : 0);
    }

    /** The menu button: the live sources' boot and pass settings. */
    public static void onMenuClick(LiveActivity activity, View view) {
        new app.dialog.LiveSettingsDialog().p0(activity.x0(), null);
        // The controls are hidden once the dialog has been asked for.
        activity.hideControls();
    }

    /** The live config could not be loaded: the screen shows the empty state. */
    public void onConfigError() {
        // The loading indicator goes, and the info line shows the failure text in place of a
        // channel.
        r1();
        infoView.setText("线路配置获取失败");
    }
}
