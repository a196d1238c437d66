/* Stand-in for the media-compat TransportControls under the name its callers use: it hands on to the framework's. */
package session;

import android.media.session.MediaController;

/** Play, pause, seek and the rest for a compat controller. */
public class SessionTransport {
    /** The framework controls that do the work. */
    public final MediaController.TransportControls controls;

    public SessionTransport(MediaController.TransportControls controls) {
        this.controls = controls;
    }
}
