/* Stand-in for the media-compat custom-action Result under a readable name. */
package app.mediacompat;

import android.os.ResultReceiver;

/** The answer to one platform custom action. */
public class ReplyCallback extends Reply {
    public ReplyCallback(ResultReceiver receiver) {
        super(receiver);
    }
}
