/*
 * Holds the controller's parts as untyped fields, so users cast them back themselves. options,
 * dispatcher, callback and hasConfigFile are fixed at construction, while listener and pending
 * start null and are changed from outside.
 */
package app.listeners;

/**
 * The mpv player's track controller: the option table, the command dispatcher and the callback it
 * reports through, whether a config file is in use, and the listener with the request pending for
 * it.
 */
public final class ListenerHolder {

    public final Object options;
    public final Object dispatcher;
    public final Object callback;
    /** Whether mpv reads a config file of its own. */
    public final boolean hasConfigFile;
    /** The listener told about the current track request; null once reset. */
    public Object listener;
    /** The track request not yet answered; null once reset. */
    public Object pending;

    public ListenerHolder(Object options, Object dispatcher, Object callback, boolean hasConfigFile) {
        this.options = options;
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.hasConfigFile = hasConfigFile;
    }
}
