/*
 * Receives a JSON response for MessageCenterActivity. Mode 0 stores it as the message list, and
 * any other mode ignores its content and marks every stored message read. Both modes end by
 * calling renderMessages.
 */
package app.callback3;

import com.google.gson.JsonElement;
import com.solreza.app.ui.activity.MessageCenterActivity;

import app.callbacks.ComponentHolder;

public final class MessageCenterConsumer implements java.util.function.Consumer<JsonElement> {
    public final int mode;
    public final MessageCenterActivity activity;

    public MessageCenterConsumer(MessageCenterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(JsonElement jsonElement) {
        switch (this.mode) {
            case 0: {
                int requestCode = MessageCenterActivity.REQUEST_CODE;
                // getAsJsonArray throws IllegalStateException when the response is not a JSON
                // array, which leaves the old list in place.
                this.activity.messages = jsonElement.getAsJsonArray();
                this.activity.renderMessages();
                return;
            }
            default: {
                // Each stored message gets read_at set to the current time in whole seconds, since
                // milliseconds are divided by 1000; for example, 5999 ms becomes 5.
                for (JsonElement item : this.activity.messages) {
                    item.getAsJsonObject().addProperty("read_at", Long.valueOf(System.currentTimeMillis() / 1000L));
                }
                this.activity.renderMessages();
                ComponentHolder.showToast("\u6d88\u606f\u5df2\u5168\u90e8\u6807\u4e3a\u5df2\u8bfb");
                return;
            }
        }
    }
}
