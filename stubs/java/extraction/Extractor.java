/* Stand-in for NewPipe Extractor's Extractor under the name the code uses: only the members the app uses. */
package extraction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fetch.FetchRequest;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import service.BaseService;

/**
 * Reads one item of a service from the request's URL: fetchPage reads its name and stream
 * address, which the getters then give.
 */
public abstract class Extractor {
    /** The client the extractors read with; the app hands in its own (NewPipe.init's downloader). */
    public static OkHttpClient client = new OkHttpClient();

    public final BaseService service;
    public final FetchRequest request;
    protected String name;
    protected String streamUrl;

    protected Extractor(BaseService service, FetchRequest request) {
        this.service = service;
        this.request = request;
    }

    /** Reads the item; this stand-in reads only the services' APIs that its subclasses name. */
    public void fetchPage() throws IOException {
        // Every subclass that does not override fetchPage fails here with IOException, unlike
        // NewPipe Extractor, whose fetchPage runs the subclass's own page fetch.
        throw new IOException("Not read by this stand-in: " + request.url);
    }

    public String getName() {
        return name;
    }

    /** The address the item's stream plays from. */
    public String getStreamUrl() {
        return streamUrl;
    }

    /** GETs url and reads its answer as a JSON object. */
    protected static JsonObject getJson(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
