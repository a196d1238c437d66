/* Stand-in for Media3's IMediaSession binder interface under a readable name. */
package app.session;

import android.os.IInterface;
import android.os.RemoteException;

/** A controller's way to call the session it is connected to. */
public interface SessionBinder extends IInterface {
    /** Asks the session to run the commands the controller queued. */
    void flushCommandQueue(Object controllerStub) throws RemoteException;
}
