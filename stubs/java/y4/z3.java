/* Stand-in for Media3's MediaSessionStub.Controller2Cb under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;
import android.os.RemoteException;

/** Reaches one Media3 controller through its binder. */
public final class z3 extends sessions.ControllerCallback {
    /** The interface version the controller speaks. */
    public final int interfaceVersion;

    public z3(n_2 controller, int interfaceVersion) {
        super(controller);
        this.interfaceVersion = interfaceVersion;
    }

    /** Sends a command result for the given sequence number. */
    public void sendResult(int sequence, Bundle result) throws RemoteException {
        controller.onSessionResult(sequence, result);
    }

    /** Sends a custom command. */
    public void sendCustomCommand(int sequence, String action, Bundle args) throws RemoteException {
        controller.onCustomCommand(sequence, action, args);
    }
}
