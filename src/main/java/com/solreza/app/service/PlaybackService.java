/*
 * Creates one PlaybackController on start, attaches its own listener to the controller's player,
 * and publishes a media session whose callback drives that player; the static flag running tells
 * ActionReceiver whether the service is alive. Actions arrive three ways, as start intents, as
 * session custom commands and as the notification's broadcast buttons, and all end in a
 * PlaybackAction with a numeric code. Bound player screens sit in listeners, and the first one is
 * the screen that the session and error paths act through. onDestroy undoes onCreate in roughly
 * reverse order, and stop() leads there through stopSelf.
 */
package com.solreza.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.background.PlaybackAction;
import app.callback3.PlayerHolder;
import app.callbacks.ComponentHolder;
import app.danmaku.BackgroundTask;
import app.discovery.ExecutorHolder;
import app.playback.PlaybackController;
import app.library.ItemCache;
import app.mediasession.ServiceRef;
import app.playback2.CallbackBinding;
import app.playback2.CategoryLoader;
import app.playback2.PlaybackSessionCallback;
import app.playback2.LocalBinder;
import app.playback2.PlaybackListener;
import app.pip.PipActions;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.receiver.ActionReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import g1.o1_2;
import g1.y0_2;
import y4.c_2;
import y4.r4_2;
import sessions.SessionCommand;
import y4.l1_2;
import playback.Actions;
import futures.ImmediateFuture;
import futures.ResultFuture;
import futures.SeekTarget;
import session.SessionResult;
import sessions.LibraryParams;
import sessions.LibraryResult;
import y4.d2_2;
import y4.v1_2;

/**
 * The playback service: it owns the playback controller (and through it the player), keeps the
 * player screens that listen to it, and carries the media session, whose commands reach the player
 * through {@link PlaybackSessionCallback} and whose library clients browse {@link CategoryLoader}'s
 * tree. Screens bind to it through {@link LocalBinder}.
 */
public class PlaybackService extends Service implements ServiceRef {

    /**
     * Also the notification channel id and the name given to the media session.
     */
    public static final String TAG = "PlaybackService";
    /** The id of the playback notification. */
    public static final int NOTIFICATION_ID = 1;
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
    /**
     * Set to controller in onCreate, so all three stay null until then.
     */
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
        // The controller may have no player yet; the listener is attached only when there is one.
        player = controller.player;
        if (player != null) player.R(playerListener);
        // The session is built after the player and listener, so its callback holds the same
        // player the listener was attached to.
        mediaSession = new l1_2(this, TAG, new PlaybackSessionCallback(this, player), this);
        // active is raised only once the controller, listener and session all exist.
        active = true;
        // LocalServer reaches the service through this static field until onDestroy clears it.
        app.server.LocalServer.service = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder over this same service.
        return new LocalBinder(this);
    }

    /**
     * Runs the action the service was started with (the sleep timer's stop, the
     * picture-in-picture buttons through ActionReceiver) as a {@link PlaybackAction}.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, falls through to -1 below and does nothing.
        String action = intent == null ? null : intent.getAction();
        // Maps the action to a PlaybackAction code: STOP 2, PLAY 0, PAUSE 1, NEXT 4, AUDIO 5,
        // anything else -1. A notification's next button thus arrives as ACTION_NEXT and runs code
        // 4.
        int code = Actions.STOP.equals(action) ? 2 : PipActions.ACTION_PLAY.equals(action) ? 0
                : PipActions.ACTION_PAUSE.equals(action) ? 1 : PipActions.ACTION_NEXT.equals(action) ? 4
                : PipActions.ACTION_AUDIO.equals(action) ? 5 : -1;
        // Runs at once on the thread that delivered the start, the main thread.
        if (code >= 0) new PlaybackAction(this, code).run();
        // START_NOT_STICKY: if the system kills the service, it is not recreated just to rerun
        // these actions.
        return START_NOT_STICKY;
    }

    /** A session client's custom command: the repeat toggle runs as the playback action 5. */
    @Override
    public SessionResult onCustomCommand(v1_2 session, d2_2 controller, String action, Bundle args) {
        // Any other custom action gets result -6 and runs nothing.
        if (!TOGGLE_COMMAND.customAction.equals(action)) return new SessionResult(-6);
        // Code 5 is also what onStartCommand gives ACTION_AUDIO.
        new PlaybackAction(this, 5).run();
        return new SessionResult(0);
    }

    @Override
    public ResultFuture onGetLibraryRoot(d2_2 browser, LibraryParams params) {
        // The root comes straight from ItemCache.root in a future that is already finished.
        return new ImmediateFuture(new LibraryResult(0, ItemCache.root, params));
    }

    /** One page of a browse node's children, built off the main thread. */
    @Override
    public ResultFuture onGetChildren(d2_2 browser, String parentId, int page, int pageSize, LibraryParams params) {
        // The future is returned at once and filled from the network executor; a RuntimeException
        // from CategoryLoader completes it exceptionally instead of being lost on that thread.
        SeekTarget result = new SeekTarget();
        ExecutorHolder.networkExecutor.execute(() -> {
            try {
                result.set(new CategoryLoader(page, pageSize, parentId, params).call());
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result;
    }

    /** Stops what plays and ends the service. */
    public void stop() {
        // Playback stops before stopSelf; onDestroy repeats both the stop and the cancel
        // afterwards.
        stopPlayback();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        stopSelf();
    }

    /**
     * Shows what plays in the playback notification: its title, whether it plays, and buttons that
     * play or pause and skip to the next episode through ActionReceiver. With nothing to play (the
     * player idle, or the service gone) the notification goes.
     */
    public void updateNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // running is checked first, so a call after onDestroy only cancels the notification.
        if (!running || controller.isIdle()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Creating the channel on every update is allowed; Android leaves an existing channel's
        // settings as the user set them.
        manager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        boolean playing = controller.isPlaying();
        // Ongoing only while playing, so a paused notification can be swiped away.
        Notification notification = new Notification.Builder(this, TAG)
                .setSmallIcon(R.drawable.exo_icon_play)
                .setContentTitle(displayName != null ? displayName : controller.getTitle())
                .setOngoing(playing)
                .addAction(new Notification.Action.Builder(null, getString(playing ? R.string.exo_controls_pause_description : R.string.exo_controls_play_description),
                        broadcast(playing ? PipActions.ACTION_PAUSE : PipActions.ACTION_PLAY)).build())
                .addAction(new Notification.Action.Builder(null, getString(R.string.exo_controls_next_description), broadcast(PipActions.ACTION_NEXT)).build())
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** A notification button's broadcast of the action to ActionReceiver. */
    private PendingIntent broadcast(String action) {
        // All buttons share request code ActionReceiver.code; their intents differ in action, so
        // each gets its own PendingIntent, and setPackage keeps the broadcast inside this app.
        return PendingIntent.getBroadcast(this, ActionReceiver.code, new Intent(action).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The session-side names of the player-screen checks: a bound screen acts for the session, and
     * the session's actions get its playback callback, as the session's own commands do.
     */
    public boolean hasSession() {
        return hasPlayerHolder();
    }

    public boolean isSessionReady() {
        return isPlayerActive();
    }

    public void withSession(Consumer action) {
        withPlaybackCallback(action);
    }

    /** Whether a player screen is bound and listening. */
    public boolean hasPlayerHolder() {
        return !listeners.isEmpty();
    }

    /** Whether the first listening player screen is ready to take player commands. */
    public boolean isPlayerActive() {
        // Only the first screen counts, and the cast assumes listeners holds nothing but
        // PlayerHolder objects.
        return hasPlayerHolder() && ((PlayerHolder) listeners.get(0)).owner.isUiReady();
    }

    /** Hands the first listening player screen to the action. */
    public void withPlayerHolder(Consumer action) {
        // With no screen bound, the action is not called at all.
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
        // The lookup runs as a BackgroundTask on the network executor, so this returns before
        // anything plays.
        ExecutorHolder.networkExecutor.execute(new BackgroundTask(this, item, 0, 5));
    }

    /** Plays the item at {@code index} of a playlist a session client set. */
    public static void setMediaItems(PlaybackService service, List items, int index, long position) {
        // An index outside the list is ignored, and nothing plays.
        if (index >= 0 && index < items.size()) service.playMediaItem((y0_2) items.get(index), position);
    }

    /** The session's button that toggles repeat of the current item. */
    public c_2 createCommandButton() {
        return new c_2(new r4_2(TOGGLE_COMMAND.customAction, Bundle.EMPTY), 0, "循环播放", 0, Bundle.EMPTY);
    }

    /** Stops what plays, as a session client's stop asks. */
    public void stopPlayback() {
        // Null before onCreate has run; there is nothing to stop then.
        if (controller != null) controller.stopPlayback();
    }

    /** Shows a playback error to the user, through the listening player screen when there is one. */
    public void showError(String message) {
        // Whether a screen or a toast shows is decided when the posted task runs, not when
        // showError is called.
        App.post(() -> {
            if (hasPlayerHolder()) ((PlayerHolder) listeners.get(0)).owner.showError(message);
            else ComponentHolder.showToast(message);
        });
    }

    @Override
    public void onDestroy() {
        // The flags drop first, so from here on ActionReceiver stops forwarding and
        // updateNotification only cancels.
        active = false;
        running = false;
        app.server.LocalServer.service = null;
        // The listener comes off the player before the engine is released.
        if (player != null && playerListener != null) player.T(playerListener);
        if (controller != null) {
            controller.stopPlayback();
            // The engine goes with the service: the mpv engine hands its native session on.
            controller.engine.release();
        }
        // mediaSession is null only if onCreate stopped before building it.
        if (mediaSession != null) mediaSession.release();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        listeners.clear();
        super.onDestroy();
    }
}
