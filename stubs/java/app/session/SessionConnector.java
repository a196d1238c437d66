/* Stand-in for Media3's controller connection helper under a readable name. */
package app.session;

import android.util.Log;

/** Connects a controller to a session; a failed connection lets the controller go. */
public final class SessionConnector {
    private static final String TAG = "MediaController";

    public final ControllerHost host;

    public SessionConnector(ControllerHost host) {
        this.host = host;
    }

    /** Logs why the connection failed and releases the controller. */
    public static void onFailure(SessionConnector connector, Throwable error) {
        Log.w(TAG, "Failed to connect to the session", error);
        connector.host.release();
    }
}
