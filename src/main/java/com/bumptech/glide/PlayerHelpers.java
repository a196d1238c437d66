package com.bumptech.glide;

import app.mpv.MpvPlayer;
import app.ui.binding.ComponentWrapper;

/** Player settings that the effects controller applies to mpv. */
public final class PlayerHelpers {
    /** mpv's scale filter for super-resolution levels 0 to 3. */
    private static final String[] SCALERS = {"bilinear", "spline36", "ewa_lanczos", "ewa_lanczossharp"};

    /** Sets the upscaler for the level (0 off, up to 3) on the player's thread once mpv runs. */
    public static void setVideoSuperResolution(MpvPlayer player, int level) {
        String scaler = SCALERS[Math.min(SCALERS.length - 1, Math.max(level, 0))];
        player.runOnHandler(() -> {
            if (player.nativeLoader.flags.initialized) {
                ((ComponentWrapper) player.mpvProperties.delegate).setStringOption("scale", scaler);
            }
        });
    }
}
