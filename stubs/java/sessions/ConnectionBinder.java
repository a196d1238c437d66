/* Stand-in for Media3's in-process ConnectionState binder under a readable name. */
package sessions;

import android.os.Binder;

/** Carries a connection state to a controller in the same process without copying it. */
public final class ConnectionBinder extends Binder {
    public final Coroutines state;

    public ConnectionBinder(Coroutines state) {
        this.state = state;
    }
}
