/*
 * Splits the episode list into pages of 30 with range labels, shows them as tabs over a
 * ViewPager2, and opens the page holding the first selected episode. onSetupViews registers a
 * listener for the fragment result key "result". onViewsReady builds the labels, sets the pager
 * adapter, then attaches MpvPropertyAccess to link the tabs and the pager.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solreza.app.bean.Episode;

import java.util.ArrayList;

import app.mediator.MpvPropertyAccess;
import app.episode.EpisodeRangeBinding;
import androidx.viewbinding.ViewBinding;

public class EpisodeRangeFragment extends BaseDialogFragment
{
    /**
     * One label per page, in display order; entries are only ever appended.
     */
    public final ArrayList pageLabels = new ArrayList();
    public ArrayList episodes;
    public boolean descending;
    public int tabCount = 5;
    public int pageSize;
    public EpisodeRangeBinding binding;
    @Override
    public final ViewBinding createBinding(LayoutInflater i, ViewGroup c) {
        binding = EpisodeRangeBinding.inflate(i, c);
        return binding;
    }
    @Override
    public final void onSetupViews() {
        fragmentManager().setFragmentResultListener("result", this, new RangeResultCallback(this));
    }
    @Override public final void onViewsReady() {
        // These overwrite the field defaults before any page is built, so the loops below always
        // use pages of 30.
        tabCount = 3;
        pageSize = 30;
        if (descending) {
            // Example with 65 episodes, descending: i=65 gives "36–65", i=35 gives "6–35", i=5
            // gives "1–5". Ascending instead gives "1–30", "31–60", "61–65". An empty list
            // produces no labels.
            for (int i = episodes.size(); i > 0; i = i - pageSize) {
                int j = Math.max(i - pageSize, 0);
                pageLabels.add((j + 1) + "–" + i);
            }
        } else {
            for (int i = 1; i <= episodes.size(); i = i + pageSize) {
                int j = Math.min(i + pageSize - 1, episodes.size());
                pageLabels.add(i + "–" + j);
            }
        }
        ((ViewPager2) binding.viewPager).setAdapter(new RangePagerAdapter(this, this, 0));
        RangeResultCallback callback = new RangeResultCallback(this);
        // Built only after the pager has its adapter.
        MpvPropertyAccess mediator = new MpvPropertyAccess((TabLayout) binding.tabLayout, (ViewPager2) binding.viewPager, callback);
        mediator.attach();
        // Open the page holding the first selected episode
        for (int i = 0; i < episodes.size(); i++) {
            // The page is the list index divided by the page size, so a selected item at index 45
            // opens page 1. If nothing is selected, the pager stays on page 0.
            if (!((Episode) episodes.get(i)).isSelected()) continue;
            ((ViewPager2) binding.viewPager).setCurrentItem(i / pageSize);
            return;
        }
    }
}
