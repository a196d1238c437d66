/*
 * Declares the three static names for the single LiveConfigStore; since the store extends this
 * class, the names are reachable through it too.
 */
package app.dispatch;

/**
 * The static names under which callers reach the live-TV config store; all are the one
 * {@link LiveConfigStore}.
 */
public abstract class LiveConfigHolder {

    /** The one store; INSTANCE and store are the same object. */
    public static final LiveConfigStore instance = new LiveConfigStore();
    public static final LiveConfigStore INSTANCE = instance;
    public static final LiveConfigStore store = instance;
}
