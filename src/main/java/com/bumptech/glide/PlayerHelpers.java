/*
 * Holds one static helper that queues an mpv change onto the player's thread.
 */
package com.bumptech.glide;

import app.mpv.MpvPlayer;

/** Player settings that the effects controller applies to mpv. */
public final class PlayerHelpers {

    /**
     * Sets the super-resolution shader preset for the level (0 off, up to 3) on the player's
     * thread once mpv runs: e_2.c swaps mpv's glsl-shaders list for the preset's shader files.
     */
    public static void setVideoSuperResolution(MpvPlayer player, int level) {
        player.runOnHandler(() -> {
            // The flag is read when the task runs, not when it is queued; if mpv isn't initialized
            // then, the level is dropped, not kept for later.
            if (player.nativeLoader.flags.initialized) {
                e_2.c(player, level);
            }
        });
    }
}
