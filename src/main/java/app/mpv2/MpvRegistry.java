/*
 * Tracks, under one lock, which player is the current owner and which single player waits with a
 * restart task. releaseOwner hands ownership to the waiter and runs its task after leaving the
 * lock. The class also maps mpv error codes to player error codes and builds track-list property
 * paths.
 */
package app.mpv2;

import android.net.Uri;

import app.mpv.MpvPlayer;

import com.bumptech.glide.g_2;

/**
 * Registry-wide mpv lifecycle state.
 */
public abstract class MpvRegistry {

    public static final Object lock = new Object();

    public static MpvPlayer pendingOwner;

    public static DeferredReleaseTask pendingCallback;

    public static Object currentOwner;

    public static boolean destroying;

    public static boolean hasPending;

    /**
     * Listed mpv codes map to fixed values; for example, -16 gives 3003 and -11 gives 1004. Any
     * other code falls back on the URI scheme after g_2.F. http, https, rtmp, rtsp, rtspt or proxy
     * give 2000, and anything else, including a null URI or scheme, gives 1000.
     */
    public static int mapErrorCode(Uri uri, int mpvError) {
        switch (mpvError) {
            case -4:
            case -5:
            case -6:
            case -7:
                return -3;
            case -20:
                return 1000;
            case -14:
                return 5001;
            case -8:
            case -9:
            case -10:
            case -15:
                return 1004;
            case -11:
            case -12:
                return 1004;
            case -1:
            case -2:
            case -3:
                return 1004;
            case -18:
            case -19:
                return 1004;
            case -16:
            case -17:
                return 3003;
            default: {
                String scheme = uri != null ? uri.getScheme() : null;
                if (scheme != null) {
                    switch (g_2.F(scheme)) {
                        case "http":
                        case "rtmp":
                        case "rtsp":
                        case "https":
                        case "proxy":
                        case "rtspt":
                            return 2000;
                        default:
                            break;
                    }
                }
                return 1000;
            }
        }
    }

    /**
     * Releases the given owner; a queued owner then takes its place and its
     * callback runs.
     */
    public static void releaseOwner(MpvPlayer owner) {
        DeferredReleaseTask restartRunnable = null;
        // For a player that is not the owner, the only change is dropping it from the waiting slot
        // if it waits there.
        synchronized (lock) {
            if (currentOwner != owner) {
                if (pendingOwner == owner) {
                    pendingOwner    = null;
                    pendingCallback = null;
                }
                return;
            }
            currentOwner = null;
            destroying      = false;
            hasPending      = false;
            // The waiter becomes owner with hasPending set. Its task runs only after the
            // synchronized block ends, so it never runs while holding the lock.
            if (pendingOwner != null) {
                currentOwner = pendingOwner;
                hasPending      = true;
                pendingOwner    = null;
                restartRunnable = pendingCallback;
                pendingCallback = null;
            }
        }

        if (restartRunnable != null) {
            restartRunnable.run();
        }
    }

    /**
     * For example, index 2 and "title" give "track-list/2/title".
     */
    public static String buildTrackPath(int index, String property) {
        return "track-list/" + index + "/" + property;
    }
}
