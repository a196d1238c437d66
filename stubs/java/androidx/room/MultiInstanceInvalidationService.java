/* Stand-in for Room's MultiInstanceInvalidationService: only the members the app uses. */
package androidx.room;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

/**
 * The service that tells the processes sharing a database of the tables another one changed.
 */
public class MultiInstanceInvalidationService extends Service {
    /** The registered clients' database names by client id. */
    public final HashMap<Integer, String> h = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so nothing can bind, unlike Room's service.
        return null;
    }
}
