/*
 * Both public loaders share load. load does a blocking GET on the first base URL plus a path,
 * requires a successful status, and reads the body's "lists" array as pages of card objects. parse
 * turns each card into a VodItem and tolerates missing members. execute blocks the calling thread
 * until the answer arrives.
 */
package app.vod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.video.ApiHelper;
import network.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the lanes of the rank and weekly screens from the app's server: a list of pages, each a
 * list of {@link VodItem} cards.
 */
public final class VodApi {
    private VodApi() {
    }

    /** The seven days of the airing schedule, Monday first. */
    public static ArrayList<List<VodItem>> loadWeekly() throws IOException, JSONException {
        return load("/api/anime/weekly");
    }

    /** The three rank lists: hot, popular, rated. */
    public static ArrayList<List<VodItem>> loadRankings() throws IOException, JSONException {
        return load("/api/anime/rank");
    }

    private static ArrayList<List<VodItem>> load(String path) throws IOException, JSONException {
        Request request = new Request.Builder().url(ApiHelper.baseUrls[0] + path).build();
        String body;
        // Try-with-resources closes the response even when the status check throws.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The body is read fully into a string while the response is open; JSON parsing
            // happens after it closes.
            body = response.body().string();
        }
        // A missing "lists" member or a page that is not an array throws JSONException to the
        // caller; an empty "lists" array gives an empty result.
        JSONArray pages = new JSONObject(body).getJSONArray("lists");
        ArrayList<List<VodItem>> result = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            JSONArray cards = pages.getJSONArray(i);
            ArrayList<VodItem> page = new ArrayList<>();
            for (int j = 0; j < cards.length(); j++) {
                // place is the 1-based position of the card in its page, and becomes its rank when
                // the card has none; the third card defaults to 3.
                page.add(parse(cards.getJSONObject(j), j + 1));
            }
            result.add(page);
        }
        return result;
    }

    private static VodItem parse(JSONObject card, int place) {
        ArrayList<String> tags = new ArrayList<>();
        // optJSONArray gives null when tags is absent or not an array, so the tag list stays
        // empty.
        JSONArray tagArray = card.optJSONArray("tags");
        if (tagArray != null) {
            for (int k = 0; k < tagArray.length(); k++) {
                tags.add(tagArray.optString(k));
            }
        }
        // Absent string members become "" through optString, and an absent match reads as 0.
        return new VodItem(card.optString("name"), card.optString("pic"), card.optString("desc"), tags,
                card.optString("episode"), card.optString("heat"), card.optString("id"),
                card.optInt("rank", place), card.optInt("match"));
    }
}
