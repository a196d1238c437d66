/* Stand-in for Media3's preload playback-thread host under the name its callers use. */
package session;

import android.os.Handler;

/** The playback thread's side of preloading: its handler and the preload task it runs. */
public class SessionHost {
    /** The playback thread's handler. */
    public final Handler handler;
    /** The preload task being run, or null. */
    public Object task;
    /** Whether preloading runs. */
    public boolean preloading;

    public SessionHost(Handler handler) {
        this.handler = handler;
    }

    /** Says whether preloading runs; the playback thread reads it. */
    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }
}
