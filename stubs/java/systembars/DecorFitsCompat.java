/* Stand-in for AndroidX core's WindowCompat decor-fitting helpers (API 30 and 35): only the members the app calls. */
package systembars;

import android.view.View;
import android.view.Window;

/**
 * Tells a window whether its decor view fits the system bars (insets as padding) or lets the
 * content draw behind them.
 */
public final class DecorFitsCompat {

    private DecorFitsCompat() {
    }

    public static void applyApi35(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    /** Also keeps the layout-stable flag in step, which older decor code still reads. */
    public static void applyApi30(Window window, boolean decorFitsSystemWindows) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(decorFitsSystemWindows
                ? flags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
