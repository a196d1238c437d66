/*
 * Resolves solreza-jiong-danmaku URIs into segment sources: match asks the bridge's danmaku_match
 * action for sources fitting the URI's normalized name and episode, then wraps them in a
 * DanmakuSegments sized by the playback duration.
 */
package app.danmaku3;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import text.TextUtil;

/**
 * solreza-jiong-danmaku:// 弹幕源 provider.
 * 按 URI 查询参数中的 name 与 episode 匹配弹幕源。
 */
public final class DanmakuProvider implements danmakusource.SegmentSourceFactory {
    public static final DanmakuProvider INSTANCE = new DanmakuProvider();

    @Override
    public boolean accepts(Uri uri) {
        // Only the scheme is checked; query parameters are not validated until match runs.
        return "solreza-jiong-danmaku".equals(uri.getScheme());
    }

    @Override
    public source.SegmentSource match(Uri uri, OkHttpClient client, long durationMs) throws IOException {
        try {
            JSONObject data = BridgeClient.callBridge("jiong", "danmaku_match",
                    new JSONObject()
                            .put("name", TextUtil.normalize(uri.getQueryParameter("name")))
                            .put("episode", TextUtil.normalize(uri.getQueryParameter("episode"))));
            // optJSONArray yields null when sources is absent or not an array, and DanmakuSegments
            // then returns empty pages without calling the bridge.
            JSONArray sources = data.optJSONArray("sources");
            return new DanmakuSegments(durationMs, sources);
        } catch (Exception e) {
            throw new IOException("4K1 弹幕匹配失败", e);
        }
    }

}
