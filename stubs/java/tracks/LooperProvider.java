/* Stand-in for Media3's PlaybackLooperProvider: only the members the app calls. */
package tracks;

import android.os.HandlerThread;
import android.os.Looper;

/** Gives the playback looper, starting its thread on first use. */
public class LooperProvider {

    private HandlerThread thread;
    private Looper looper;

    public LooperProvider() {
    }

    public LooperProvider(Looper looper) {
        this.looper = looper;
    }

    public synchronized Looper getLooper() {
        if (looper == null) {
            thread = new HandlerThread("ExoPlayer:Playback", android.os.Process.THREAD_PRIORITY_AUDIO);
            thread.start();
            looper = thread.getLooper();
        }
        return looper;
    }
}
