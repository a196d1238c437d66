/* Stand-in for Media3's DefaultDrmSession provisioning side under the name its callers use. */
package sessions;

import android.os.Handler;

/** A DRM session waiting for a provisioning request; requests go out one session at a time. */
public class Session {
    /** Where the session's request messages go. */
    public final Handler handler;
    /** Builds the request this session sends. */
    public final Source source;
    /** The request last built for this session. */
    public Object pendingRequest;
    /** The last error reported to this session, or null. */
    public Exception lastError;
    /** Why the last error came: 1 for a seconds-only failure, 3 otherwise. */
    public int lastErrorSource;

    public Session(Handler handler, Source source) {
        this.handler = handler;
        this.source = source;
    }

    /** Records that the session's request failed. */
    public void onRequestError(Exception error, int errorSource) {
        lastError = error;
        lastErrorSource = errorSource;
        pendingRequest = null;
    }

    /** Builds the requests a session sends. */
    public interface Source {
        Object createRequest();
    }
}
