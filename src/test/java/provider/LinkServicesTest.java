/*
 * Resolves shared links through DetailTask against a local AppServer. serve starts the server,
 * points the first API url of LinkExtractor and ShowExtractor at it, and adds one talk and one
 * show to its routes; stop shuts it down. Each shared link resolves to a single episode whose URL
 * the local server builds from the talk or show id. A plain stream link passes through unchanged,
 * and an unknown talk fails with HTTP 404.
 */
package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.viewmodel.DetailTask;

import com.solreza.app.Start;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Vod;

import extractors.ShowExtractor;

import java.io.IOException;

import linkextract.LinkExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import server.LinkServiceRoutes;

/** A link shared to the app opens as a video whose episode plays the stream its service names. */
@RunWith(RobolectricTestRunner.class)
public class LinkServicesTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        LinkExtractor.apiUrls[0] = server.baseUrl();
        ShowExtractor.apiUrls[0] = server.baseUrl();
        // Each key is the id after /v/ in a talk link or the show query value. The value is the
        // name the result carries.
        LinkServiceRoutes.talks.put("talk-42", "Opening");
        LinkServiceRoutes.shows.put("7", "Weekly 7");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Episode onlyEpisode(Result result) {
        // Only the result's first video and that video's first flag are looked at.
        Vod vod = result.getList().get(0);
        Flag flag = vod.getFlags().get(0);
        // The test fails unless that flag has exactly one episode.
        assertEquals(1, flag.getEpisodes().size());
        return flag.getEpisodes().get(0);
    }

    @Test
    public void sharedLinksResolveThroughTheirService() throws Exception {
        Result talk = new DetailTask("push_agent", "https://media.ccc.de/v/talk-42", 1).call().result;
        assertEquals("Opening", talk.getList().get(0).getName());
        // The flag is named after the service that resolved the link.
        assertEquals("media.ccc.de", talk.getList().get(0).getFlags().get(0).getFlag());
        // The episode URL is the local server's /media/ path with the talk id and .mp4 added.
        assertEquals(server.baseUrl() + "/media/talk-42.mp4", onlyEpisode(talk).getUrl());

        Result show = new DetailTask("push_agent", "https://bandcamp.com/?show=7", 1).call().result;
        assertEquals(server.baseUrl() + "/media/show-7.mp3", onlyEpisode(show).getUrl());

        Result plain = new DetailTask("push_agent", "http://example.test/v.m3u8", 1).call().result;
        // A link that no service claims comes back as its own episode URL.
        assertEquals("http://example.test/v.m3u8", onlyEpisode(plain).getUrl());
    }

    @Test
    public void aTalkTheServiceDoesNotKnowFails() throws Exception {
        try {
            new DetailTask("push_agent", "https://media.ccc.de/v/unknown", 1).call();
            fail();
        } catch (IOException expected) {
            // The server's 404 for an unregistered talk reaches the caller as an IOException that
            // names the status.
            assertTrue(expected.getMessage().contains("HTTP 404"));
        }
    }
}
