/* Stand-in for Media3's controller task interface under a readable name. */
package app.session;

/** Work that runs on a controller implementation. */
public interface ControllerAction {
    void execute(SessionHandle sessionHandle);
}
