/*
 * isAvailable caches the outcome of one trial client in a Boolean, where null means not yet
 * checked. synchronized keeps two first calls from each starting a client.
 */
package app.mpv;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

/** Tells whether the mpv engine can run here: a client must start. Checked once. */
public final class MpvSupport {

    public static final MpvSupport INSTANCE = new MpvSupport();

    private Boolean available;

    /** Whether an mpv client starts; the first call tries one and stops it again. */
    public synchronized boolean isAvailable() {
        if (available == null) {
            MpvClient client = new MpvClient();
            available = client.init();
            client.destroy();
        }
        return available;
    }
}
