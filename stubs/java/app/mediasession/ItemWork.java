/* Stand-in for Media3's controller-side connection under a readable name. */
package app.mediasession;

import android.os.Bundle;

/** A connection to one session that is prepared on a worker and then joined to a player request. */
public interface ItemWork {
    /** Prepares the connection to the session with the given hints. */
    void start(String sessionId, Bundle hints);

    /** Joins the prepared connection to the request. */
    void connect(PlayerRequest request);
}
