/*
 * Delivers a CommunityTask result to a Consumer after it is posted to the main thread. Because the
 * Consumer is raw, the value it receives has a different type per mode: the JsonElement itself for
 * success, or a String message for errors.
 */
package app.video;

import com.google.gson.JsonElement;

import java.util.function.Consumer;

/**
 * 把请求结果交给回调：模式 0 交出 JSON，其余模式交出错误信息。
 */
public final class ResponseTask implements Runnable {

    public final int mode;
    public final Consumer callback;
    public final JsonElement payload;

    public ResponseTask(Consumer callback, JsonElement payload, int kind) {
        this.mode = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:{

                callback.accept(payload);

            }break;
            default:{
                String message = "请求失败";
                // For example, {"error":"expired"} yields "expired". An array, or an object with
                // no error field, keeps the fixed fallback message.
                if (payload.isJsonObject() && payload.getAsJsonObject().has("error")) {
                    message = payload.getAsJsonObject().get("error").getAsString();
                }
                callback.accept(message);

            }

        }
    }
}
