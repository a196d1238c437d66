/* Stand-in for Media3's legacy SearchRequest under a readable name. */
package mediasession;

import android.os.Bundle;

/** A platform browser's search, kept until its results come. */
public final class PendingRequest {
    public final y4.d2_2 controller;
    public final z4.s0_2 remoteUserInfo;
    public final String query;
    public final Bundle extras;
    public final app.mediacompat.Reply reply;

    public PendingRequest(y4.d2_2 controller, z4.s0_2 remoteUserInfo, String query, Bundle extras,
            app.mediacompat.Reply reply) {
        this.controller = controller;
        this.remoteUserInfo = remoteUserInfo;
        this.query = query;
        this.extras = extras;
        this.reply = reply;
    }
}
