/*
 * Builds each SourceProvider from an index and a name, then checks which extractor class it
 * creates for a link, the request fields that extractor carries, and the countries the service
 * supports. resolve hands the link to the service's defaults and passes the result to
 * createExtractor. The second test shows a link that is not accepted failing at that first step,
 * before any extractor is made.
 */
package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import exceptions.UrlNotAcceptedException;

import extraction.Extractor;

import extractors.PageExtractor;
import extractors.ShowExtractor;

import java.util.List;

import linkextract.LinkExtractor;

import org.junit.Test;

import regionalextract.RegionalExtractor;

/** Shared links resolved by the three link services: each picks its extractor by the link. */
public class SourceProviderTest {

    private static Extractor resolve(SourceProvider service, String link) throws Exception {
        return service.createExtractor(service.getDefaults().B(link));
    }

    @Test
    public void eachServicePicksTheExtractorForItsLinks() throws Exception {
        SourceProvider bandcamp = new SourceProvider(0, "Bandcamp", 0);
        // The capitalised host still resolves, so host matching ignores case.
        assertTrue(resolve(bandcamp, "https://Bandcamp.com/?show=12") instanceof ShowExtractor);
        assertTrue(resolve(bandcamp, "https://artist.bandcamp.com/track/song") instanceof PageExtractor);
        assertEquals(List.of(new region.Country("GB")), bandcamp.getSupportedCountries());

        SourceProvider talks = new SourceProvider(1, "media.ccc.de", 1);
        Extractor live = resolve(talks, "https://streaming.media.ccc.de/congress/hall1");
        assertTrue(live instanceof PageExtractor);
        // No page is fetched for a live stream link, and its request id is the path after the
        // host.
        assertNull(((PageExtractor) live).page);
        assertEquals("", ((PageExtractor) live).pageText);
        assertEquals("congress/hall1", live.request.id);
        // Talk links under /v/ go to the LinkExtractor, which LinkServicesTest points at its local
        // server.
        assertTrue(resolve(talks, "https://media.ccc.de/v/talk-42") instanceof LinkExtractor);
        assertNull(talks.getAlternateFactory());

        SourceProvider tracks = new SourceProvider(2, "SoundCloud", 2);
        Extractor track = resolve(tracks, "https://soundcloud.com/someone/a-track");
        assertTrue(((RegionalExtractor) track).enabled);
        // The request keeps the link exactly as given.
        assertEquals("https://soundcloud.com/someone/a-track", track.request.url);
        // The service supports nine countries, New Zealand among them.
        assertEquals(9, tracks.getSupportedCountries().size());
        assertTrue(tracks.getSupportedCountries().contains(new region.Country("NZ")));
    }

    @Test
    public void aLinkOfAnotherSiteIsNotAccepted() throws Exception {
        SourceProvider tracks = new SourceProvider(2, "SoundCloud", 2);
        try {
            tracks.getDefaults().B("https://soundcloud.com/someone/followers");
            fail();
        } catch (UrlNotAcceptedException expected) {
            // The exception message names the rejected path part.
            assertTrue(expected.getMessage().contains("followers"));
        }
    }
}
