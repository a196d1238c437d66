/*
 * Runs PlayerView's danmaku loading end to end against local servers. setUp starts the app server
 * with Start.serve() and lays out a 1280 x 720 PlayerView. Each test puts one selected Danmaku on
 * a MediaInfo and hands its URI to the view. It then waits until loading has failed or has
 * finished with the expected entry count. The sources are the server's XML endpoint, a local
 * malformed file and the bridge server's match URL.
 */
package app.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.solreza.app.Start;
import com.solreza.app.bean.Danmaku;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.danmaku3.BridgeClient;
import app.model.MediaInfo;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.update.UpdateGate;
import app.video.ApiHelper;
import server.AppServer;
import server.BridgeServer;

/** A danmaku source selected for an episode is resolved, loaded in segments and laid out in the view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerContextTest {

    private AppServer server;
    private PlayerView playerView;

    @Before
    public void setUp() throws Exception {
        server = Start.serve();
        playerView = new PlayerView(RuntimeEnvironment.getApplication());
        playerView.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        playerView.layout(0, 0, 1280, 720);
    }

    @After
    public void tearDown() {
        playerView.setDanmakuSource(null);
        server.stop();
    }

    /**
     * Texts of the entries currently laid out in the danmaku view, in its list order.
     */
    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (SegmentEntry entry : playerView.danmaku.view.items) {
            texts.add(entry.text);
        }
        return texts;
    }

    /** Loads the media's selected danmaku as the player view does when the media changes. */
    private void load(String url, int shown) throws InterruptedException {
        MediaInfo media = new MediaInfo();
        Danmaku danmaku = Danmaku.from(url);
        danmaku.setSelected(true);
        media.danmakus.add(danmaku);
        playerView.setDanmakuSource(media.getUri());
        PlayerContext context = playerView.danmaku;
        // Stops waiting once loading has failed, or once no URI is still requested and exactly the
        // expected number of entries is laid out; it gives up after 10000.
        Start.idle(10000, () -> context.failed || context.requestedUri == null && shown().size() == shown);
    }

    @Test
    public void theServersEpisodeDanmakuLoadInSegmentsAndShow() throws Exception {
        String key = "episodedemo|ep1";
        // Items go in out of order but show as 500, 2000, 65000. 65000 lies past the first 60 s,
        // which accounts for the two groups in the cache.
        server.danmaku.add(key, 2000, "second", 0xFF0000);
        server.danmaku.add(key, 500, "first", 0xFFFFFF);
        server.danmaku.add(key, 65000, "next minute", 0x00FF00);
        load(ApiHelper.buildMediaUrl("/api/danmaku/xml", "Episode Demo", "EP 1"), 3);
        PlayerContext context = playerView.danmaku;
        assertTrue(!context.failed);
        assertEquals(3, context.cache.count);
        assertEquals(2, context.cache.groups.size());
        assertEquals(List.of("first", "second", "next minute"), shown());
    }

    @Test
    public void aStyleSettingReachesTheMeasuredText() throws Exception {
        server.danmaku.add("episodedemo|ep2", 500, "styled", 0xFFFFFF);
        load(ApiHelper.buildMediaUrl("/api/danmaku/xml", "Episode Demo", "EP 2"), 1);
        float width = playerView.danmaku.view.items.get(0).width;
        try {
            // A text scale of 2 should double the measured width to within 1 px; the finally block
            // restores 1 so later tests keep the default width.
            Prefs.put(2f, "danmaku_text_scale");
            playerView.setDanmakuConfig(PlayerSettings.buildDanmakuConfig());
            Start.idle(5000, () -> shown().size() == 1 && playerView.danmaku.view.items.get(0).width > width);
            assertEquals(2 * width, playerView.danmaku.view.items.get(0).width, 1f);
        } finally {
            Prefs.put(1f, "danmaku_text_scale");
        }
    }

    @Test
    public void aMalformedFileIsRejected() throws Exception {
        File file = File.createTempFile("danmaku", ".xml");
        file.deleteOnExit();
        // The only item has a child element inside its text, and loading it must end with failed
        // set and nothing shown.
        Files.writeString(file.toPath(), "<i><d p=\"1,1,25,255\">a<b/></d></i>");
        load(Uri.fromFile(file).toString(), 0);
        assertTrue(playerView.danmaku.failed);
        assertNull(playerView.danmaku.requestedUri);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void theBridgeMatchesAnEpisodeAndGivesItsSegments() throws Exception {
        // Port 0 lets the bridge take a free port, and bridgeUrls[0] is pointed at whatever url()
        // reports.
        BridgeServer bridge = new BridgeServer(0);
        bridge.start(5000, false);
        try {
            BridgeClient.bridgeUrls[0] = bridge.url();
            bridge.add("Show", "1", "source-a", 1500, "bridged");
            bridge.add("Show", "1", "source-b", 800, "other source");
            bridge.add("Show", "2", "source-c", 900, "another episode");
            UpdateGate.refreshAccess(false);
            // The name "%20Show" decodes to " Show", which still matches "Show". Only episode 1's
            // two sources appear, in time order: 800 before 1500.
            load("solreza-jiong-danmaku://match?name=%20Show&episode=1", 2);
            assertTrue(!playerView.danmaku.failed);
            assertEquals(List.of("other source", "bridged"), shown());
        } finally {
            bridge.stop();
        }
    }
}
