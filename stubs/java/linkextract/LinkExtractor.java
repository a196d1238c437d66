/* Stand-in for NewPipe Extractor's media.ccc.de stream extractor under the name the code uses: only the members the app uses. */
package linkextract;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import extraction.Extractor;

import fetch.FetchRequest;

import java.io.IOException;

import service.BaseService;

/**
 * Reads a recorded talk from the request's URL: the service's API gives its title and recordings;
 * the first recording plays.
 */
public final class LinkExtractor extends Extractor {
    /** The service's API; tests point it at a stand-in. */
    public static final String[] apiUrls = {"https://api.media.ccc.de"};

    public LinkExtractor(BaseService service, FetchRequest request) {
        super(service, request);
    }

    @Override
    public void fetchPage() throws IOException {
        JsonObject event = getJson(apiUrls[0] + "/public/events/" + request.id);
        name = event.get("title").getAsString();
        JsonArray recordings = event.getAsJsonArray("recordings");
        if (recordings == null || recordings.isEmpty()) {
            throw new IOException("No recording of " + request.id);
        }
        streamUrl = recordings.get(0).getAsJsonObject().get("recording_url").getAsString();
    }
}
