/* Stand-in for the media-compat MediaControllerCompat under the name its callers use: it hands on to the framework's MediaController. */
package session;

import android.content.Context;
import android.media.session.MediaController;

/** A compat controller of a platform session. */
public class LegacySession {
    /** The framework controller that does the work. */
    public final MediaController controller;
    /** The token the controller was made with. */
    public final ParseSource tokenHolder;

    public LegacySession(Context context, ParseSource token) {
        // A null token fails here with NullPointerException, where MediaControllerCompat throws
        // IllegalArgumentException.
        this.controller = new MediaController(context, token.platform);
        this.tokenHolder = token;
    }
}
