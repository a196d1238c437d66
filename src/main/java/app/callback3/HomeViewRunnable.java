/*
 * Hides a home screen view either at once, also setting the status bar color to 0, or after a
 * short fade that reuses this class with type 0 as its end action.
 */
package app.callback3;

import android.view.View;

import com.solreza.app.ui.activity.HomeActivity;

public final class HomeViewRunnable implements Runnable {
    public final int type;

    public final HomeActivity activity;

    public final View view;

    public HomeViewRunnable(HomeActivity homeActivity, View view, int type) {
        this.type = type;
        this.activity = homeActivity;
        this.view = view;
    }

    // Type 0 hides the view; any other type fades it out first and then hides it.
    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        View view = this.view;
        HomeActivity homeActivity = this.activity;
        switch (type) {
            case 0:
                int[][] icons = HomeActivity.NAV_ICONS;
                view.setVisibility(8);
                homeActivity.getWindow().setStatusBarColor(0);
                return;
            default:
                int[][] navIcons = HomeActivity.NAV_ICONS;
                // Over 420 ms the view fades to transparent while growing by 3.5%. Only then does
                // the type 0 runnable take it out of layout and reset the status bar, so the view
                // keeps its space during the animation.
                view.animate().alpha(0.0f).scaleX(1.035f).scaleY(1.035f).setDuration(420L).withEndAction(new HomeViewRunnable(homeActivity, view, 0)).start();
                return;
        }
    }
}
