/* Stand-in for the search task of Media3's MediaLibraryServiceLegacyStub under the name the app uses. */
package tasks;

import sessions.LibraryParams;
import mediasession.ServiceCore;
import y4.d2_2;

/**
 * A library-session request run on the session's thread (mode 2 starts a search for the query on
 * behalf of a browser; its results come later through the session's callback).
 */
public final class ServiceTask implements Runnable {
    private final ServiceCore core;
    private final d2_2 browser;
    private final String query;
    /** The number of items the browser already holds for the request. */
    private final int size;
    private final LibraryParams params;
    private final int mode;

    public ServiceTask(ServiceCore core, d2_2 browser, String query, int size, LibraryParams params, int mode) {
        this.core = core;
        this.browser = browser;
        this.query = query;
        this.size = size;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void run() {
        core.startRequest(browser, query, params);
    }
}
