/*
 * Shows a side sheet that splits the episode list into tabbed pages of 30 and reports the picked
 * episode to the host screen. createBinding sizes the pager. populateViews builds pageLabels from
 * episodes and descending, wires the ViewPager2 adapter and tab mediator, and jumps to the page
 * holding the selected episode. bindListeners then listens for the "result" fragment result.
 * pageLabels is shared with EpisodeSelectionListener, which reads it by position to title the
 * tabs, so it must be filled before the tabs attach.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solreza.app.App;
import com.solreza.app.bean.Episode;

import app.discovery.DisplayUtils;
import app.episode.EpisodeRangeBinding;
import app.mpv.MpvPropertyAccess;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

public final class EpisodePagerFragment extends SideSheetDialogFragment {
    public EpisodeRangeBinding binding;
    /**
     * List of Episode items; populateViews reads its size and selected flags, so it must be set
     * before the views are populated.
     */
    public ArrayList episodes;
    /**
     * Chooses the label order: true counts pages down from the last episode, false counts up from
     * 1.
     */
    public boolean descending;
    public final ArrayList pageLabels = new ArrayList();

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        this.binding = EpisodeRangeBinding.inflate(inflater, group);
        // -1 is MATCH_PARENT, so the root fills the sheet in both directions.
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
        ((LinearLayoutCompat)this.binding.rootLayout).setLayoutParams(rootParams);
        ViewGroup.LayoutParams pagerParams = ((ViewPager2)this.binding.viewPager).getLayoutParams();
        // Zero height with weight 1 makes the pager take whatever height the tabs leave; the
        // weight is set only when the parent supplies LinearLayout params.
        pagerParams.height = 0;
        if (pagerParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)pagerParams).weight = 1.0F;
        }

        ((ViewPager2)this.binding.viewPager).setLayoutParams(pagerParams);
        return this.binding;
    }

    /** The screen the sheet was opened over, which plays the chosen episode. */
    public final Object getParentSheet() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // may only be called while the sheet is shown.
        return requireActivity();
    }

    @Override
    public final int getSheetWidth() {
        App app = App.application;
        int screenWidth = DisplayUtils.getScreenWidth(app);
        float scaledWidth = (float)screenWidth * 0.44F;
        int maxWidth = DisplayUtils.dpToPx(360);
        // The sheet is 44% of the screen width, capped at dpToPx(360); for example, a 2000 px wide
        // screen gives 880 px unless the cap is smaller.
        return Math.min((int)scaledWidth, maxWidth);
    }

    @Override
    public final void bindListeners() {
        String requestKey = "result";
        EpisodeSelectionListener listener = new EpisodeSelectionListener(this);
        // The listener is registered with this fragment as lifecycle owner, so results under
        // "result" are delivered only while it is at least started, and the listener is dropped
        // when it is destroyed.
        this.getParentFragmentManager().setFragmentResultListener(requestKey, this, listener);
    }

    @Override
    public final void populateViews() {
        boolean descending = this.descending;
        // One page per block of 30 episodes, labelled "first–last"
        if (descending) {
            // For example, 65 episodes descending: end 65 gives "36–65", end 35 gives "6–35", and
            // end 5 clamps max(-24, 1) to give "1–5". An empty list makes no pages.
            for(int end = this.episodes.size(); end > 0; end -= 30) {
                ArrayList labels = this.pageLabels;
                StringBuilder builder = new StringBuilder();
                int start = Math.max(end - 29, 1);
                builder = builder.append(start);
                char dash = 8211;
                builder = builder.append(dash);
                String label = builder.append(end).toString();
                labels.add(label);
            }
        } else {
            int start = 1;

            while(start <= this.episodes.size()) {
                ArrayList labels = this.pageLabels;
                StringBuilder builder = new StringBuilder();
                StringBuilder withStart = builder.append(start);
                char dash = 8211;
                StringBuilder withDash = withStart.append(dash);
                // For example, 65 episodes ascending give "1–30", then "31–60", and then end is
                // clamped to 65 for "61–65".
                int end = Math.min(start + 29, this.episodes.size());
                String label = withDash.append(end).toString();
                labels.add(label);
                start += 30;
            }
        }

        RangePagerAdapter adapter = new RangePagerAdapter(this, this, 1);
        ((ViewPager2)this.binding.viewPager).setAdapter(adapter);
        EpisodeSelectionListener tabBinder = new EpisodeSelectionListener(this);
        // The mediator gets an EpisodeSelectionListener whose onBindViewHolder titles each tab
        // from pageLabels at its position, which is why the labels are built first.
        MpvPropertyAccess mediator = new MpvPropertyAccess((TabLayout)this.binding.tabLayout, (ViewPager2)this.binding.viewPager, tabBinder);
        mediator.attach();

        // Only the first selected episode counts. Its list index divided by 30 picks the page, so
        // index 45 opens page 1, with no scroll animation. With none selected, the pager stays on
        // its first page.
        for(int index = 0; index < this.episodes.size(); ++index) {
            if (((Episode)this.episodes.get(index)).isSelected()) {
                ((ViewPager2)this.binding.viewPager).setCurrentItem(index / 30, false);
                break;
            }
        }

    }
}
