/*
 * Exposes one player both as a supplier and as a session. Whether the session is active is read
 * from the player's native loader on every call, so it follows mpv through init, reset and
 * teardown.
 */
package app.provider;

import java.util.function.Supplier;

import app.mpv.MpvPlayer;

/** Hands the owning player to the parts built before it is fully set up. */
public final class MpvProvider implements Supplier<MpvPlayer>, app.playback.PlaybackContext.Session {
    public final MpvPlayer player;

    public MpvProvider(MpvPlayer player) {
        this.player = player;
    }

    @Override
    public MpvPlayer get() {
        // This is always the player given at construction, so every caller gets the same instance.
        return player;
    }

    /** The player's mpv session is active from its init until it is reset or shut down. */
    @Override
    public boolean isActive() {
        // The null check comes first because there may be no loader yet. The destroying flag
        // excludes the teardown window even while initialized is still set.
        return player.nativeLoader != null && player.nativeLoader.flags.initialized && !player.nativeLoader.destroying;
    }
}
