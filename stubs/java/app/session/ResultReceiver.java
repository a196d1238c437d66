/* Stand-in for Media3's session-side controller callback under a readable name. */
package app.session;

import android.os.Bundle;
import android.os.RemoteException;

/** Where a controller sends the results of commands the session asked it to run. */
public interface ResultReceiver {
    void sendResult(Object controllerStub, int sequence, Bundle result) throws RemoteException;
}
