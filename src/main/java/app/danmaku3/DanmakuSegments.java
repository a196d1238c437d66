/*
 * Serves danmaku one minute at a time. getPageCount splits the duration into 60-second pages, and
 * getSegments fetches one page's time window from the bridge's danmaku_segment action, passing the
 * matched sources along. Each returned item is converted into a DanmakuItem.
 */
package app.danmaku3;

import app.danmaku.DanmakuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 按 60 秒窗口分段请求 danmaku_segment 的弹幕源。 */
public final class DanmakuSegments implements source.SegmentSource {
    public final long durationMs;
    public final JSONArray sources;

    public DanmakuSegments(long durationMs, JSONArray sources) {
        this.durationMs = durationMs;
        this.sources = sources;
    }

    @Override
    public int getPageCount() {
        // A non-positive duration falls back to 24 hours, giving 1440 pages. Otherwise the count
        // rounds up, e.g. 90,000 ms gives (90,000 + 59,999) / 60,000 = 2, and the result is at
        // least 1.
        long duration = durationMs > 0 ? durationMs : 24 * 60 * 60 * 1000L;
        return (int) Math.max(1L, (duration + 60 * 1000L - 1L) / (60 * 1000L));
    }

    @Override
    public List getSegments(int segmentIndex) {
        List out = new ArrayList();
        if (sources == null || sources.length() == 0) return out;
        try {
            // segmentIndex is 1-based: index 1 covers 0 to 60,000 ms and index 3 covers 120,000 to
            // 180,000 ms.
            long start = (segmentIndex - 1) * 60L * 1000L;
            long end = start + 60L * 1000L;
            JSONObject data = BridgeClient.callBridge("jiong", "danmaku_segment",
                    new JSONObject().put("sources", sources).put("start", start).put("end", end));
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                item.optLong("id");
                // content and time_ms are required, so one malformed item fails the whole page; a
                // missing color becomes 0xFFFFFFFF, which casts to int -1.
                out.add(new DanmakuItem(
                        item.getString("content"),
                        item.getLong("time_ms"),
                        1,
                        (int) item.optLong("color", 0xFFFFFFFFL),
                        0.0f,
                        0,
                        item.optString("uid"),
                        null));
            }
            return out;
        } catch (Exception e) {
            throw sneakyThrow(new IOException("4K1 弹幕加载失败", e));
        }
    }

    /** 接口方法未声明受检异常，这里原样抛出 IOException。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked IOException escapes undeclared; the caller's throw keyword only satisfies the
        // compiler's reachability check.
        throw (T) thrown;
    }
}
