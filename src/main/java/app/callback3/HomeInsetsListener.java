/*
 * Serves HomeActivity in two roles. As an insets listener, it applies the b and d values of the
 * inset as top and bottom padding on one container and as the bottom margin of another view. As a
 * result callback, it switches to the tab the activity stored before launching for a result.
 */
package app.callback3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.solreza.app.ui.activity.HomeActivity;

import l0.z1_2;

public final class HomeInsetsListener implements l0.s_2, d.b_2 {
    public final HomeActivity activity;

    public HomeInsetsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // l0.s_2
    public z1_2 D(View view, z1_2 windowInsets) {
        int[][] icons = HomeActivity.NAV_ICONS;
        b0.d_2 bars = windowInsets.a.f(519);
        final HomeActivity homeActivity = this.activity;
        ((FragmentContainerView) homeActivity.binding.third).setPadding(0, bars.b, 0, bars.d);
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) homeActivity.binding.thirteenth).getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
        // Layout params are written back only when the margin really changes, since every
        // setLayoutParams call requests a new layout.
        if (layoutParams2.bottomMargin != bars.d) {
            layoutParams2.bottomMargin = bars.d;
            ((LinearLayout) homeActivity.binding.thirteenth).setLayoutParams(layoutParams);
        }
        return windowInsets;
    }

    @Override // d.b_2
    public void g(Object obj) {
        activityresult.ActivityResult activityResult = (activityresult.ActivityResult) obj;
        int[][] icons = HomeActivity.NAV_ICONS;
        final HomeActivity homeActivity = this.activity;
        // Only Activity.RESULT_OK (-1) together with a stored tab index of 0 or more switches
        // tabs.
        if (activityResult.resultCode == -1 && homeActivity.pendingTab >= 0) {
            homeActivity.selectTab(homeActivity.pendingTab);
        }
        // The pending tab is cleared on every result, so a cancelled launch cannot switch tabs
        // later.
        homeActivity.pendingTab = -1;
    }
}
