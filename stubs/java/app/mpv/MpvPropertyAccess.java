/* Stand-in for Material Components' TabLayoutMediator under its other shortened name; app.mediator.MpvPropertyAccess holds it. */
package app.mpv;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.tabs.PageBinder;

/** The tab mediator, as the episode pager names it. */
public class MpvPropertyAccess extends app.mediator.MpvPropertyAccess {

    public MpvPropertyAccess(TabLayout tabLayout, ViewPager2 viewPager, PageBinder binder) {
        super(tabLayout, viewPager, binder);
    }
}
