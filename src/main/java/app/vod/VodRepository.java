/*
 * Every request URL starts from the site's API address. listUrl rejects an address OkHttp cannot
 * parse and adds the list query, then each caller adds its own parameters. fetch runs the GET
 * synchronously and parses the body into a Result with a shared Gson. Sites are looked up by key
 * through ApiEndpoints.siteSource, except the "push_agent" key, which gets no HTTP request here.
 */
package app.vod;

import com.google.gson.Gson;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.dispatch.ApiEndpoints;
import network.HttpClientHolder;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import provider.LinkServices;

/**
 * Asks a site of the config for videos: a search, one video's detail, or a page of a category.
 * Each call is a GET on the site's API with the list query ("ac=detail") and reads a Result.
 */
public final class VodRepository {
    /**
     * One Gson instance serves every call; Gson can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private VodRepository() {
    }

    /**
     * Page {@code page} of the videos whose name matches {@code keyword}, each marked as the site's;
     * {@code quick} asks for the short list.
     */
    public static Result search(Site site, String keyword, boolean quick, String page) throws IOException {
        // Parameters are appended in order, giving ac=detail, then wd, then pg, with quick=true
        // last when asked; HttpUrl encodes the keyword.
        HttpUrl.Builder url = listUrl(site).addQueryParameter("wd", keyword).addQueryParameter("pg", page);
        if (quick) {
            url.addQueryParameter("quick", "true");
        }
        Result result = fetch(url);
        // Every Vod of the page gets this site object before the Result is returned.
        for (Vod vod : result.getList()) vod.setSite(site);
        return result;
    }

    /** The detail of video {@code vodId} on the site with key {@code siteKey}; a shared link's ("push_agent") from its link service. */
    public static Result fetchDetail(String siteKey, String vodId) throws IOException {
        // The key check comes before any site lookup, so push_agent is never looked up in the
        // config.
        if ("push_agent".equals(siteKey)) return LinkServices.detail(vodId);
        // The detail is a list query narrowed by ids set to vodId.
        return fetch(listUrl(ApiEndpoints.siteSource.getSite(siteKey)).addQueryParameter("ids", vodId));
    }

    /** Page {@code page} of category {@code typeId}, narrowed by the filter values in {@code extend}. */
    public static Result fetchCategory(String siteKey, String typeId, String page, boolean filter,
            HashMap<String, String> extend) throws IOException {
        HttpUrl.Builder url = listUrl(ApiEndpoints.siteSource.getSite(siteKey))
                .addQueryParameter("t", typeId).addQueryParameter("pg", page);
        // Filter values are added only when filter is set, and extend must then be non-null; when
        // filter is false, extend is never read.
        if (filter) {
            for (Map.Entry<String, String> entry : extend.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return fetch(url);
    }

    /** The play answer for episode {@code id} of line {@code flag} on the site with key {@code siteKey}. */
    public static Result fetchPlay(String siteKey, String flag, String id) throws IOException {
        // A shared link or a file plays as it is.
        if ("push_agent".equals(siteKey)) return GSON.fromJson(GSON.toJsonTree(java.util.Collections.singletonMap("url", id)), Result.class);
        // Play requests use the API address without ac=detail and carry flag and play instead.
        Site site = ApiEndpoints.siteSource.getSite(siteKey);
        HttpUrl api = HttpUrl.parse(site.getApi());
        // This repeats the check in listUrl: an unparsable API address fails with
        // IllegalArgumentException before any request is made.
        if (api == null) {
            throw new IllegalArgumentException("Bad site API: " + site.getApi());
        }
        return fetch(api.newBuilder().addQueryParameter("flag", flag).addQueryParameter("play", id));
    }

    private static HttpUrl.Builder listUrl(Site site) {
        HttpUrl api = HttpUrl.parse(site.getApi());
        if (api == null) {
            throw new IllegalArgumentException("Bad site API: " + site.getApi());
        }
        return api.newBuilder().addQueryParameter("ac", "detail");
    }

    private static Result fetch(HttpUrl.Builder url) throws IOException {
        Request request = new Request.Builder().url(url.build()).build();
        // Try-with-resources closes the response on both the error path and the success path.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Gson gives null for an empty body, and that is turned into an IOException like an
            // HTTP error. Malformed JSON throws Gson's own unchecked exception instead.
            Result result = GSON.fromJson(response.body().string(), Result.class);
            if (result == null) {
                throw new IOException("Empty answer");
            }
            return result;
        }
    }
}
