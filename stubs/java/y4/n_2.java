/* Stand-in for Media3's IMediaController binder interface under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The session's way to call a connected controller back. */
public interface n_2 extends IInterface {
    /** Tells the controller it is connected, with the connection state as a bundle. */
    void onConnected(int sequence, Bundle connectionState) throws RemoteException;

    /** Answers a command that the controller sent with the given sequence number. */
    void onSessionResult(int sequence, Bundle result) throws RemoteException;

    /** Sends a custom command to the controller. */
    void onCustomCommand(int sequence, String action, Bundle args) throws RemoteException;

    /** Tells the controller which player commands changed. */
    void onPlayerCommandsChanged(int sequence, Object commands) throws RemoteException;

    /** Tells the controller the session let it go. */
    void onDisconnected(int sequence) throws RemoteException;
}
