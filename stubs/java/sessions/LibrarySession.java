/* Stand-in for Media3's MediaLibrarySessionImpl under the readable name the session stub's callers use. */
package sessions;

/** A library session: a session whose controllers may also browse. */
public final class LibrarySession {
    public final SessionImpl session;
    /** Says which commands each controller may send. */
    public final controllers.ControllerRegistry commandChecker;

    public LibrarySession(SessionImpl session, controllers.ControllerRegistry commandChecker) {
        this.session = session;
        this.commandChecker = commandChecker;
    }
}
