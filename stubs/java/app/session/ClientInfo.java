/* Stand-in for Media3's MediaSession.ControllerInfo as the session's commands see it, under a readable name. */
package app.session;

/** The controller a command came from. */
public class ClientInfo {
    /** The controller's package name. */
    public final String packageName;
    /** The controller's user id. */
    public final int uid;

    public ClientInfo(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }
}
