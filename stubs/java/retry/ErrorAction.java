/* Stand-in for Media3's Loader.LoadErrorAction under the name the app uses. */
package retry;

/** What a loader does after a load error: retry (after a delay), or give up. */
public final class ErrorAction {
    /** 0 retry, 1 retry and reset the error count, 2 don't retry, 3 don't retry and fail. */
    public final int type;
    /** The delay before a retry in milliseconds, or C.TIME_UNSET for the default. */
    public final long retryDelayMillis;

    public ErrorAction(int type, long retryDelayMillis) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
    }
}
