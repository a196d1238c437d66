/* Stand-in for the media-compat TransportControls API 29 implementation under the name its callers use. */
package session;

import android.media.session.MediaController;

/** The transport controls used from API 29 on; the framework does the same work. */
public final class SessionTransport29 extends SessionTransport {
    public SessionTransport29(MediaController.TransportControls controls) {
        super(controls);
    }
}
