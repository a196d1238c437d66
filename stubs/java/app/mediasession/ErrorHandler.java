/* Stand-in for Media3's session executor under a readable name. */
package app.mediasession;

import java.util.concurrent.Executor;

/** Runs listeners on the session's thread, so their errors and results reach it in order. */
public final class ErrorHandler implements Executor {
    private final y4.v1_2 session;
    private final int kind;

    public ErrorHandler(y4.v1_2 session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        session.F(task);
    }
}
