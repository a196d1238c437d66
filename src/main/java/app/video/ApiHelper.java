/*
 * Holds the video module's shared static settings: base URLs and min/max ranges for download
 * count, download threads and search threads. applyRemoteLimits overwrites those ranges from a
 * server response, reading each range through parseLimit. The class also has small helpers: a
 * session check against shared preferences, reading a stream into a UTF-8 string, and building a
 * media URL. Every member is static, so the fields act as process-wide state that any caller can
 * read or overwrite.
 */
package app.video;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.solreza.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public abstract class ApiHelper {
    public static final String[] baseUrls = {"https://app.example"};
    /** The analytics service the activity report goes to. */
    public static final String[] serviceUrls = {"https://service.example"};
    /**
     * These defaults equal the fallback maxima that applyRemoteLimits passes to parseLimit, so a
     * reply without a given limit restores the starting values.
     */
    public static int downloadCountMin = 1;
    public static int downloadCountMax = 5;
    public static int downloadThreadsMin = 1;
    public static int downloadThreadsMax = 8;
    public static int searchThreadsMin = 1;
    public static int searchThreadsMax = 10;

    /**
     * If "remote" or "remote.limits" is absent or not an object, the method returns and all six
     * fields keep their current values. Once "limits" exists, each pair is always reassigned. A
     * key missing from it resets that pair to 1 and its fallback maximum rather than keeping the
     * old value.
     */
    public static void applyRemoteLimits(JsonObject response) {
        if (!response.has("remote") || !response.get("remote").isJsonObject()) {
            return;
        }
        JsonObject remote = response.getAsJsonObject("remote");
        if (!remote.has("limits") || !remote.get("limits").isJsonObject()) {
            return;
        }
        JsonObject limits = remote.getAsJsonObject("limits");
        int[] downloadLimit = parseLimit(limits, "download_count", 5);
        downloadCountMin = downloadLimit[0];
        downloadCountMax = downloadLimit[1];
        int[] downloadThreadLimit = parseLimit(limits, "download_threads", 8);
        downloadThreadsMin = downloadThreadLimit[0];
        downloadThreadsMax = downloadThreadLimit[1];
        int[] searchThreadLimit = parseLimit(limits, "search_threads", 10);
        searchThreadsMin = searchThreadLimit[0];
        searchThreadsMax = searchThreadLimit[1];
    }

    /**
     * Always returns a two-element array holding the minimum and then the maximum. The minimum is
     * raised to at least 1 and the maximum to at least the minimum. With fallbackMax 5:
     * {"min":0,"max":-3} gives {1,1}, {"min":4} gives {4,5}, and {"min":7} gives {7,7}. getAsInt
     * throws for a value Gson cannot read as an int.
     */
    public static int[] parseLimit(JsonObject limits, String key, int fallbackMax) {
        if (!limits.has(key) || !limits.get(key).isJsonObject()) {
            return new int[]{1, fallbackMax};
        }
        JsonObject value = limits.getAsJsonObject(key);
        int minimum = value.has("min") ? value.get("min").getAsInt() : 1;
        int maximum = value.has("max") ? value.get("max").getAsInt() : fallbackMax;
        minimum = Math.max(1, minimum);
        maximum = Math.max(minimum, maximum);
        return new int[]{minimum, maximum};
    }

    public static boolean isLoggedIn() {
        // A token that is absent or empty both count as logged out. App.instance must already be
        // set.
        return !App.instance.getSharedPreferences("community_session", Context.MODE_PRIVATE).getString("token", "").isEmpty();
    }

    // 读取全部内容后关闭输入流
    public static String readStream(InputStream stream) throws IOException {
        // Naming the caller's stream in the try header closes it even when read throws.
        try (stream; ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = stream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two 8192-byte reads still decodes correctly.
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static String buildMediaUrl(String path, String animeName, String episodeName) {
        // A null name becomes empty. Otherwise the name is lowercased with Locale.ROOT and runs of
        // punctuation and whitespace are removed. For example, "Foo Bar: S2" and "Ep. 01" give
        // "foobars2|ep01".
        String mediaKey = (animeName == null ? "" : animeName.toLowerCase(Locale.ROOT).replaceAll("[\\p{Punct}\\p{IsPunctuation}\\s]+", "").trim())
                + "|"
                + (episodeName == null ? "" : episodeName.toLowerCase(Locale.ROOT).replaceAll("[\\p{Punct}\\p{IsPunctuation}\\s]+", "").trim());
        // The path is joined to the base URL as-is, so it needs its own leading slash. Uri.Builder
        // encodes the query values.
        return Uri.parse(baseUrls[0].concat(path)).buildUpon()
                .appendQueryParameter("media_key", mediaKey)
                .appendQueryParameter("anime_name", animeName)
                .appendQueryParameter("episode_name", episodeName)
                .build()
                .toString();
    }
}
