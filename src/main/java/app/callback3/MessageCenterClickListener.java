/*
 * Handles taps in MessageCenterActivity: mode 0 closes the screen, and any other mode posts to the
 * read-all messages path.
 */
package app.callback3;

import android.view.View;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.MessageCenterActivity;

public final class MessageCenterClickListener implements View.OnClickListener
{
    public final MessageCenterActivity activity;
    public final int mode;

    public MessageCenterClickListener(MessageCenterActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.mode) {
        case 0:
            activity.finish();
            return;
        default:
            MessageCenterActivity messageCenterActivity = activity;
            // Sends an empty JSON object as the body; the activity goes into a
            // MessageCenterConsumer of kind 1, and a PlayerActionConsumer of kind 0 is the other
            // callback.
            CommunityApi.post("/api/messages/read-all", new JsonObject(), new MessageCenterConsumer(messageCenterActivity, 1), new PlayerActionConsumer(0));
            return;
        }
    }
}
