/* Stand-in for the app server's danmaku endpoints: each episode's danmaku (as XML and as JSON) and sending one, kept in memory. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The danmaku of each episode by its media_key (the app's "name|episode" key): GET /api/danmaku/xml
 * gives them as a danmaku XML file, GET /api/danmaku as {"items": [...]}; POST /api/danmaku sends
 * one for a signed-in user. Reports of them go to the community part ({@link CommunityRoutes}).
 */
public class DanmakuRoutes {

    /** Each episode's danmaku: id, time_ms, content, color. */
    public final Map<String, List<JsonObject>> episodes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    /** Stores one danmaku for the episode and gives it its id. */
    public JsonObject add(String mediaKey, long timeMs, String content, int color) {
        JsonObject item = new JsonObject();
        item.addProperty("id", ids.incrementAndGet());
        item.addProperty("time_ms", timeMs);
        item.addProperty("content", content);
        item.addProperty("color", color);
        episodes.computeIfAbsent(mediaKey, key -> new CopyOnWriteArrayList<>()).add(item);
        return item;
    }

    /** The answer to a request under /api/danmaku. */
    public Response serve(IHTTPSession session) throws IOException {
        String path = session.getUri();
        Method method = session.getMethod();
        List<JsonObject> items = episodes.getOrDefault(session.getParms().getOrDefault("media_key", ""), new ArrayList<>());
        if (method == Method.GET && path.equals("/api/danmaku/xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i>");
            for (JsonObject item : items) {
                xml.append("<d p=\"").append(item.get("time_ms").getAsLong() / 1000.0).append(",1,25,")
                        .append(item.get("color").getAsInt() & 0xFFFFFF).append("\">")
                        .append(escape(item.get("content").getAsString())).append("</d>");
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/xml; charset=utf-8", xml.append("</i>").toString());
        }
        if (method == Method.GET && path.equals("/api/danmaku")) {
            JsonArray list = new JsonArray();
            items.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("items", list);
            return AppServer.json(Response.Status.OK, answer);
        }
        if (method != Method.POST || !path.equals("/api/danmaku")) return AppServer.error(Response.Status.NOT_FOUND, "not found: " + path);
        if (!session.getHeaders().getOrDefault("authorization", "").startsWith("Bearer ")) {
            return AppServer.error(Response.Status.UNAUTHORIZED, "login required");
        }
        JsonObject body = AppServer.body(session);
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) return AppServer.error(Response.Status.BAD_REQUEST, "content required");
        return AppServer.json(Response.Status.OK, add(body.get("media_key").getAsString(), body.get("time_ms").getAsLong(),
                content, body.has("color") ? body.get("color").getAsInt() : 0xFFFFFF));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
