/*
 * Drives one bridge call over a WebSocket and hands its outcome to the thread blocked in
 * BridgeClient.callBridge. The constructor builds the start message, and onOpen sends it once the
 * socket opens. Incoming messages are routed by their type field: http_request jobs go to the
 * shared executor, a result fills result, and an error message, a parse failure or a socket
 * failure goes through fail. Whichever of result or first error comes first releases the
 * single-count latch.
 */
package app.danmaku3;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch2.TaskDispatcher;
import app.update.UpdateGate;

public final class BridgeListener extends WebSocketListener {
    public final JSONObject request;
    public final AtomicReference<JSONObject> result = new AtomicReference<>();
    public final AtomicReference<Exception> error = new AtomicReference<>();
    public final CountDownLatch latch = new CountDownLatch(1);

    public BridgeListener(String source, String action, JSONObject args) throws PackageManager.NameNotFoundException,
            IOException, NoSuchAlgorithmException, JSONException {
        // The access token is fetched here, so its declared exceptions surface in callBridge
        // before any socket is opened.
        this.request = new JSONObject()
                .put("type", "start")
                .put("source", source)
                .put("action", action)
                .put("args", args)
                .put("securityToken", UpdateGate.getAccessToken());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        webSocket.send(request.toString());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            JSONObject message = new JSONObject(text);
            String type = message.optString("type");
            if ("http_request".equals(type)) {
                // The job gets this listener and the socket so it can reply on the same connection
                // while this callback returns at once.
                BridgeClient.executor.execute(new TaskDispatcher(this, webSocket, message));
            } else if ("result".equals(type)) {
                Object data = message.opt("data");
                // A missing or non-object data field throws here and is caught below, so it
                // reaches the waiter as an error instead of a null result.
                if (!(data instanceof JSONObject)) {
                    throw new IllegalStateException("核心服务结果格式错误");
                }
                result.set((JSONObject) data);
                latch.countDown();
            } else if ("error".equals(type)) {
                fail(new IllegalStateException(message.optString("message", "核心服务执行失败")));
            }
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Errors and other non-Exception throwables are wrapped so they fit the Exception-typed
        // error slot.
        fail(t instanceof Exception ? (Exception) t : new Exception(t));
    }

    /** 只记录第一个错误，并唤醒等待结果的线程。 */
    public final void fail(Exception e) {
        while (true) {
            AtomicReference<Exception> current = this.error;
            if (current.compareAndSet(null, e)) {
                latch.countDown();
                return;
            }
            // A failed compareAndSet means an earlier error is already stored, so later errors are
            // dropped and the latch is not touched again.
            if (current.get() != null) return;
        }
    }
}
