/* Stand-in for Media3's device description in Util: only the members the app calls. */
package util;

import android.os.Build;

/** Describes the device the app runs on. */
public final class PlatformInfo {

    /** Device, model, manufacturer and API level, as Media3 logs them. */
    public static final String description = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
