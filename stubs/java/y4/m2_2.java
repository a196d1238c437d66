/* Stand-in for Media3's MediaSessionImpl.RemoteControllerTask under its shortened name. */
package y4;

import android.os.RemoteException;

/** Work sent to one controller through its callback, with the command's sequence number. */
public interface m2_2 {
    void e(c2_2 callback, int sequence) throws RemoteException;
}
