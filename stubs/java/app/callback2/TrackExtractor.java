/* Stand-in for NewPipe extractor's SoundCloud stream extractor: only the members the app calls. */
package app.callback2;

import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import errors.ParsingFailedException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads a track's streams: the address a transcoding lists is resolved to the stream's own. */
public class TrackExtractor {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Asks the transcoding's address for its stream; the JSON answer names the stream under
     * "url". A failed request throws IOException, an answer without the address
     * ParsingFailedException.
     */
    public String resolveStreamUrl(String transcodingUrl) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(transcodingUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + transcodingUrl);
            }
            ResponseBody body = response.body();
            String url = JsonParser.object().from(body != null ? body.string() : "").getString("url");
            if (url == null || url.isEmpty()) {
                throw new ParsingFailedException("No stream address in the answer of " + transcodingUrl);
            }
            return url;
        } catch (JsonParserException e) {
            throw new ParsingFailedException("Unreadable answer of " + transcodingUrl + ": " + e.getMessage());
        }
    }
}
