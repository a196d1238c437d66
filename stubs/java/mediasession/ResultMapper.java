/* Stand-in for Media3's legacy reply task under a readable name. */
package mediasession;

import java.util.concurrent.Future;

/** Sends a finished future's value as the reply to a platform browser; a failure sends null. */
public final class ResultMapper implements Runnable {
    private final Future future;
    private final app.mediacompat.Reply reply;
    private final int kind;

    public ResultMapper(Future future, app.mediacompat.Reply reply, int kind) {
        this.future = future;
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void run() {
        reply.send(y4.v1_2.getResult(future));
    }
}
