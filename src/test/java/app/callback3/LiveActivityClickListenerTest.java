/*
 * Drives LiveActivity's control buttons against a real PlaybackService that Robolectric binds for
 * the activity. Setup empties the static LiveConfigHolder store and writes a one-channel .m3u that
 * points at a generated WAV file. It loads that file as the live config and waits until the
 * service plays exactly that URL. Each test then clicks one entry of activity.actions and inspects
 * the fragments shown, the stored preferences or the player state.
 */
package app.callback3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import app.dialog.CastDialog;
import app.dialog.NarrowBottomSheet;
import app.dialog.PlayerEngineDialog;
import app.dialog.PlayerMenuDialog;
import app.dialog.WideBottomSheet;
import app.dispatch.LiveConfigHolder;
import app.playback2.LocalBinder;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.bean.Config;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.service.PlaybackServiceTest;
import com.solreza.app.ui.activity.LiveActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live controls' buttons, on a channel of an .m3u file the test writes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class LiveActivityClickListenerTest {

    private PlaybackService service;
    private LiveActivity activity;
    private String url;

    @Before
    public void launchOnAChannel() throws Exception {
        // Both preferences start at 0, so the scale test can expect its first click to move the
        // mode to 1.
        Prefs.put(0, "player_engine");
        Prefs.put(0, "scale_live");
        service = Robolectric.buildService(PlaybackService.class).create().get();
        // Any bind to PlaybackService returns this service's LocalBinder, so the activity and the
        // test share one controller.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), new LocalBinder(service));
        // The store is static and outlives a test, so it is emptied before the new config is set.
        LiveConfigHolder.store.configs.clear();
        LiveConfigHolder.store.lives.clear();
        LiveConfigHolder.store.current = null;
        url = "file://" + PlaybackServiceTest.writeWav(600).getPath();
        File m3u = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv.m3u");
        Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\n" + url + "\n").getBytes("UTF-8"));
        LiveConfigHolder.store.setConfig(Config.find("file:/" + m3u.getPath(), 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("empty", true);
        activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Ready once the controller holds media and the player's playback state is 3 or higher.
        Start.idle(8000, () -> service.controller.media != null && service.controller.player.getPlaybackState() >= 3);
        assertEquals(url, service.controller.media.url);
    }

    /**
     * The condition never holds, so this waits out its limit before the fragments are read from
     * activity.x0().
     */
    private List<?> shown() throws Exception {
        Start.idle(200, () -> false);
        return activity.x0().getFragments();
    }

    @Test
    public void theTrackButtonOpensOneSheet() throws Exception {
        // The second click must not stack a second sheet: one fragment remains.
        activity.actions[17].performClick();
        shown();
        activity.actions[17].performClick();
        List<?> fragments = shown();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof NarrowBottomSheet || fragments.get(0) instanceof WideBottomSheet);
    }

    @Test
    public void theMenuOpensOnTheLiveSourcesAndAChoicePlays() throws Exception {
        activity.actions[18].performClick();
        PlayerMenuDialog menu = (PlayerMenuDialog) shown().get(0);
        assertEquals(1, menu.page);
        // The .m3u holds one channel, so choice 0 is "One" and the saved index is 0.
        menu.choose(0);
        assertEquals("One", activity.currentChannel.getName());
        assertEquals(0, LiveActivity.getSavedIndex());
    }

    @Test
    public void theEngineButtonOpensTheEngineChoiceForItsLabel() throws Exception {
        activity.actions[3].performClick();
        PlayerEngineDialog dialog = (PlayerEngineDialog) shown().get(0);
        assertSame(activity.actions[3], dialog.engineLabel);
        assertSame(service.controller, dialog.engine);
    }

    @Test
    public void theScaleButtonCyclesTheModeOrUndoesAZoom() throws Exception {
        // After the first click, measuring the frame at 1600 x 1600 gives a height of 900, which
        // is 1600 * 9 / 16.
        activity.actions[16].performClick();
        assertEquals(1, PlayerSettings.getScaleMode());
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        activity.videoFrame.measure(android.view.View.MeasureSpec.makeMeasureSpec(1600, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1600, exactly));
        assertEquals(900, activity.videoFrame.getMeasuredHeight());
        // From a stored mode of 4 the next click wraps round to 0.
        Prefs.put(4, "scale_live");
        activity.actions[16].performClick();
        assertEquals(0, PlayerSettings.getScaleMode());
        // While zoomed, a click resets the zoom to 1.0 instead of cycling, so the mode stays at 0.
        activity.zoomHelper.scale = 2.0f;
        activity.actions[16].performClick();
        assertEquals(1.0f, activity.zoomHelper.scale, 0f);
        assertEquals(0, PlayerSettings.getScaleMode());
    }

    @Test
    public void theCastButtonSendsThePlayingChannel() throws Exception {
        activity.actions[4].performClick();
        CastDialog dialog = ((app.dialog.DeviceDialog) shown().get(0)).cast;
        // The failure message carries the URL that was actually sent.
        assertTrue(dialog.video.url, dialog.video.url.endsWith("tone.wav"));
        // The dialog's paused flag mirrors the local player not playing.
        assertEquals(dialog.paused, !service.controller.player.isPlaying());
    }
}
