/*
 * load blocks on the calling thread. It fetches the config URL through the shared HTTP client,
 * parses the body and hands the object to ApiEndpoints.applyConfig, which replaces the site list.
 * generation and finished are fields for callers; load itself touches neither.
 */
package app.dispatch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.bean.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a site config from its URL into {@link ApiEndpoints}. Each load gets a generation number,
 * so a result that a newer load overtook is dropped by its caller.
 */
public final class ConfigLoader {

    /** Raised for every load; a load publishes only while it is still the newest. */
    public final AtomicInteger generation = new AtomicInteger();
    /** The config being loaded. */
    public Config config;
    /** Set once the newest load has finished, well or not. */
    public boolean finished;

    /** The config's URL, which the HTTP client is prepared for. */
    public String getSource() {
        return config == null ? "" : config.getUrl();
    }

    /** Fetches config's JSON and applies it to the site list. */
    public void load(Config config) throws IOException {
        Request request = new Request.Builder().url(config.getUrl()).build();
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            // A non-2xx status throws IOException before any site is changed.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            // A body that isn't a JSON object fails with an unchecked exception rather than
            // IOException.
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject();
            ApiEndpoints.instance.applyConfig(data);
        }
    }

    /** Marks the newest load as done. */
    public void onLoadFinished() {
        finished = true;
    }
}
