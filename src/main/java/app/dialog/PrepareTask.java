/*
 * Waits on a pending SessionResult and answers a Reply from it. The result's extras are sent on
 * success. The reply is cancelled when the future fails or is cancelled, when the wait is
 * interrupted, or when the result is null. run blocks in get until the future completes.
 */
package app.dialog;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.mediacompat.Reply;
import session.SessionResult;

/**
 * Kind 5: once a custom action's pending result completes, answers the platform's request with the
 * result's extras, or with an error when the action failed or was cancelled.
 */
public final class PrepareTask implements Runnable {
    /** The pending SessionResult (a future). */
    public final Object pending;
    public final Reply reply;
    public final int kind;

    public PrepareTask(Object pending, Reply reply, int kind) {
        this.pending = pending;
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            SessionResult result = (SessionResult) ((Future) pending).get();
            if (result == null) {
                // A null result is wrapped as an ExecutionException so it takes the same failure
                // path as a failed action.
                throw new ExecutionException(new NullPointerException("SessionResult must not be null"));
            }
            reply.send(result.extras);
        } catch (CancellationException | ExecutionException | InterruptedException e) {
            Log.w("MediaSessionLegacyStub", "Custom action failed", e);
            // Every failure gets the same answer, so the request is always closed one way or the
            // other.
            reply.cancel();
        }
    }
}
