/*
 * Covers what PlaybackService does besides playing. This includes start intents raised by the
 * picture-in-picture receiver, the notification as playback pauses and stops, media session and
 * custom commands, and the paged browse tree with its history node. playing() binds a service and
 * waits for engine 0 to reach state 3. deliverStart then feeds the service the next start intent
 * the app asked for, since Robolectric does not deliver it by itself.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import app.dispatch.ApiEndpoints;
import app.library.ItemCache;
import app.pip.PipActions;
import app.playback.PlaybackController;
import app.prefs.Prefs;

import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.receiver.ActionReceiver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import media.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sessions.LibraryResult;

/** The playback service's jobs besides playing: its start commands, notification and browse tree. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    /**
     * A single application instance is used for registering the receiver, reading started services
     * and the notification manager.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** A service playing a WAV on the Media3-style engine. */
    PlaybackService playing() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = new PlaybackServiceTest().bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(PlaybackServiceTest.media(PlaybackServiceTest.writeWav(5000)), 15000L, 0L);
        Start.idle(3000, () -> controller.player.getPlaybackState() == 3);
        assertTrue(controller.isPlaying());
        return service;
    }

    /** Hands the service the next start the app asked for, as the system would. */
    void deliverStart(PlaybackService service, String action) {
        // getNextStartedService takes the oldest start that has not been read yet. Checking its
        // action makes the test fail if the receiver started the service with something else.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        // The flags are 0 and the start id is 1, as a fresh start would pass.
        service.onStartCommand(intent, 0, 1);
    }

    @Test
    public void pictureInPictureButtonsReachThePlayback() throws Exception {
        PlaybackService service = playing();
        Intent pause = new Intent(PipActions.ACTION_PAUSE).setPackage(app.getPackageName());
        // This confirms the manifest routes the package-scoped pause broadcast to ActionReceiver.
        assertEquals(ActionReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(pause, 0).get(0).activityInfo.name);
        new ActionReceiver().onReceive(app, pause);
        // The receiver only asks for a service start, so the player changes only once that start
        // is delivered here.
        deliverStart(service, PipActions.ACTION_PAUSE);
        assertFalse(service.controller.player.getPlayWhenReady());
        new ActionReceiver().onReceive(app, new Intent(PipActions.ACTION_PLAY));
        deliverStart(service, PipActions.ACTION_PLAY);
        assertTrue(service.controller.player.getPlayWhenReady());
        service.onDestroy();
    }

    @Test
    public void notificationFollowsWhatPlaysAndGoesWhenItStops() throws Exception {
        PlaybackService service = playing();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Start.idle(1000, () -> shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID) != null);
        assertEquals("Pause", shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID).actions[0].title.toString());
        // The display name is set before pausing, so the notification update that follows the
        // pause carries the new title.
        service.displayName = "Tone";
        service.controller.pause();
        Start.idle(1000, () -> "Play".equals(shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID).actions[0].title.toString()));
        Notification notification = shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID);
        assertEquals("Tone", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play", notification.actions[0].title.toString());
        assertEquals("Next", notification.actions[1].title.toString());
        service.controller.stopPlayback();
        // Stopping playback removes the notification rather than leaving a stale Play button.
        Start.idle(1000, () -> shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID) == null);
        assertNull(shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID));
        service.onDestroy();
    }

    @Test
    public void sessionCommandsReachThePlayer() throws Exception {
        PlaybackService service = playing();
        // Commands sent through this player must show up on the controller's own player.
        g1.o1_2 sessionPlayer = service.mediaSession.a.t;
        sessionPlayer.pause();
        assertFalse(service.controller.player.getPlayWhenReady());
        sessionPlayer.play();
        assertTrue(service.controller.player.getPlayWhenReady());
        // The custom command toggles repeat; an unknown one isn't supported.
        assertEquals(0, service.onCustomCommand(service.mediaSession.a, null, PlaybackService.TOGGLE_COMMAND.customAction, Bundle.EMPTY).code);
        assertEquals(1, service.controller.player.getRepeatMode());
        // Code -6 is the result an unknown custom action gets.
        assertEquals(-6, service.onCustomCommand(service.mediaSession.a, null, "other", Bundle.EMPTY).code);
        sessionPlayer.stop();
        // State 1 is the stopped player's state.
        Start.idle(1000, () -> service.controller.player.getPlaybackState() == 1);
        assertEquals(1, service.controller.player.getPlaybackState());
        service.onDestroy();
    }

    /** One page of a browse node, as a library client gets it. */
    static List children(PlaybackService service, String parentId, int page, int pageSize) throws Exception {
        // Waits up to 5 s for the future and casts its value to a List. The page index and page
        // size pass straight through to onGetChildren.
        return (List) ((LibraryResult) service.onGetChildren(null, parentId, page, pageSize, null).get(5, TimeUnit.SECONDS)).value;
    }

    @Test
    public void browseTreeListsCategoriesAndPagesHistory() throws Exception {
        PlaybackService service = new PlaybackServiceTest().bind();
        assertEquals("ROOT", ((Item) ((LibraryResult) service.onGetLibraryRoot(null, null).get()).value).mediaId);
        // The root lists exactly the VOD and live categories, in that order.
        assertEquals(List.of(ItemCache.vodCategory, ItemCache.liveCategory), children(service, "ROOT", 0, 10));
        // Rows left by earlier runs are deleted first, so the page count below depends only on the
        // three rows added here.
        com.solreza.app.db.AppDatabase.get().execute("DELETE FROM `History`");
        for (int i = 0; i < 3; i++) {
            History history = new History();
            history.setKey("site@@vod" + i);
            history.setVodName("Vod " + i);
            // Each row gets the current config's id.
            history.setCid(ApiEndpoints.currentConfigId());
            history.save();
        }
        // Worked example: three rows in pages of 2 means page 1 holds only the third row, so its
        // size is 1.
        List page = children(service, "VOD", 1, 2);
        assertEquals(1, page.size());
        assertTrue(((Item) page.get(0)).mediaId.startsWith("site@@vod"));
        // An unknown group id gives an empty list, not an error.
        assertTrue(children(service, "LG:none", 0, 10).isEmpty());
        service.onDestroy();
    }
}
