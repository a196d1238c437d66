/* Stand-in for Media3's MediaLibrarySessionImpl under a readable name: only the members the app calls. */
package mediasession;

import android.content.Context;

import futures.ResultFuture;

import sessions.LibraryParams;

/** A library session: it hands browse and search requests to the app's callback on the session's thread. */
public final class ServiceCore {
    public final Context context;
    /** The session whose thread and callback this uses. */
    public final y4.v1_2 session;

    public ServiceCore(Context context, y4.v1_2 session) {
        this.context = context;
        this.session = session;
    }

    /** Runs a task on the session's thread. */
    public void enqueue(Runnable task) {
        session.F(task);
    }

    /** Asks the app for the library's root. */
    public ResultFuture fetchRoot(y4.d2_2 browser, LibraryParams params) {
        return session.e.onGetLibraryRoot(browser, params);
    }

    /** Asks the app for one page of an item's children. */
    public ResultFuture fetchPage(y4.d2_2 browser, String parentId, int page, int pageSize, LibraryParams params) {
        return session.e.onGetChildren(browser, parentId, page, pageSize, params);
    }

    /** Starts a search; its results come later. */
    public void startRequest(y4.d2_2 browser, String query, LibraryParams params) {
        session.e.onSearch(browser, query, params);
    }
}
