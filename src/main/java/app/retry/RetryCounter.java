package app.retry;

/** How many more times a failed mpv load is retried. */
public final class RetryCounter {
    /** The retries left; 0 stops retrying. */
    public int remaining;

    public RetryCounter(int remaining) {
        this.remaining = remaining;
    }
}
