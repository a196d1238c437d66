/*
 * Keeps one shared instance whose volatile flag every thread sees once it is set.
 */
package app.dispatch;

/** The server-side state of the app's connection; released when the home screen finishes. */
public final class ServerConfig {

    public static final ServerConfig instance = new ServerConfig();

    /** Set when the home screen is finishing and the connection's state was torn down. */
    public volatile boolean released;
}
