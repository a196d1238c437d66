/* Stand-in for Media3's MediaSessionStub controller task under its shortened name. */
package y4;

import android.os.RemoteException;

/** Work held back until a controller is connected, then run for it. */
public interface e3_2 {
    void a(d2_2 controller) throws RemoteException;
}
