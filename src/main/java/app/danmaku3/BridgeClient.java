/*
 * Runs one request and response exchange with the core service over a WebSocket. callBridge opens
 * a socket to the first bridge URL with a fresh BridgeListener, blocks the calling thread until
 * that listener reports a result or an error, and closes the socket in every case. The static
 * executor is shared with BridgeListener, which runs incoming http_request messages on it.
 * isDanmakuSite decides by site key or api which sites go through this bridge.
 */
package app.danmaku3;

import com.solreza.app.bean.Site;

import network.HttpClientHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONObject;

public abstract class BridgeClient {
    /** The core service's bridge; tests point it at the loopback stand-in. */
    public static final String[] bridgeUrls = {"wss://core-service.example/bridge"};
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Cached pool that adds threads as tasks arrive; BridgeListener submits TaskDispatcher jobs
     * here so they run off the WebSocket callback thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static JSONObject callBridge(String source, String action, JSONObject args) throws Exception {
        BridgeListener listener = new BridgeListener(source, action, args);
        WebSocket socket = HttpClientHolder.withTimeout(35000L).newWebSocket(
                new Request.Builder().url(bridgeUrls[0]).build(),
                listener);
        try {
            // The latch has a count of one and is released by either the result or the first
            // error; on timeout the finally block still closes the socket.
            if (!listener.latch.await(75, TimeUnit.SECONDS)) {
                throw new IllegalStateException("本地核心服务响应超时，请确认 8788 端口和 adb reverse");
            }
            // Error is checked before result, so if both were recorded the error wins.
            if (listener.error.get() != null) {
                throw listener.error.get();
            }
            JSONObject data = listener.result.get();
            if (data == null) {
                throw new IllegalStateException("本地核心服务未返回结果");
            }
            return data;
        } finally {
            socket.close(1000, "done");
        }
    }

    /** 按站点 key 或 api 判断是否交由核心服务桥接处理。 */
    public static boolean isDanmakuSite(Site site) {
        // Constants are compared first, so a null key or api gives false rather than throwing.
        return "jiong".equals(site.getKey()) || "csp_Jiong".equals(site.getApi())
                || "csp_ServerCore".equals(site.getApi());
    }
}
