/* Stand-in for Media3's legacy browser executor under a readable name. */
package mediasession;

import java.util.concurrent.Executor;

/** Runs a browser request's follow-up on the session's thread. */
public final class FailureHandler implements Executor {
    private final ServiceContext service;
    private final int kind;

    public FailureHandler(ServiceContext service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        service.core.enqueue(task);
    }
}
