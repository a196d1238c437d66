/*
 * Static-only wrapper that inverts DanmakuUtils' auto-rotate-disabled check; the private
 * constructor keeps it from being instantiated.
 */
package app.danmaku2;

import android.content.Context;

import danmaku.DanmakuUtils;

/** The system's rotation setting, as the player screens read it. */
public final class RotationPolicy {

    private RotationPolicy() {
    }

    /** Whether the system's auto-rotate is on, so the screen may follow the device. */
    public static boolean isFreeRotation(Context context) {
        return !DanmakuUtils.isAutoRotateDisabled(context);
    }
}
