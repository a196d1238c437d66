/*
 * Runs after a reply is sent from MessageCenterActivity, without reading the response. It
 * re-enables the send button, empties the input, marks the replied-to message read and shows a
 * toast.
 */
package app.callback3;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.MessageCenterActivity;

import app.callbacks.ComponentHolder;

public final class ReplySentConsumer implements java.util.function.Consumer<JsonElement> {
    public final MessageCenterActivity activity;
    public final EditText inputField;
    public final TextView sendButton;
    public final JsonObject message;

    public ReplySentConsumer(MessageCenterActivity activity, TextView sendButton, EditText inputField, JsonObject message) {
        this.activity = activity;
        this.sendButton = sendButton;
        this.inputField = inputField;
        this.message = message;
    }

    @Override
    public void accept(JsonElement response) {
        int requestCode = MessageCenterActivity.REQUEST_CODE;
        this.sendButton.setEnabled(true);
        this.inputField.setText("");
        // The message given at construction is the one marked read, not anything taken from the
        // response.
        this.activity.markAsRead(this.message);
        ComponentHolder.showToast("\u56de\u590d\u5df2\u53d1\u9001");
    }
}
