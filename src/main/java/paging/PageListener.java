/*
 * Mirrors the pager onto the tabs. onPageSelected picks the tab strip for the current mode
 * (toolbarBack in mode 0, layoutToolbaricon otherwise) and selects the tab at the same position
 * through g and k.
 */
package paging;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solreza.app.ui.activity.LanercActivity;

import navigation.TabItem;

/**
 * The Lanerc screen's page listener (kind 2): when the pager settles on a page, the tab of that
 * page is selected, so swiping and tapping tabs stay in step.
 */
public final class PageListener extends ViewPager2.OnPageChangeCallback {

    public final LanercActivity activity;
    public final int kind;

    public PageListener(LanercActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabs = (TabLayout) (activity.mode == 0 ? activity.binding.toolbarBack : activity.binding.layoutToolbaricon);
        TabItem tab = tabs.g(position);
        // When there is no tab at that position, nothing is selected. TabSelectListener then moves
        // the pager only if the page differs, which keeps the two listeners from looping.
        if (tab != null) {
            tabs.k(tab, true);
        }
    }
}
