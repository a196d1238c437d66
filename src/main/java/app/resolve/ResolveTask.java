/*
 * Stores the arguments of a children lookup. When run, it calls onGetChildren on session.e with
 * the session's current controller and keeps the future that comes back.
 */
package app.resolve;

import sessions.LibraryParams;
import y4.v1_2;

/**
 * Asks the app's library for the children of one item, as a browser that subscribes to it does,
 * on the session's thread for the controller the session runs it for.
 */
public final class ResolveTask implements Runnable {
    public final v1_2 session;
    public final String parentId;
    public final int pageSize;
    public final LibraryParams params;
    /** The library's answer, once run. */
    public futures.ResultFuture result;

    public ResolveTask(v1_2 session, String parentId, int pageSize, LibraryParams params) {
        this.session = session;
        this.parentId = parentId;
        this.pageSize = pageSize;
        this.params = params;
    }

    @Override
    public void run() {
        // The lookup is passed 0 and pageSize as its paging arguments. The result stays null until
        // run has executed.
        result = session.e.onGetChildren(session.getCurrentController(), parentId, 0, pageSize, params);
    }
}
