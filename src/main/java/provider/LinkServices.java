/*
 * Resolves a shared link into a one-item vod result: register fills the extractor registry on
 * first use, and detail asks each service in turn whether it accepts the link, lets the first that
 * does fetch the page for a title and stream address, and packs these into a JSON object that Gson
 * maps onto Result.
 */
package provider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solreza.app.bean.Result;

import extraction.Extractor;

import extractors.ExtractorRegistry;

import java.io.IOException;

import exceptions.UrlNotAcceptedException;

import network.HttpClientHolder;

/**
 * The link services a shared link can come from (Bandcamp, media.ccc.de, SoundCloud), registered
 * in ExtractorRegistry.ENTRIES with the app's client as their downloader, and the detail of a
 * shared link: one video whose one episode plays the stream the link's service names. A link
 * that no service accepts plays as it is.
 */
public final class LinkServices {

    private LinkServices() {
    }

    /** Registers the three services once; the registry then lists them by id. */
    public static synchronized void register() {
        // The empty check makes later calls no-ops; if the registry already holds other entries,
        // these three are never added.
        if (ExtractorRegistry.ENTRIES.isEmpty()) {
            // Extractor.client is set before any service can be used by detail.
            Extractor.client = HttpClientHolder.getClient();
            ExtractorRegistry.ENTRIES.add(new SourceProvider(0, "Bandcamp", 0));
            ExtractorRegistry.ENTRIES.add(new SourceProvider(1, "media.ccc.de", 1));
            ExtractorRegistry.ENTRIES.add(new SourceProvider(2, "SoundCloud", 2));
        }
    }

    /** The detail of a shared link; a service that accepts the link but can't read it throws. */
    public static Result detail(String link) throws IOException {
        register();
        // Fallbacks for a link no service accepts: from is push, and both name and stream are the
        // link itself.
        String from = "push";
        String name = link;
        String stream = link;
        try {
            for (Object entry : ExtractorRegistry.ENTRIES) {
                SourceProvider service = (SourceProvider) entry;
                // The first service in registry order that accepts the link wins; break skips the
                // rest.
                if (service.getDefaults().S(link)) {
                    Extractor extractor = service.createExtractor(service.getDefaults().B(link));
                    extractor.fetchPage();
                    from = service.name;
                    name = extractor.getName();
                    stream = extractor.getStreamUrl();
                    break;
                }
            }
        } catch (UrlNotAcceptedException e) {
            throw new IOException(e.getMessage(), e);
        }
        JsonObject vod = new JsonObject();
        vod.addProperty("vod_id", link);
        vod.addProperty("vod_name", name);
        vod.addProperty("vod_play_from", from);
        // $ separates name from stream in vod_play_url, so $ and # in the name become spaces: name
        // A$B#C gives A B C, then $ and the stream.
        vod.addProperty("vod_play_url", name.replace('$', ' ').replace('#', ' ') + "$" + stream);
        JsonArray list = new JsonArray();
        list.add(vod);
        JsonObject result = new JsonObject();
        result.add("list", list);
        return new Gson().fromJson(result, Result.class);
    }
}
