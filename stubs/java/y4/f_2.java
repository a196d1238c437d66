/* Stand-in for Media3's ConnectedControllersManager.AsyncCommand under its shortened name. */
package y4;

/** A queued command for one controller; it returns a future that is done when the command is. */
public interface f_2 {
    Object run();
}
