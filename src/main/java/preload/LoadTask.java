package preload;

/**
 * The load that runs for one range of a position preload; setting canceled asks it to stop, and a
 * canceled load no longer counts as covering its range.
 */
public final class LoadTask {
    /** Set once the load is asked to stop. */
    public volatile boolean canceled;
    /** The error the load ended with, or null. */
    public java.io.IOException error;
}
