/* Stand-in for Media3's legacy BrowserLegacyCb under a readable name. */
package mediasession;

import java.util.ArrayList;
import java.util.List;

/** How the session reaches a platform browser: it keeps the browser's pending searches. */
public final class SessionBinding {
    /** Guards the pending searches. */
    public final Object lock = new Object();
    public final List<PendingRequest> pendingRequests = new ArrayList<>();
}
