/* Stand-in for Media3's SessionToken under a readable name: only the members the app calls. */
package app.session;

import android.media.session.MediaSession;
import android.os.Bundle;

/** What identifies a session a controller connects to: uid, versions, package, binder and platform token. */
public final class TokenInfo {
    /** The token's values; callers read them through it. */
    public final TokenInfo impl;
    private final int uid;
    public final int libraryVersion;
    public final int interfaceVersion;
    private final String packageName;
    public final SessionBinder binder;
    public final Bundle extras;
    private final MediaSession.Token platformToken;
    /** Options the session gave with its token, or null. */
    public final Object options;

    public TokenInfo(int uid, int libraryVersion, int interfaceVersion, String packageName, SessionBinder binder,
            Bundle extras, MediaSession.Token platformToken, Object options) {
        // impl is the token itself in this stub, while Media3's SessionToken holds a separate
        // implementation object.
        this.impl = this;
        this.uid = uid;
        this.libraryVersion = libraryVersion;
        this.interfaceVersion = interfaceVersion;
        this.packageName = packageName;
        this.binder = binder;
        this.extras = extras == null ? Bundle.EMPTY : extras;
        this.platformToken = platformToken;
        this.options = options;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The platform session's token, or null when the session has none. */
    public MediaSession.Token getPlatformToken() {
        return platformToken;
    }
}
