/* Stand-in for the media-compat MediaSessionCompat.Token under the name its callers use. */
package session;

import android.media.session.MediaSession;

/** A session's token as compat controllers take it: the framework token and the session's extra binder. */
public final class ParseSource {
    /** The framework token. */
    public final MediaSession.Token platform;
    /** The session's extra binder, or null when the session gave none. */
    private final SessionBinder binder;

    public ParseSource(MediaSession.Token platform, SessionBinder binder) {
        this.platform = platform;
        this.binder = binder;
    }

    public SessionBinder getBinder() {
        return binder;
    }
}
