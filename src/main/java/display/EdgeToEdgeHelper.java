/*
 * apply changes the activity's window once so the layout reaches under both system bars; the
 * activity's views then receive the bar insets and must pad themselves.
 */
package display;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

/**
 * Edge-to-edge from Android 12 on: the window stops fitting the system bars, so the content is
 * laid out under transparent status and navigation bars and takes the insets itself.
 */
public class EdgeToEdgeHelper {

    private final Activity target;

    public EdgeToEdgeHelper(Activity activity) {
        this.target = activity;
    }

    public void apply() {
        Window window = target.getWindow();
        // With fitting off, content starts under the status bar and ends under the navigation bar.
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Turning enforcement off stops the system adding a contrast scrim behind the navigation
        // bar, so the bar stays fully transparent.
        window.setNavigationBarContrastEnforced(false);
    }
}
