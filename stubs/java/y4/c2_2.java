/* Stand-in for Media3's MediaSession.ControllerCb under its shortened name: only the members the app calls. */
package y4;

import android.os.RemoteException;

/** How a session reaches one controller. */
public interface c2_2 {
    /** Tells the controller about the command with this sequence number. */
    void b(int sequence) throws RemoteException;
}
