/*
 * Checks that the video screen finds and shows danmaku, either through a user-set danmaku API URL
 * or through a WebSocket bridge server. DanmakuApi is a local NanoHTTPD server. It answers a
 * search with one source URL that points back at itself, and answers that URL with XML comments
 * whose text records the search's name, episode and HTTP method, so a test can tell which request
 * form was used. setUp starts the app server and the API, replaces the first bridge URL and turns
 * danmaku_load on. tearDown resets the preferences and stops both servers before the site.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.danmaku.PlayerContext;
import app.danmaku.SegmentEntry;
import app.danmaku3.BridgeClient;
import app.prefs.Prefs;

import com.solreza.app.Start;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen's danmaku: found through the user's danmaku API and shown over the playing video. */
@RunWith(RobolectricTestRunner.class)
public class VideoDanmakuTest {

    /** The user's danmaku API: sources for a name and episode by GET path or POST form, and each source's XML comments. */
    static final class DanmakuApi extends NanoHTTPD {
        DanmakuApi() {
            // Port 0 lets the system choose a free port, which the tests read back through
            // getListeningPort.
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                // parseBody reads a POSTed form into the parameters, so name and episode can come
                // from the query or from the body. A body that fails to parse gets a 400 answer.
                session.parseBody(new java.util.HashMap<>());
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
            }
            String[] path = session.getUri().split("/");
            // A /comments/<times> path returns one d element per comma-separated time. Its p
            // attribute starts with that time, and its text is the text parameter, a space and the
            // time: with times "1" and text 山海第1集GET, the single comment reads 山海第1集GET 1.
            if (path.length > 2 && path[1].equals("comments")) {
                StringBuilder xml = new StringBuilder("<i>");
                for (String each : path[2].split(",")) {
                    xml.append("<d p=\"").append(each).append(",1,25,16777215\">").append(session.getParms().get("text")).append(' ').append(each).append("</d>");
                }
                return newFixedLengthResponse(Response.Status.OK, "text/xml", xml.append("</i>").toString());
            }
            // A path with at least four segments, such as /find/{name}/{episode}, gives the name
            // and episode. Any other path takes them from the parameters and returns 404 when
            // either one is missing.
            String name = path.length > 3 ? path[2] : session.getParms().get("name");
            String episode = path.length > 3 ? path[3] : session.getParms().get("episode");
            if (name == null || episode == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
            // The source URL carries the current times plus the encoded name, episode and method,
            // which end up as the comment text.
            String url = "http://127.0.0.1:" + getListeningPort() + "/comments/" + times + "?text=" + android.net.Uri.encode(name + episode + session.getMethod());
            return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"data\":[{\"name\":\"api\",\"url\":\"" + url + "\"}]}");
        }

        /** The comment times (s) each source holds. */
        String times = "1";
    }

    VideoActivityTest site = new VideoActivityTest();
    DanmakuApi danmakuApi = new DanmakuApi();
    server.AppServer server;

    @Before
    public void setUp() throws Exception {
        site.setUp();
        server = Start.serve();
        danmakuApi.start();
        // The bridge tests overwrite this entry with their own server's URL.
        BridgeClient.bridgeUrls[0] = "ws://127.0.0.1:9/bridge";
        Prefs.put(true, "danmaku_load");
    }

    @After
    public void tearDown() {
        // Resets the two danmaku preferences so the next test starts without an API URL or
        // loading.
        Prefs.put("", "danmaku_api_url");
        Prefs.put(false, "danmaku_load");
        danmakuApi.stop();
        server.stop();
        site.tearDown();
    }

    static List<String> shown(PlayerContext context) {
        List<String> texts = new ArrayList<>();
        // Reads the entries the danmaku view holds at this moment, in the view's own order.
        for (SegmentEntry entry : context.view.items) {
            texts.add(entry.text);
        }
        return texts;
    }

    @Test
    public void theDanmakuApiFindsTheEpisodesCommentsByPathOrForm() throws Exception {
        site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("a1.wav", 3000).getPath());
        // The {name} and {episode} placeholders make the screen search by GET path, so the
        // expected 山海第1集GET 1 is built from name 山海, episode 第1集, the method and the single time
        // 1.
        Prefs.put("http://127.0.0.1:" + danmakuApi.getListeningPort() + "/find/{name}/{episode}", "danmaku_api_url");
        VideoActivity activity = VideoActivityTest.open("t9", "11", "山海");
        PlayerContext context = activity.playerView.danmaku;
        Start.idle(10000, () -> !shown(context).isEmpty());
        assertEquals(List.of("山海第1集GET 1"), shown(context));
        // Without placeholders the name and episode are posted as a form.
        Prefs.put("http://127.0.0.1:" + danmakuApi.getListeningPort() + "/find", "danmaku_api_url");
        // A second activity opens with the form URL and is read through its own PlayerContext.
        VideoActivity posted = VideoActivityTest.open("t9", "11", "山海");
        Start.idle(10000, () -> !shown(posted.playerView.danmaku).isEmpty());
        assertEquals(List.of("山海第1集POST 1"), shown(posted.playerView.danmaku));
    }

    @Test
    public void seekingThePlayingVideoMovesTheLoadedPages() throws Exception {
        server.BridgeServer bridge = new server.BridgeServer(0);
        bridge.start(5000, false);
        try {
            BridgeClient.bridgeUrls[0] = bridge.url();
            // Two comments on one source, at 1000 ms and 130000 ms; only the first may show before
            // the seek.
            bridge.add("山海", "第1集", "source-a", 1000, "first minute");
            bridge.add("山海", "第1集", "source-a", 130000, "third minute");
            app.update.UpdateGate.refreshAccess(false);
            // danmaku_load is turned back off, and the source is then set by hand through a match
            // URI that names the show and the episode.
            Prefs.put(false, "danmaku_load");
            // A 200000 ms file is long enough to seek to 130000 ms.
            site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("s1.wav", 200000).getPath());
            VideoActivity activity = VideoActivityTest.open("t9", "12", "山海");
            Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.isPlaying());
            PlayerContext context = activity.playerView.danmaku;
            activity.playerView.setDanmakuSource(android.net.Uri.parse("solreza-jiong-danmaku://match?name=山海&episode=第1集"));
            Start.idle(8000, () -> shown(context).contains("first minute"));
            assertEquals(List.of("first minute"), shown(context));
            activity.service.controller.player.seekTo(0, 130000L);
            Start.idle(8000, () -> shown(context).contains("third minute"));
            // The page of the new position was loaded.
            assertTrue(context.scheduler.state.inFlight.contains(3));
            // Clearing the source and pausing stop loading and playback before the bridge stops in
            // finally.
            activity.playerView.setDanmakuSource(null);
            activity.service.controller.pause();
        } finally {
            bridge.stop();
        }
    }

    @Test
    public void theDanmakuSearchLoadsTheDanmakuOfTheNameTypedForThePlayingEpisode() throws Exception {
        server.BridgeServer bridge = new server.BridgeServer(0);
        bridge.start(5000, false);
        try {
            BridgeClient.bridgeUrls[0] = bridge.url();
            // The bridge holds comments only under 山海经, not under the opened show's name 山海, so
            // they can arrive only through the typed search.
            bridge.add("山海经", "第1集", "source-a", 1000, "by the other name");
            app.update.UpdateGate.refreshAccess(false);
            Prefs.put(false, "danmaku_load");
            site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("s2.wav", 20000).getPath());
            VideoActivity activity = VideoActivityTest.open("t9", "13", "山海");
            Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.isPlaying());
            // The typed name carries spaces around it, yet the comments must still come from the
            // 山海经 entry.
            activity.binding.danmakuInput.setText(" 山海经 ");
            // clickActions[4] starts the search, which asks for confirmation. The 300 ms idle with
            // a condition that is never true lets the dialog appear before its positive button is
            // clicked.
            activity.clickActions[4].performClick();
            Start.idle(300, () -> false);
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            PlayerContext context = activity.playerView.danmaku;
            Start.idle(8000, () -> shown(context).contains("by the other name"));
            assertEquals(List.of("by the other name"), shown(context));
            activity.playerView.setDanmakuSource(null);
            activity.service.controller.pause();
        } finally {
            bridge.stop();
        }
    }
}
