/* Stand-in for one of NewPipe Extractor's stream extractors under the name the code uses: only the members the app uses. */
package extractors;

import com.google.gson.JsonObject;

import extraction.Extractor;

import fetch.FetchRequest;

import java.io.IOException;

import service.BaseService;

/**
 * Reads a radio show from the request's URL: the service's show API gives its title and its
 * MP3 stream.
 */
public final class ShowExtractor extends Extractor {
    /** The service's API; tests point it at a stand-in. */
    public static final String[] apiUrls = {"https://bandcamp.com"};

    public final int kind;

    public ShowExtractor(BaseService service, FetchRequest request, int kind) {
        super(service, request);
        this.kind = kind;
    }

    @Override
    public void fetchPage() throws IOException {
        String id = request.url.substring(request.url.indexOf("show=") + 5);
        JsonObject show = getJson(apiUrls[0] + "/api/bcweekly/3/get?id=" + id);
        name = show.get("title").getAsString();
        streamUrl = show.getAsJsonObject("audio_stream").get("mp3-128").getAsString();
    }
}
