/* Stand-in for Media3's MediaSession.ControllerInfo under the readable name the session stub's callers use. */
package sessions;

/** The parts of a connected controller that the connection code reads. */
public class ControllerInfo {
    /** The controller's interface version; the connection state is written for it. */
    public final int interfaceVersion;
    /** Whether the controller is trusted; a trusted controller is let in even when refused. */
    public final boolean trusted;
    /** How the session reaches the controller. */
    public final Object callback;

    public ControllerInfo(int interfaceVersion, boolean trusted, Object callback) {
        this.interfaceVersion = interfaceVersion;
        this.trusted = trusted;
        this.callback = callback;
    }
}
