/* Stand-in for mpv-android's MPVLib: the process-wide mpv instance, over the pure-Java MpvClient stand-in; only the members the app calls. */
package is.xyz.mpv;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

/** The one mpv instance of the process, started, and its surfaces dropped, through static calls. */
public final class MPVLib {

    /** The process's mpv instance. */
    public static final MpvClient client = new MpvClient();

    private MPVLib() {
    }

    public static void init() {
        client.init();
    }

    public static void detachSurface() {
        client.detachSurface();
    }

    public static void detachOsdSurface() {
        client.detachOsdSurface();
    }
}
