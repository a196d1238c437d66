/*
 * Selects a HomeActivity tab on click. Each instance is bound to one mode at construction, and
 * modes 0 and 1 select tabs 0 and 1.
 */
package app.callback3;

import android.view.View;

import com.solreza.app.ui.activity.HomeActivity;

public final class HomeTabClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeActivity activity;

    public HomeTabClickListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                HomeActivity homeActivity = this.activity;
                int[][] icons = HomeActivity.NAV_ICONS;
                homeActivity.selectTab(0);
                return;
            }
            case 1: {
                HomeActivity homeActivity2 = this.activity;
                int[][] icons2 = HomeActivity.NAV_ICONS;
                homeActivity2.selectTab(1);
                return;
            }
            // Any mode other than 0 or 1, including negative values and values above 2, selects
            // tab 2.
            default: {
                HomeActivity homeActivity3 = this.activity;
                int[][] icons3 = HomeActivity.NAV_ICONS;
                homeActivity3.selectTab(2);
                return;
            }
        }
    }
}
