/* Stand-in for Media3's DefaultDrmSession.RequestTask under the name its callers use. */
package sessions;

/** One request sent for a DRM session: its id, whether it may be retried, when it started and what it is. */
public final class RequestTask {
    public final long taskId;
    public final boolean allowRetry;
    /** When the request started, in elapsed-realtime milliseconds. */
    public final long startTimeMs;
    public final Object request;
    /** How many times the request was tried again. */
    public int errorCount;

    public RequestTask(long taskId, boolean allowRetry, long startTimeMs, Object request) {
        this.taskId = taskId;
        this.allowRetry = allowRetry;
        this.startTimeMs = startTimeMs;
        this.request = request;
    }
}
