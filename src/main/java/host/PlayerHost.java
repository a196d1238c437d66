/*
 * Implements edge-to-edge with window APIs from before Android 12: the bars are made transparent,
 * and the decor view's system UI flags let content extend beneath them.
 */
package host;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import display.EdgeToEdgeHelper;

/**
 * Edge-to-edge for Android before 12: the content is laid out under transparent system bars
 * through the system UI flags.
 */
public final class PlayerHost extends EdgeToEdgeHelper {

    public final Activity activity;

    public PlayerHost(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void apply() {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // LAYOUT_STABLE keeps insets constant as the bars show and hide, and the two LAYOUT flags
        // place content under the status and navigation bars without hiding them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
