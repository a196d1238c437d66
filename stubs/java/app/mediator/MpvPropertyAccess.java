/* Stand-in for Material Components' TabLayoutMediator, under the shortened name the app uses. */
package app.mediator;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.tabs.PageBinder;
import app.tabs.PageHolder;
import navigation.TabItem;

/**
 * Keeps a TabLayout in step with a ViewPager2: one tab per page, set up by the binder; selecting a
 * tab turns the pager and turning the pager selects the tab.
 */
public class MpvPropertyAccess {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final PageBinder binder;

    public MpvPropertyAccess(TabLayout tabLayout, ViewPager2 viewPager, PageBinder binder) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.binder = binder;
    }

    /** Builds the tabs from the pager's adapter and links the two. */
    public void attach() {
        tabLayout.j();
        // A missing adapter gives no tabs here; TabLayoutMediator.attach throws
        // IllegalStateException instead, as it also does when attached twice.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        // The tabs are built only once; TabLayoutMediator also watches the adapter and rebuilds
        // them when its data changes.
        for (int i = 0; i < count; i++) {
            PageHolder tab = tabLayout.setUp(new PageHolder(tabLayout));
            binder.onBindViewHolder(tab, i);
            tabLayout.b(tab, false);
        }
        if (count > 0) {
            tabLayout.k(tabLayout.g(Math.min(viewPager.getCurrentItem(), count - 1)), false);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.k(tabLayout.g(position), true);
                }
            }
        });
        tabLayout.a(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                viewPager.setCurrentItem(tab.position, true);
            }

            @Override
            public void onTabUnselected(TabItem tab) {
            }

            @Override
            public void onTabReselected(TabItem tab) {
            }
        });
    }
}
