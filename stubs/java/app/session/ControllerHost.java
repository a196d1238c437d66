/* Stand-in for Media3's MediaController (the public side a controller implementation serves) under a readable name. */
package app.session;

/** The controller the app holds; its implementation tells it when it connected or must let go. */
public interface ControllerHost {
    /** The connection is made. */
    void notifyConnected();

    /** Lets go of the session. */
    void release();
}
