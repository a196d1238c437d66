package app.dialog;

import app.media.session.MediaSessionLegacyStub;

/**
 * A step run later on a session's thread, chosen by kind. Kind 2 works through the queued
 * commands of one connected controller once the command before them has its result.
 */
public final class DeferredTask implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    public DeferredTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((MediaSessionLegacyStub) target).processQueue((y4.g_2) payload);
                return;
            default:
                return;
        }
    }
}
