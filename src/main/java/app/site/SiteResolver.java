/*
 * Fetches and parses a site's home answer synchronously, so callers must run it off the main
 * thread. Failures surface as exceptions.
 */
package app.site;

import com.google.gson.Gson;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;

import java.io.IOException;

import app.callback.TaskDispatchConsumer;
import network.HttpClientHolder;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Asks a site for its home answer: its categories, their filters and the videos it features. */
public final class SiteResolver {

    private static final Gson GSON = new Gson();

    private SiteResolver() {
    }

    /**
     * The site's home answer (its API with {@code filter=true}), keyed by the site; its videos are
     * marked as the site's and each category gets its filters.
     */
    public static Result fetchHome(Site site) throws IOException {
        HttpUrl api = HttpUrl.parse(site.getApi());
        // HttpUrl.parse gives null for a malformed or non-HTTP(S) address, which fails here before
        // any request is made.
        if (api == null) throw new IllegalArgumentException("Bad site API: " + site.getApi());
        Request request = new Request.Builder().url(api.newBuilder().addQueryParameter("filter", "true").build()).build();
        // try-with-resources closes the response, and with it the body, on every path out.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            Result result = GSON.fromJson(response.body().string(), Result.class);
            // Gson returns null for an empty body.
            if (result == null) throw new IOException("Empty answer");
            for (Vod vod : result.getList()) vod.setSite(site);
            // Each category is handed, with the whole result, to a TaskDispatchConsumer.
            result.getTypes().forEach(new TaskDispatchConsumer(result, 4));
            result.setKey(site.getKey());
            return result;
        }
    }
}
