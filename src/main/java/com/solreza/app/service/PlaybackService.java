package com.solreza.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.callback3.PlayerHolder;
import app.callbacks.ComponentHolder;
import app.danmaku.BackgroundTask;
import app.discovery.ExecutorHolder;
import app.playback.PlaybackController;
import app.playback2.CallbackBinding;
import app.playback2.LocalBinder;
import app.playback2.PlaybackListener;
import com.solreza.app.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import g1.o1_2;
import g1.y0_2;
import y4.c_2;
import y4.r4_2;
import sessions.SessionCommand;
import y4.l1_2;

/**
 * The playback service: it owns the playback controller (and through it the player), keeps the
 * player screens that listen to it, and carries the media session. Screens bind to it through
 * {@link LocalBinder}.
 */
public class PlaybackService extends Service {

    public static final String TAG = "PlaybackService";
    /** The session's custom command that toggles repeat of the current item. */
    public static final SessionCommand TOGGLE_COMMAND = new SessionCommand(0, "com.solreza.app.TOGGLE_REPEAT", Bundle.EMPTY);

    /** True from the service's creation to its destruction. */
    public static volatile boolean running;
    /** True while the service holds a player that screens may drive. */
    public static volatile boolean active;

    /**
     * The playback controller; {@link #playback} and {@link #playerManager} are the same instance
     * under the names other callers use.
     */
    public PlaybackController controller;
    public PlaybackController playback;
    public PlaybackController playerManager;
    /** The player screens ({@code PlayerHolder}) told about player events. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /** The player the controller plays on now; the controller swaps it when it changes engine. */
    public o1_2 player;
    /** The service's own player listener, moved to each new player. */
    public PlaybackListener playerListener;
    /** The media session, or null while none is published. */
    public l1_2 mediaSession;
    /** The screen callback bound to the service now. */
    public CallbackBinding binding;
    /** The title and User-Agent of what plays, for the session and the requests. */
    public String displayName;
    public String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        controller = new PlaybackController(this);
        playback = controller;
        playerManager = controller;
        playerListener = new PlaybackListener(this);
        player = controller.player;
        if (player != null) player.R(playerListener);
        active = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /** Whether a player screen is bound and listening. */
    public boolean hasPlayerHolder() {
        return !listeners.isEmpty();
    }

    /** Whether the first listening player screen is ready to take player commands. */
    public boolean isPlayerActive() {
        return hasPlayerHolder() && ((PlayerHolder) listeners.get(0)).owner.isUiReady();
    }

    /** Hands the first listening player screen to the action. */
    public void withPlayerHolder(Consumer action) {
        if (hasPlayerHolder()) action.accept(listeners.get(0));
    }

    /** Hands the first listening player screen's playback callback to the action. */
    public void withPlaybackCallback(Consumer action) {
        if (hasPlayerHolder()) action.accept(((PlayerHolder) listeners.get(0)).owner.getPlaybackCallback());
    }

    /**
     * Plays an item a session client asked for: the item's resolved result is looked up off the
     * main thread and loaded when it is there.
     */
    public void playMediaItem(y0_2 item, long position) {
        ExecutorHolder.networkExecutor.execute(new BackgroundTask(this, item, 0, 5));
    }

    /** Plays the item at {@code index} of a playlist a session client set. */
    public static void setMediaItems(PlaybackService service, List items, int index, long position) {
        if (index >= 0 && index < items.size()) service.playMediaItem((y0_2) items.get(index), position);
    }

    /** The session's button that toggles repeat of the current item. */
    public c_2 createCommandButton() {
        return new c_2(new r4_2(TOGGLE_COMMAND.customAction, Bundle.EMPTY), 0, "循环播放", 0, Bundle.EMPTY);
    }

    /** Stops what plays, as a session client's stop asks. */
    public void stopPlayback() {
        if (controller != null) controller.stopPlayback();
    }

    /** Shows a playback error to the user. */
    public void showError(String message) {
        App.post(() -> ComponentHolder.showToast(message));
    }

    @Override
    public void onDestroy() {
        active = false;
        running = false;
        if (player != null && playerListener != null) player.T(playerListener);
        if (controller != null) controller.stopPlayback();
        listeners.clear();
        super.onDestroy();
    }
}
