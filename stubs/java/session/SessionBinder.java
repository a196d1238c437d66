/* Stand-in for the media-compat IMediaSession extra binder (served by Media3's legacy stub) under the name its callers use. */
package session;

import android.media.session.MediaController;
import android.os.RemoteException;

import app.media.session.MediaSessionLegacyStub;

/** The session's extra binder for compat controllers: the controllers' rights, the session and its platform state. */
public final class SessionBinder {
    /** The connected controllers and what each may do. */
    public final MediaSessionLegacyStub stub;
    /** The session that runs the commands. */
    public final y4.v1_2 delegate;
    /** The platform controller of the session's own platform session. */
    private final MediaController platformController;

    public SessionBinder(MediaSessionLegacyStub stub, y4.v1_2 delegate, MediaController platformController) {
        this.stub = stub;
        this.delegate = delegate;
        this.platformController = platformController;
    }

    /** The platform session's playback state, or null when it has none. */
    public SubtitleList getPlaybackState() throws RemoteException {
        return SubtitleList.fromPlaybackState(platformController.getPlaybackState());
    }
}
