/*
 * Keeps one shared instance; both flags are volatile, so a write on one thread is seen by the next
 * read on another.
 */
package app.dispatch;

/** Flags of the live-TV screen that outlive it: whether live is enabled and a reload is due. */
public final class LiveSettings {

    /** The one instance; INSTANCE is the same object. */
    public static final LiveSettings instance = new LiveSettings();
    public static final LiveSettings INSTANCE = instance;

    /** Set once a live config has been loaded. */
    public volatile boolean enabled;
    /** Set when the live config changed and the live screen must reload it. */
    public volatile boolean reloadPending;
}
