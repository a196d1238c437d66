/* Stand-in for the local core service's danmaku bridge (a WebSocket on loopback, port 8788): it matches an episode to danmaku sources and gives each source's items in a time window, from its own small store. */
package server;

import fi.iki.elonen.NanoWSD;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each connection takes one "start" message {source, action, args, securityToken} and answers
 * {"type": "result", "data": ...} or {"type": "error", "message": ...}. danmaku_match gives the
 * sources stored for args {name, episode}; danmaku_segment gives the items of args.sources with
 * start <= time_ms < end. A start without a security token is refused.
 */
public class BridgeServer extends NanoWSD {

    /** The source ids stored for each "name|episode". */
    public final Map<String, List<String>> matches = new ConcurrentHashMap<>();
    /** Each source's items: id, time_ms, content, color, uid. */
    public final Map<String, JSONArray> items = new ConcurrentHashMap<>();

    public BridgeServer(int port) {
        super("127.0.0.1", port);
    }

    /** Stores one item of a source matched to the episode. */
    public void add(String name, String episode, String sourceId, long timeMs, String content) throws JSONException {
        List<String> sources = matches.computeIfAbsent(name + "|" + episode, key -> new CopyOnWriteArrayList<>());
        if (!sources.contains(sourceId)) sources.add(sourceId);
        JSONArray list = items.computeIfAbsent(sourceId, key -> new JSONArray());
        list.put(new JSONObject().put("id", list.length() + 1).put("time_ms", timeMs).put("content", content)
                .put("color", 0xFFFFFF).put("uid", sourceId));
    }

    /** The URL the app's bridge constant points at. */
    public String url() {
        return "ws://127.0.0.1:" + getListeningPort() + "/bridge";
    }

    JSONObject answer(JSONObject start) throws JSONException {
        if (start.optString("securityToken").isEmpty()) throw new IllegalStateException("security token required");
        JSONObject args = start.getJSONObject("args");
        JSONObject data = new JSONObject();
        switch (start.getString("action")) {
            case "danmaku_match":
                return data.put("sources", new JSONArray(matches.getOrDefault(args.getString("name") + "|" + args.getString("episode"), List.of())));
            case "danmaku_segment":
                JSONArray sources = args.getJSONArray("sources");
                JSONArray window = new JSONArray();
                for (int i = 0; i < sources.length(); i++) {
                    JSONArray list = items.getOrDefault(sources.getString(i), new JSONArray());
                    for (int j = 0; j < list.length(); j++) {
                        long time = list.getJSONObject(j).getLong("time_ms");
                        if (time >= args.getLong("start") && time < args.getLong("end")) window.put(list.getJSONObject(j));
                    }
                }
                return data.put("items", window);
            default:
                throw new IllegalStateException("unknown action " + start.getString("action"));
        }
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocket(handshake) {
            @Override
            protected void onMessage(WebSocketFrame frame) {
                JSONObject reply = new JSONObject();
                try {
                    try {
                        reply.put("type", "result").put("data", answer(new JSONObject(frame.getTextPayload())));
                    } catch (RuntimeException | JSONException e) {
                        reply.put("type", "error").put("message", String.valueOf(e.getMessage()));
                    }
                    send(reply.toString());
                } catch (IOException | JSONException e) {
                    onException(e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }

            @Override
            protected void onOpen() {
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
            }
        };
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BridgeServer server = new BridgeServer(8788);
        server.start(0, false);
        System.out.println("bridge on " + server.url());
        Thread.currentThread().join();
    }
}
