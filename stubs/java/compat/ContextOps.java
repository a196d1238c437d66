/* Stand-in for AndroidX ContextCompat's package-name helper under the name the app uses. */
package compat;

import android.content.Context;
import android.os.Build;

/** Context calls that differ by API level. */
public final class ContextOps {

    private ContextOps() {
    }

    /** The package name used for app-op checks: getOpPackageName from API 29, else the package name. */
    public static String getOpPackageName(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return context.getOpPackageName();
        }
        return context.getPackageName();
    }
}
