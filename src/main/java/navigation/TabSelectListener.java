/*
 * Keeps the pager and the tab strip in step from the tab side. Selecting a tab moves the pager,
 * and both selecting and unselecting restyle the tab through LanercActivity.styleTab. Reselecting
 * does nothing, and kind is stored but never read here.
 */
package navigation;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solreza.app.ui.activity.LanercActivity;

/**
 * The Lanerc screen's tab listener (kind 2): a selected tab turns the pager to its page and is
 * styled as selected; an unselected tab is styled back.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final LanercActivity activity;
    public final int kind;

    public TabSelectListener(LanercActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabItem tab) {
        ViewPager2 pager = (ViewPager2) activity.binding.sheetActionGrid;
        // The pager moves only when the page differs, so a selection that came from the pager's
        // own page change doesn't start a second smooth scroll.
        if (pager.getCurrentItem() != tab.position) {
            pager.setCurrentItem(tab.position, true);
        }
        activity.styleTab(tab, true);
    }

    @Override
    public void onTabUnselected(TabItem tab) {
        activity.styleTab(tab, false);
    }

    @Override
    public void onTabReselected(TabItem tab) {
    }
}
