/*
 * Serves /cache requests as a small key-value store kept in Prefs: the do parameter picks get, set
 * or del, and cacheKey joins rule and key into the stored preference name.
 */
package app.background;

import android.text.TextUtils;

import app.http.HttpResponses;
import app.prefs.Prefs;
import app.server.UrlHandler;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;

/**
 * /cache — 缓存 KV。
 */
public final class CacheHandler implements UrlHandler {

    @Override
    public boolean matches(String uri) { return uri.startsWith("/cache"); }
    @Override
    public NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session, String uri, HashMap files) {
        Map<String, String> p = session.getParms();
        String do_ = p.get("do"); String rule = p.get("rule"); String key = p.get("key");
        // Only get returns the stored value; set, del and any other or missing do value all answer
        // OK, and an unknown do value changes nothing.
        if ("get".equals(do_)) return HttpResponses.text(Prefs.getString(cacheKey(rule, key)));
        if ("set".equals(do_)) Prefs.putString(cacheKey(rule, key), p.get("value"));
        if ("del".equals(do_)) Prefs.getPreferences().edit().remove(cacheKey(rule, key)).apply();
        return HttpResponses.text("OK");
    }
    /**
     * Example: rule "feed" with key "a" gives "cache_feed_a", while an empty or null rule gives
     * "cache_a".
     */
    public static String cacheKey(String rule, String key) {
        return "cache_" + (TextUtils.isEmpty(rule) ? "" : rule + "_") + key;
    }
}
