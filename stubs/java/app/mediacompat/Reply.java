/* Stand-in for the media-compat MediaBrowserServiceCompat.Result under a readable name. */
package app.mediacompat;

import android.os.Bundle;
import android.os.ResultReceiver;

/** The answer to one platform browser request: sent once, or cancelled. */
public class Reply {
    /** Where the answer goes. */
    private final ResultReceiver receiver;
    private boolean done;

    public Reply(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    /** Sends the answer; a second answer is refused. */
    public void send(Object result) {
        if (done) {
            throw new IllegalStateException("sendResult() called when either sendResult() or sendError() had already been called for: " + this);
        }
        done = true;
        Bundle bundle = new Bundle();
        // Answers go under "result", and a List is dropped because it is neither Bundle nor
        // Parcelable; MediaBrowserServiceCompat uses a key per request, such as "search_results".
        if (result instanceof Bundle) {
            bundle.putBundle("result", (Bundle) result);
        } else if (result instanceof android.os.Parcelable) {
            bundle.putParcelable("result", (android.os.Parcelable) result);
        }
        receiver.send(result == null ? -1 : 0, bundle);
    }

    /** Answers with an error: the request can't be served. */
    public void cancel() {
        if (done) {
            throw new IllegalStateException("sendError() called when either sendResult() or sendError() had already been called for: " + this);
        }
        done = true;
        receiver.send(-1, null);
    }

    /** Whether an answer or an error was sent. */
    public boolean isDone() {
        return done;
    }
}
