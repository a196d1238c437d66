/* Stand-in for the media-compat MediaControllerCompat API 29 implementation under the name its callers use. */
package session;

import android.content.Context;

/** The compat controller used from API 29 on; the framework does the same work. */
public final class Session29 extends LegacySession {
    public Session29(Context context, ParseSource token) {
        super(context, token);
    }
}
